// Stand-in for the Google Mobile Ads SDK's loaded app-open ad (obfuscated name), written for this
// project: showing it reports shown, then dismissed, each later on the main looper.
package a.e.b.c.e.a;

import a.e.b.c.a.v.a_2;
import a.e.b.c.c.b_2;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class nh2 extends a_2 {
    public final Presenter a = new Presenter();
    public final String adUnitId;

    nh2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "AppOpenAd{adUnitId=" + adUnitId + "}";
    }

    /** Shows the ad over an activity. */
    public static class Presenter {
        public void b6(b_2<?> activity, eh2 callback) throws RemoteException {
            final Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> {
                callback.a.c();
                main.post(() -> callback.a.a());
            });
        }
    }
}
