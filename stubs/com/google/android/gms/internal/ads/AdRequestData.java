// Stand-in for the Google Mobile Ads SDK's ad request data (an internal class), written for this project.
package com.google.android.gms.internal.ads;

public class AdRequestData {
}
