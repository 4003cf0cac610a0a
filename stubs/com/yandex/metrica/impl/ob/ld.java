// Stand-in for AppMetrica's crash report (impl.ob.ld), written for this project with just the
// fields that ll reads: the throwable, the crashed thread, a stack trace, a message and the
// environment (key/value pairs).
package com.yandex.metrica.impl.ob;

import java.util.List;
import java.util.Map;

public class ld {
    public Throwable b;
    public ky c;
    public List<StackTraceElement> d;
    public String e;
    public Map<String, String> f;
}
