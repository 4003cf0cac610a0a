// Stand-in for the Google Mobile Ads SDK's app-open ad loader builder (an internal class),
// written for this project: it makes a loader for the ad unit.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AppOpenAdLoaderBuilder {
    private final String adUnitId;

    public AppOpenAdLoaderBuilder(AdLoaderFactory factory, Context context, AdSizeParcel config, String adUnitId, AdapterCreator adapterCreator) {
        this.adUnitId = adUnitId;
    }

    /** Returns the loader, an AppOpenAdLoader. */
    public Object build(Context context, boolean remote) {
        return new AppOpenAdLoader(adUnitId);
    }
}
