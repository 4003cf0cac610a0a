// Stand-in for the Google Mobile Ads SDK's ad request (obfuscated name), written for this project:
// it holds the request data that the app-open loader reads.
package a.e.b.c.a;

import a.e.b.c.e.a.go2;

public class e_2 {
    public final go2 a;

    e_2(go2 data) {
        this.a = data;
    }

    /** Builder of a request. */
    public static class a_2 {
        public e_2 b() {
            return new e_2(new go2());
        }
    }
}
