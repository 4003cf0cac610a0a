// Stand-in for the Google Mobile Ads SDK's request parcel (an internal class), written for this project:
// the request data bound to a context.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AdRequestParcel {
    public final Context context;
    public final AdRequestData data;

    AdRequestParcel(Context context, AdRequestData data) {
        this.context = context;
        this.data = data;
    }

    public static AdRequestParcel create(Context context, AdRequestData data) {
        return new AdRequestParcel(context, data);
    }
}
