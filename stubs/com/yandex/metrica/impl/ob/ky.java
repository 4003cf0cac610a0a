// Stand-in for AppMetrica's thread state (impl.ob.ky), written for this project: a thread's name
// and its stack trace at the time of a crash.
package com.yandex.metrica.impl.ob;

public class ky {
    public final String a;
    public final StackTraceElement[] b;

    public ky(String name, StackTraceElement[] stackTrace) {
        this.a = name;
        this.b = stackTrace == null ? new StackTraceElement[0] : stackTrace.clone();
    }
}
