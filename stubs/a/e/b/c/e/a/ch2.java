// Stand-in for the Google Mobile Ads SDK's app-open load callback wrapper (obfuscated name),
// written for this project.
package a.e.b.c.e.a;

import a.e.b.c.a.v.a_2;

public class ch2 {
    public final a_2.a_3 a;

    public ch2(a_2.a_3 callback) {
        this.a = callback;
    }
}
