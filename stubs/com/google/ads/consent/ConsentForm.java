// Stand-in for the Google consent SDK's ConsentForm, written for this project: a dialog naming the
// privacy policy URL, with one button per option the builder enabled. A choice is stored in
// ConsentInformation and reported through onConsentFormClosed, later on the main looper.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    public enum LoadState {
        NOT_READY,
        LOADING,
        LOADED
    }

    public LoadState loadState = LoadState.NOT_READY;
    public final Context context;
    public final URL privacyUrl;
    public final ConsentFormListener listener;
    public final Dialog dialog;

    ConsentForm(Builder builder) {
        this.context = builder.context;
        this.privacyUrl = builder.privacyUrl;
        this.listener = builder.listener;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                .setMessage("We use your data to show ads. Privacy policy: " + privacyUrl)
                .setCancelable(!builder.personalizedOption && !builder.nonPersonalizedOption);
        if (builder.personalizedOption) {
            dialogBuilder.setPositiveButton("Personalized ads",
                    (d, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (builder.nonPersonalizedOption) {
            dialogBuilder.setNegativeButton("Non-personalized ads",
                    (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        this.dialog = dialogBuilder.create();
    }

    /**
     * Nothing is fetched here, and loading always succeeds on the next pass of the main looper,
     * unlike the SDK, which loads its form into a web view and can call onConsentFormError
     * instead.
     */
    public void load() {
        loadState = LoadState.LOADING;
        new Handler(Looper.getMainLooper()).post(() -> {
            loadState = LoadState.LOADED;
            if (listener != null) {
                listener.onConsentFormLoaded();
            }
        });
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status, "form");
        dialog.dismiss();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onConsentFormClosed(status, false));
        }
    }

    public static class Builder {
        final Context context;
        final URL privacyUrl;
        ConsentFormListener listener;
        boolean personalizedOption;
        boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            this.personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            this.nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
