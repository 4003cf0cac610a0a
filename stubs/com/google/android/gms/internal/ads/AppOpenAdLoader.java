// Stand-in for the Google Mobile Ads SDK's app-open ad loader (an internal class), written for this
// project: a load always succeeds, reported later on the main looper.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class AppOpenAdLoader {
    private final String adUnitId;
    private AppOpenOrientation orientation;
    private AppOpenAdLoadCallbackWrapper callback;

    AppOpenAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setOrientation(AppOpenOrientation orientation) throws RemoteException {
        this.orientation = orientation;
    }

    public void setCallback(AppOpenAdLoadCallbackWrapper callback) throws RemoteException {
        this.callback = callback;
    }

    /**
     * Ignores request and orientation; a real load can fail.
     */
    public void loadAd(AdRequestParcel request) throws RemoteException {
        final AppOpenAdLoadCallbackWrapper target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> target.callback.onAppOpenAdLoaded(new AppOpenAdImpl(adUnitId)));
    }
}
