// Stand-in for the Google Mobile Ads SDK's AdListener, written for this project:
// the interstitial ad events, each an empty method for subclasses to override.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad failed to load. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was loaded. */
    public void onAdLoaded() {
    }
}
