/*
 * Keeps interstitials coming: each time one is closed, a new ad request is built and loaded into
 * the activity's interstitial, so the next one is ready. Load success and load failure are
 * ignored.
 */
package app.main.callbacks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.galrilix.toolbox.activities.Main;

public final class InterstitialLoader extends AdListener {
    public final Main activity;

    // Requests the next interstitial
    @Override
    public void onAdClosed() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // The extras bundle is rebuilt on each close, so it reflects whatever the activity holds
        // at that moment.
        builder.addNetworkExtrasBundle(AdMobAdapter.class, Main.createNpaBundle(activity));
        AdRequest request = builder.build();
        InterstitialAd interstitialAd = activity.mInterstitialAd;
        interstitialAd.loadAd(request);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    public InterstitialLoader(Main activity) {
        this.activity = activity;
    }
}
