// Stand-in for the Google Mobile Ads SDK's argument check (obfuscated name), written for this project.
package a.e.b.c.a;

public final class p {
    private p() {
    }

    /** Returns ref, or throws NullPointerException(message) when it is null. */
    public static <T> T g(T ref, String message) {
        if (ref == null) {
            throw new NullPointerException(message);
        }
        return ref;
    }
}
