// Stand-in for the Google consent SDK's ConsentFormListener, written for this project:
// empty methods for subclasses to override.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    /** The form was loaded. */
    public void onConsentFormLoaded() {
    }

    /** The form could not be shown. */
    public void onConsentFormError() {
    }
}
