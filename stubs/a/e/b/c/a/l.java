// Stand-in for the Google Mobile Ads SDK's full-screen content callback (obfuscated name),
// written for this project: empty methods for subclasses to override.
package a.e.b.c.a;

public abstract class l {
    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a_2 adError) {
    }

    /** The ad was shown. */
    public void c() {
    }
}
