/*
 * Shows a full-screen app-open ad each time the app process comes to the foreground, and falls
 * back to the application's interstitial when that ad cannot be loaded or shown. The activity
 * lifecycle callbacks keep currentActivity pointing at the latest started or resumed activity. The
 * ad is presented on that activity, and its class name decides where to go afterwards. On each
 * process ON_START, showAdIfAvailable either shows a cached ad that is less than four hours old or
 * starts a load. After the ad is dismissed or fails, openNextActivity moves a Splash screen on to
 * Main.
 */
package com.galrilix.toolbox;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.galrilix.toolbox.activities.Main;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdClientRegistry;
import com.google.android.gms.internal.ads.AdLoaderFactory;
import com.google.android.gms.internal.ads.AdRequestData;
import com.google.android.gms.internal.ads.AdRequestParcel;
import com.google.android.gms.internal.ads.AdSizeParcel;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.AppOpenAdImpl;
import com.google.android.gms.internal.ads.AppOpenAdLoadCallbackWrapper;
import com.google.android.gms.internal.ads.AppOpenAdLoader;
import com.google.android.gms.internal.ads.AppOpenAdLoaderBuilder;
import com.google.android.gms.internal.ads.AppOpenOrientation;
import com.google.android.gms.internal.ads.FullScreenContentCallbackWrapper;

import java.util.Date;

import net.galrilix.toolbox.R;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Supplies the resources and context for loading and starting activities, and its
     * showInterstitial is the fallback on every failure path.
     */
    public final ApplicationC application;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * The cached ad, where null means there is none; it is cleared after dismissal or a failed
     * show so that the next show loads a fresh one.
     */
    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;
    /**
     * Time of the last successful load, in epoch milliseconds; the initial 0 always falls outside
     * the four-hour window.
     */
    public long loadTime = 0;
    /**
     * Stays true until the first load result, success or failure, arrives, so only that first
     * result is shown at once or replaced by the interstitial; later loads only refill the cache.
     */
    public boolean shouldShowOnLoad = true;
    /**
     * Holds the Class.toString() form of the activity in front when an ad was shown or failed, for
     * example "class com.galrilix.toolbox.activities.Splash", and is read by openNextActivity.
     */
    public String currentActivityName = "";
    /**
     * Static, so it is shared by every instance; it is set only once the ad is actually on screen
     * and cleared on dismissal.
     */
    public static boolean isShowingAd = false;

    public AppOpenManager(ApplicationC myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * LifecycleObserver methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }

    /**
     * Request an ad
     */
    public void loadAd() {
        // Never replaces an ad that is still valid.
        if (isAdAvailable()) return;
        // currentActivity must already be set, since its class is read for this log.
        Log.d("KEK", "fetching ad in " + currentActivity.getClass().toString());
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                Log.d("KEK", "loaded");
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                if (shouldShowOnLoad) {
                    showAdIfAvailable();
                    shouldShowOnLoad = false;
                }
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("KEK", "error: " + loadAdError.toString());
                // Only the first failure shows the interstitial and navigates; a later failure
                // leaves appOpenAd null, so the next showAdIfAvailable tries loading again.
                if (shouldShowOnLoad) {
                    Log.d("KEK", "inter");
                    // The name is captured before the interstitial so that openNextActivity sees
                    // the activity that was in front when the load failed.
                    currentActivityName = currentActivity.getClass().toString();
                    application.showInterstitial();
                    shouldShowOnLoad = false;
                    openNextActivity();
                }
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        Application context = application;
        String adUnitId = context.getApplicationContext().getResources().getString(R.string.app_open_id);
        AppOpenAd.AppOpenAdLoadCallback callback = loadCallback;
        // Each check throws a NullPointerException with the given message.
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");
        Preconditions.checkNotNull(request, "AdRequest cannot be null.");
        AdRequestData requestData = request.data;
        AdapterCreator adapterCreator = new AdapterCreator();
        // Builds the remote ad loader and starts loading the ad
        try {
            // Builds an app-open loader for the ad unit, passing orientation value 1 as given, and
            // wraps loadCallback so the result arrives asynchronously through it.
            AdSizeParcel config = AdSizeParcel.appOpen();
            AdLoaderFactory loaderFactory = AdClientRegistry.INSTANCE.loaderFactory;
            AppOpenAdLoader adLoader = (AppOpenAdLoader) new AppOpenAdLoaderBuilder(loaderFactory, context, config, adUnitId, adapterCreator).build(context, false);
            adLoader.setOrientation(new AppOpenOrientation(1));
            adLoader.setCallback(new AppOpenAdLoadCallbackWrapper(callback));
            adLoader.loadAd(AdRequestParcel.create(context, requestData));
        } catch (RemoteException e) {
            // The exception is only logged, and nothing here resets shouldShowOnLoad or navigates.
            AdsLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // For example, an ad loaded 3h59m ago is available, but at exactly 4h the difference
        // equals 4 × 3,600,000 = 14,400,000 ms, which is not less, so it expires.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public final void showAdIfAvailable() {
        // Stops a second ad from being presented over one that is already on screen.
        if (isShowingAd) return;
        // Nothing is shown now; the ad that loads is shown on arrival only while shouldShowOnLoad
        // is still true.
        if (!isAdAvailable()) {
            loadAd();
            return;
        }
        Log.d("KEK", "showAd()" + appOpenAd.toString());

        this.currentActivityName = currentActivity.getClass().toString();

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The ad is cleared and isShowingAd reset before loadAd, so isAdAvailable
                        // returns false and a new load actually starts.
                        appOpenAd = null;
                        isShowingAd = false;
                        openNextActivity();
                        loadAd();
                        Log.d("KEK", "dismissed");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                        Log.d("KEK", "showed");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("KEK", "failed to show: " + adError.toString());
                        // Falls back to an interstitial. The failed ad is dropped, so the next
                        // show loads a new one; isShowingAd is left as it was.
                        appOpenAd = null;
                        application.showInterstitial();
                        openNextActivity();
                    }
                };

        // The cast assumes the loaded ad is an AppOpenAdImpl.
        AppOpenAdImpl ad = (AppOpenAdImpl) appOpenAd;
        try {
            // Presents the ad on currentActivity; whether it was shown, dismissed or failed is
            // reported later through fullScreenContentCallback.
            ad.presenter.show(new ObjectWrapper<>(currentActivity), new FullScreenContentCallbackWrapper(fullScreenContentCallback));
        } catch (RemoteException e) {
            AdsLog.error("#007 Could not call remote method.", e);
        }
        // Logged whenever show raised no exception, before any callback has reported the outcome.
        Log.d("KEK", "could be showed");
    }

    public void openNextActivity() {
        Log.d("KEK", "openNextActivity buf " + currentActivityName);
        // This is a substring test on the captured class name, so any activity whose name contains
        // "Splash" leads to Main, and other activities stay where they are.
        if (currentActivityName.contains("Splash")) {
            Log.d("KEK", "openNextActivity startIntent");
            Intent startIntent = new Intent(application, Main.class);
            // NEW_TASK is needed when starting an activity from an application context, and
            // CLEAR_TASK drops the splash from the back stack.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            application.startActivity(startIntent);
        }
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("AppOpenManager", "created: " + activity.toString());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("AppOpenManager", "started: " + activity.toString());
        // Both started and resumed update the tracked activity, so it follows whichever activity
        // came forward last.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the tracked activity itself is destroyed; a later start or resume sets
        // it again.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
