// Stand-in for the Google Mobile Ads SDK's app-open ad loader (obfuscated name), written for this
// project: a load always succeeds, reported later on the main looper.
package a.e.b.c.e.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class pm2 {
    private final String adUnitId;
    private ll2 orientation;
    private ch2 callback;

    pm2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void x6(ll2 orientation) throws RemoteException {
        this.orientation = orientation;
    }

    public void R3(ch2 callback) throws RemoteException {
        this.callback = callback;
    }

    public void R4(al2 request) throws RemoteException {
        final ch2 target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> target.a.b(new nh2(adUnitId)));
    }
}
