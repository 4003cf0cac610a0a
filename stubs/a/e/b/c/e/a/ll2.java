// Stand-in for the Google Mobile Ads SDK's app-open orientation setting (obfuscated name),
// written for this project.
package a.e.b.c.e.a;

public class ll2 {
    public final int orientation;

    public ll2(int orientation) {
        this.orientation = orientation;
    }
}
