// Stand-in for the Google Mobile Ads SDK's logging helper (an internal class), written for this project.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class AdsLog {
    private AdsLog() {
    }

    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
