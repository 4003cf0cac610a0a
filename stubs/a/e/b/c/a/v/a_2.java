// Stand-in for the Google Mobile Ads SDK's app-open ad (obfuscated name), written for this project.
package a.e.b.c.a.v;

import a.e.b.c.a.n;

public abstract class a_2 {

    /** Load callback of an app-open ad: empty methods for subclasses to override. */
    public abstract static class a_3 {
        /** The ad was loaded. */
        public void b(a_2 ad) {
        }

        /** The ad failed to load. */
        public void a(n error) {
        }
    }
}
