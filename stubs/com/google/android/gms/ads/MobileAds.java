// Stand-in for the Google Mobile Ads SDK's MobileAds, written for this project:
// initialization needs no work here; a listener is told it finished, later on the main looper.
package com.google.android.gms.ads;

import a.e.b.c.a.a0.b_2;
import a.e.b.c.a.a0.c_2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
    }
}
