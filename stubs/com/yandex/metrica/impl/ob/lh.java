// Stand-in for AppMetrica's stack-trace list converter (impl.ob.lh), written for this project:
// the frames as "class.method:line" strings, in order.
package com.yandex.metrica.impl.ob;

import java.util.List;

public class lh {
    private final lj frames = new lj();

    public String[] a(List<StackTraceElement> stackTrace) {
        return frames.a(stackTrace.toArray(new StackTraceElement[0]));
    }
}
