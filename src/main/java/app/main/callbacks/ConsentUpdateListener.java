/*
 * Picks the ad path after consent information is refreshed. A known status loads an interstitial
 * at once. An unknown status either opens the consent form or loads personalized ads, depending on
 * location. A failed refresh stores a non-personalized status before loading.
 */
package app.main.callbacks;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.galrilix.toolbox.activities.Main;

public final class ConsentUpdateListener implements ConsentInfoUpdateListener {

    public final Main activity;
    public final ConsentInformation consentInformation;

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // Starts true, so both the PERSONALIZED case and the non-EEA UNKNOWN case request
        // personalized ads.
        boolean personalizedAds = true;

        switch (consentStatus) {
            case PERSONALIZED:
                Main.loadInterstitialAd(activity, personalizedAds);
                return;
            case NON_PERSONALIZED:
                personalizedAds = false;
                Main.loadInterstitialAd(activity, personalizedAds);
                break;
            case UNKNOWN:
                ConsentInformation consentInformation = this.consentInformation;
                // Location comes from the instance handed to the constructor, not from a fresh
                // lookup.
                boolean isEEA = consentInformation.loadConsentData().isRequestLocationInEeaOrUnknown;

                // Users in the EEA (or of unknown location) have to be asked first
                if (isEEA) {
                    Main.showConsentForm(activity);
                    return;
                } else {
                    Main.loadInterstitialAd(activity, personalizedAds);
                    return;
                }
        }
    }

    public ConsentUpdateListener(Main activity, ConsentInformation consentInformation) {
        this.activity = activity;
        this.consentInformation = consentInformation;
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        // Fetched from the activity's base context rather than the stored field; the status is
        // recorded as NON_PERSONALIZED, and the ad request matches it.
        ConsentInformation consentInformation =
                ConsentInformation.getInstance(activity.getBaseContext());
        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED, "programmatic");
        Main.loadInterstitialAd(activity, false);
    }
}
