// Stand-in for the Google Mobile Ads SDK's ad loader factory (an internal class), written for this project.
package com.google.android.gms.internal.ads;

public class AdLoaderFactory {
}
