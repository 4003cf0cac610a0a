// Stand-in for AppMetrica's environment converter (impl.ob.lg), written for this project: key/value
// pairs as "key=value" lines sorted by key; no environment gives an empty string.
package com.yandex.metrica.impl.ob;

import java.util.Map;
import java.util.TreeMap;

public class lg {
    public String a(Map<String, String> environment) {
        if (environment == null || environment.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(environment).entrySet()) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
