// Stand-in for the Google Mobile Ads SDK's InitializationStatus, written for this project:
// it carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
