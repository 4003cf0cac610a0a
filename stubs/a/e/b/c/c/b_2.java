// Stand-in for the Google Mobile Ads SDK's object wrapper (obfuscated name), written for this project.
package a.e.b.c.c;

public final class b_2<T> {
    public final T a;

    public b_2(T object) {
        this.a = object;
    }
}
