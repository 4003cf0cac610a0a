// Stand-in for the Google Mobile Ads SDK's load ad error (obfuscated name), written for this project.
package a.e.b.c.a;

public class n extends a_2 {
    public n(int code, String message) {
        super(code, message);
    }
}
