/*
 * Converts an ld report into a new us.c_2 in one direction only, because the reverse a(us.c_2)
 * always throws UnsupportedOperationException. Four injected collaborators each handle one field
 * of the report. The untyped a and b overrides from nh cast their argument and forward to the
 * typed methods, so an argument of the wrong type fails with ClassCastException.
 */
package com.yandex.metrica.impl.ob;

import java.util.List;

public class ll implements nh {
    public final le b;
    public final lk a;
    public final lg c;
    public lh d;

    public ll() {
        this(new lk(), new le(new lj()), new lg(), new lh());
    }

    public ll(lk throwableConverter, le threadConverter, lg environmentConverter,
              lh stackTraceConverter) {
        this.b = threadConverter;
        this.a = throwableConverter;
        this.c = environmentConverter;
        this.d = stackTraceConverter;
    }

    public ld a(us.c_2 proto) {
        throw new UnsupportedOperationException();
    }

    public us.c_2 a(ld report) {
        us.c_2 proto = new us.c_2();
        Throwable throwable = report.b;
        // The throwable, thread state, stack trace and message are each copied only when non-null,
        // and otherwise that field of proto is left untouched by this method.
        if (throwable != null) {
            proto.b = this.a.a(throwable);
        }

        ky threadState = report.c;
        if (threadState != null) {
            proto.c = this.b.a(threadState);
        }

        List<StackTraceElement> stackTrace = report.d;
        if (stackTrace != null) {
            proto.f = this.d.a(stackTrace);
        }

        String message = report.e;
        if (message != null) {
            proto.d = message;
        }

        // Unlike the other fields, report.f is passed to c.a without a null check.
        proto.e = this.c.a(report.f);
        return proto;
    }

    @Override
    public Object a(Object o) {
        return a((us.c_2) o);
    }

    @Override
    public Object b(Object o) {
        return a((ld) o);
    }
}
