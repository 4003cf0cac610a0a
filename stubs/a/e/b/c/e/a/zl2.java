// Stand-in for the Google Mobile Ads SDK's client registry (obfuscated name), written for this project:
// it holds the one ad loader factory.
package a.e.b.c.e.a;

public class zl2 {
    public static final zl2 j = new zl2();

    public final ml2 b = new ml2();
}
