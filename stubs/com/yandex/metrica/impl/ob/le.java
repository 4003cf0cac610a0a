// Stand-in for AppMetrica's thread-state converter (impl.ob.le), written for this project: a
// thread's name followed by its frames, converted by the given lj.
package com.yandex.metrica.impl.ob;

public class le {
    private final lj frames;

    public le(lj frames) {
        this.frames = frames;
    }

    public String a(ky thread) {
        StringBuilder sb = new StringBuilder(thread.a == null ? "" : thread.a);
        for (String frame : frames.a(thread.b)) {
            sb.append("\n\tat ").append(frame);
        }
        return sb.toString();
    }
}
