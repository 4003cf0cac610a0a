// Stand-in for the Google Mobile Ads SDK's app-open ad loader builder (obfuscated name),
// written for this project: it makes a loader for the ad unit.
package a.e.b.c.e.a;

import android.content.Context;

public class rl2 {
    private final String adUnitId;

    public rl2(ml2 factory, Context context, cl2 config, String adUnitId, nb adapterCreator) {
        this.adUnitId = adUnitId;
    }

    /** Returns the loader, a pm2. */
    public Object b(Context context, boolean remote) {
        return new pm2(adUnitId);
    }
}
