// Stand-in for the Google Mobile Ads SDK's logging helper (obfuscated name), written for this project.
package c.v;

import android.util.Log;

public final class w {
    private w() {
    }

    public static void T2(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
