// Stand-in for the Google consent SDK's ConsentInformation, written for this project: the status
// is kept in SharedPreferences (UNKNOWN until set). There is no consent server here, so an info
// update counts the request location as unknown and reports the stored status later on the main
// looper.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final String PREFS = "consent_information";
    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_SOURCE = "consent_source";

    private static ConsentInformation instance;

    private final Context context;
    private boolean requestLocationInEeaOrUnknown;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /** One instance for the application (a process has one application context). */
    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    /**
     * Ignores publisherIds and never reports a failure, unlike the consent SDK, which asks its
     * server and can call onFailedToUpdateConsentInfo.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        synchronized (this) {
            requestLocationInEeaOrUnknown = true;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onConsentInfoUpdated(getConsentStatus()));
    }

    public void setConsentStatus(ConsentStatus status) {
        setConsentStatus(status, "programmatic");
    }

    public synchronized void setConsentStatus(ConsentStatus status, String source) {
        prefs().edit()
                .putString(KEY_STATUS, status.name())
                .putString(KEY_SOURCE, source)
                .apply();
    }

    public synchronized ConsentStatus getConsentStatus() {
        String name = prefs().getString(KEY_STATUS, null);
        if (name != null) {
            for (ConsentStatus status : ConsentStatus.values()) {
                if (status.name().equals(name)) {
                    return status;
                }
            }
        }
        return ConsentStatus.UNKNOWN;
    }

    public synchronized ConsentData loadConsentData() {
        ConsentData data = new ConsentData();
        data.isRequestLocationInEeaOrUnknown = requestLocationInEeaOrUnknown;
        return data;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
