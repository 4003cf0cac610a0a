// Stand-in for the Google Mobile Ads SDK's full-screen content callback wrapper (obfuscated name),
// written for this project.
package a.e.b.c.e.a;

import a.e.b.c.a.l;

public class eh2 {
    public final l a;

    public eh2(l callback) {
        this.a = callback;
    }
}
