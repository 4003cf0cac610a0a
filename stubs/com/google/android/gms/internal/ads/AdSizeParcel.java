// Stand-in for the Google Mobile Ads SDK's ad size configuration (an internal class), written for this project.
package com.google.android.gms.internal.ads;

public class AdSizeParcel {
    public static AdSizeParcel appOpen() {
        return new AdSizeParcel();
    }
}
