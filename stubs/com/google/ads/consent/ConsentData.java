// Stand-in for the Google consent SDK's ConsentData, written for this project:
// the two facts the app reads.
package com.google.ads.consent;

public class ConsentData {
    public boolean underAgeOfConsent;
    public boolean isRequestLocationInEeaOrUnknown;
}
