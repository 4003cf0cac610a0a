// Stand-in for the Google Mobile Ads SDK's ad error (obfuscated name), written for this project:
// a code and a message.
package a.e.b.c.a;

public class a_2 {
    public final int code;
    public final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
