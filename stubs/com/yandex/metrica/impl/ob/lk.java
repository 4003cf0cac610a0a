// Stand-in for AppMetrica's throwable converter (impl.ob.lk), written for this project: turns a
// throwable and its causes into text ("class: message", its frames, then "Caused by: ...").
package com.yandex.metrica.impl.ob;

import java.util.IdentityHashMap;
import java.util.Map;

public class lk {
    private final lj frames = new lj();

    public String a(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        Map<Throwable, Boolean> seen = new IdentityHashMap<>();
        Throwable t = throwable;
        boolean first = true;
        while (t != null && seen.put(t, Boolean.TRUE) == null) {
            if (!first) {
                sb.append("\nCaused by: ");
            }
            first = false;
            sb.append(t.getClass().getName());
            if (t.getMessage() != null) {
                sb.append(": ").append(t.getMessage());
            }
            for (String frame : frames.a(t.getStackTrace())) {
                sb.append("\n\tat ").append(frame);
            }
            t = t.getCause();
        }
        return sb.toString();
    }
}
