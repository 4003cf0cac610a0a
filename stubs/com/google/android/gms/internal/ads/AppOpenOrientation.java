// Stand-in for the Google Mobile Ads SDK's app-open orientation setting (an internal class),
// written for this project.
package com.google.android.gms.internal.ads;

public class AppOpenOrientation {
    public final int orientation;

    public AppOpenOrientation(int orientation) {
        this.orientation = orientation;
    }
}
