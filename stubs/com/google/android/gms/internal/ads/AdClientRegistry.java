// Stand-in for the Google Mobile Ads SDK's client registry (an internal class), written for this project:
// it holds the one ad loader factory.
package com.google.android.gms.internal.ads;

public class AdClientRegistry {
    public static final AdClientRegistry INSTANCE = new AdClientRegistry();

    public final AdLoaderFactory loaderFactory = new AdLoaderFactory();
}
