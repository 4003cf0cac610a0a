// Stand-in for AppMetrica's proto holder class (impl.ob.us), written for this project with only the
// crash message c_2 that ll fills: throwable (b), thread (c), message (d), environment (e) and
// stack trace (f).
package com.yandex.metrica.impl.ob;

public final class us {
    private us() {
    }

    public static class c_2 {
        public String b;
        public String c;
        public String d;
        public String e;
        public String[] f;
    }
}
