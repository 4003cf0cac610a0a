// Stand-in for the Google consent SDK's consent form show listener (a top-level class named
// ConsentForm$3, as the app's code names it), written for this project: it logs that the form opened.
package com.google.ads.consent;

import android.content.DialogInterface;
import android.util.Log;

public class ConsentForm$3 implements DialogInterface.OnShowListener {
    private final ConsentForm form;

    public ConsentForm$3(ConsentForm form) {
        this.form = form;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Log.d("ConsentForm", "consent form opened: " + form.privacyUrl);
    }
}
