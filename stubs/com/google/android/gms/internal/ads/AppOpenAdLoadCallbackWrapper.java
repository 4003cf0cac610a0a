// Stand-in for the Google Mobile Ads SDK's app-open load callback wrapper (an internal class),
// written for this project.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdLoadCallbackWrapper {
    public final AppOpenAd.AppOpenAdLoadCallback callback;

    public AppOpenAdLoadCallbackWrapper(AppOpenAd.AppOpenAdLoadCallback callback) {
        this.callback = callback;
    }
}
