// Stand-in for AppMetrica's two-way converter interface (impl.ob.nh), written for this project
// from its one caller (ll): a(Object) converts one way, b(Object) the other.
package com.yandex.metrica.impl.ob;

public interface nh {
    Object a(Object o);

    Object b(Object o);
}
