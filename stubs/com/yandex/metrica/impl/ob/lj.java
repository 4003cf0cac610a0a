// Stand-in for AppMetrica's stack-trace converter (impl.ob.lj), written for this project: turns
// frames into "class.method:line" strings.
package com.yandex.metrica.impl.ob;

public class lj {
    public String[] a(StackTraceElement[] frames) {
        String[] out = new String[frames.length];
        for (int i = 0; i < frames.length; i++) {
            StackTraceElement f = frames[i];
            out[i] = f.getClassName() + "." + f.getMethodName() + ":" + f.getLineNumber();
        }
        return out;
    }
}
