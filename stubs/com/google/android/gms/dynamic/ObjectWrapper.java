// Stand-in for Google Play services' ObjectWrapper, written for this project.
package com.google.android.gms.dynamic;

public final class ObjectWrapper<T> {
    public final T object;

    public ObjectWrapper(T object) {
        this.object = object;
    }
}
