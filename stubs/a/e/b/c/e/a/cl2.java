// Stand-in for the Google Mobile Ads SDK's ad size configuration (obfuscated name), written for this project.
package a.e.b.c.e.a;

public class cl2 {
    public static cl2 d() {
        return new cl2();
    }
}
