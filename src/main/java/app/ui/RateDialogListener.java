/*
 * Handles the result of a rating dialog for a DownloadFragment: low ratings only close the dialog,
 * while a rating of 4 or more is recorded in preferences and sends the user to the app's store
 * page.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.rating.dialog.RateDialog;

public final class RateDialogListener implements RateDialog.Builder.RatingDialogListener {
    public final DownloadFragment fragment;

    public RateDialogListener(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    @Override
    public void a(RateDialog dialog, float rate, boolean fromUser) {
        // A rating below 4, such as 3.5, is dismissed without saving anything.
        if (rate < 4) {
            dialog.dismiss();
            return;
        }

        SharedPreferences sharedPreferences = fragment.sharedPreferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(fragment.rateKey, true);
            editor.apply();
            Context context = fragment.getContext();
            if (context != null) {
                String packageName = context.getPackageName();
                try {
                    // The store app's market scheme is tried first; when no activity handles it,
                    // the store's web page for the same package name is opened instead.
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException unused) {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                dialog.cancel();
            } else {
                throw null;
            }
        } else {
            throw null;
        }
    }
}
