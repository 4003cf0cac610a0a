// Stand-in for the Google Mobile Ads SDK's loaded app-open ad (an internal class), written for this
// project: showing it reports shown, then dismissed, each later on the main looper.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.dynamic.ObjectWrapper;

public class AppOpenAdImpl extends AppOpenAd {
    public final Presenter presenter = new Presenter();
    public final String adUnitId;

    AppOpenAdImpl(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "AppOpenAd{adUnitId=" + adUnitId + "}";
    }

    /** Shows the ad over an activity. */
    public static class Presenter {
        /**
         * Ignores the activity and displays nothing, unlike a real app-open ad.
         */
        public void show(ObjectWrapper<?> activity, FullScreenContentCallbackWrapper callback) throws RemoteException {
            final Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> {
                callback.callback.onAdShowedFullScreenContent();
                main.post(() -> callback.callback.onAdDismissedFullScreenContent());
            });
        }
    }
}
