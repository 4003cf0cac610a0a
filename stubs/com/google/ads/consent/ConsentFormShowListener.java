// Stand-in for the Google consent SDK's consent form show listener, written for this project:
// it logs that the form opened.
package com.google.ads.consent;

import android.content.DialogInterface;
import android.util.Log;

public class ConsentFormShowListener implements DialogInterface.OnShowListener {
    private final ConsentForm form;

    public ConsentFormShowListener(ConsentForm form) {
        this.form = form;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Log.d("ConsentForm", "consent form opened: " + form.privacyUrl);
    }
}
