// Stand-in for the Google Mobile Ads SDK's AppOpenAd, written for this project.
package com.google.android.gms.ads.appopen;

import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {

    /** Load callback of an app-open ad: empty methods for subclasses to override. */
    public abstract static class AppOpenAdLoadCallback {
        /** The ad was loaded. */
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        /** The ad failed to load. */
        public void onAppOpenAdFailedToLoad(LoadAdError error) {
        }
    }
}
