/*
 * Reacts to the consent form's lifecycle. Once the form loads, its dialog is resized to full
 * screen and shown. Once it closes, the chosen status decides whether the next interstitial is
 * requested as personalized. Any path where the form cannot be shown ends in the form listener's
 * error callback.
 */
package app.main.callbacks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentFormShowListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.galrilix.toolbox.activities.Main;

public final class ConsentFormCallback extends ConsentFormListener {
    public final Main activity;

    /**
     * Only PERSONALIZED asks for personalized ads; NON_PERSONALIZED, UNKNOWN and any other status
     * fall to the non-personalized request.
     */
    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        if (consentStatus == ConsentStatus.PERSONALIZED) {
            Main.loadInterstitialAd(activity, true);
        } else {
            Main.loadInterstitialAd(activity, false);
        }
    }

    // Shows the loaded form unless the user is tagged as under the age of consent
    @Override
    public void onConsentFormLoaded() {
        ConsentForm consentForm = this.activity.consentForm;
        // The dialog is touched only after a completed load.
        if (consentForm.loadState == ConsentForm.LoadState.LOADED) {
            ConsentInformation consentInformation =
                    ConsentInformation.getInstance(consentForm.context);
            boolean underAgeOfConsent;
            // The stored consent data is read while holding the shared instance's monitor.
            synchronized (consentInformation) {
                underAgeOfConsent = consentInformation.loadConsentData().underAgeOfConsent;
            }
            if (!underAgeOfConsent) {
                // Full-screen layout with a transparent background lets the form's own content
                // fill the window.
                consentForm.dialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT
                );
                consentForm.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                consentForm.dialog.setOnShowListener(new ConsentFormShowListener(consentForm));

                consentForm.dialog.show();
                // show() can leave the dialog hidden, so success is checked rather than assumed.
                if (consentForm.dialog.isShowing()) {
                    return;
                }
            }
        }
        // Reached when the form is not loaded, when the user is under the age of consent, or when
        // the dialog did not appear.
        consentForm.listener.onConsentFormError();
    }

    public ConsentFormCallback(Main activity) {
        this.activity = activity;
    }
}
