package com.galrilix.toolbox;

import a.e.b.c.a.e_2;
import a.e.b.c.a.l;
import a.e.b.c.a.n;
import a.e.b.c.a.p;
import a.e.b.c.a.v.a_2;
import a.e.b.c.c.b_2;
import a.e.b.c.e.a.al2;
import a.e.b.c.e.a.ch2;
import a.e.b.c.e.a.cl2;
import a.e.b.c.e.a.eh2;
import a.e.b.c.e.a.go2;
import a.e.b.c.e.a.ll2;
import a.e.b.c.e.a.ml2;
import a.e.b.c.e.a.nb;
import a.e.b.c.e.a.nh2;
import a.e.b.c.e.a.pm2;
import a.e.b.c.e.a.rl2;
import a.e.b.c.e.a.zl2;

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

import c.v.w;

import com.galrilix.toolbox.activities.Main;

import java.util.Date;

import net.galrilix.toolbox.R;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public final ApplicationC application;
    public a_2.a_3 loadCallback;
    public a_2 appOpenAd = null;
    public Activity currentActivity;
    public long loadTime = 0;
    /**
     * Only the first load result, success or failure, triggers a show or interstitial. Later loads
     * only cache the ad.
     */
    public boolean shouldShowOnLoad = true;
    public String currentActivityName = "";
    /**
     * Static, so it is shared by every instance. The show callback sets it, and dismissal clears
     * it.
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
        // Skips the request while a cached ad is still fresh, so requests are not duplicated.
        if (isAdAvailable()) return;
        Log.d("KEK", "fetching ad in " + currentActivity.getClass().toString());
        loadCallback = new a_2.a_3() {
            @Override
            public void b(a_2 ad) {
                Log.d("KEK", "loaded");
                // appOpenAd and loadTime must be set before showAdIfAvailable. Otherwise
                // isAdAvailable is false and it would call loadAd again.
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                if (shouldShowOnLoad) {
                    showAdIfAvailable();
                    shouldShowOnLoad = false;
                }
            }

            @Override
            public void a(n loadAdError) {
                Log.d("KEK", "error: " + loadAdError.toString());
                if (shouldShowOnLoad) {
                    Log.d("KEK", "inter");
                    // Captured so openNextActivity can decide whether to leave the splash screen.
                    currentActivityName = currentActivity.getClass().toString();
                    application.showInterstitial();
                    shouldShowOnLoad = false;
                    openNextActivity();
                }
            }
        };
        e_2 request = new e_2.a_2().b();
        Application context = application;
        String adUnitId = context.getApplicationContext().getResources().getString(R.string.app_open_id);
        a_2.a_3 callback = loadCallback;
        p.g(context, "Context cannot be null.");
        p.g(adUnitId, "adUnitId cannot be null.");
        p.g(request, "AdRequest cannot be null.");
        go2 requestData = request.a;
        nb adapterCreator = new nb();
        // Builds the remote ad loader and starts loading the ad
        try {
            cl2 config = cl2.d();
            ml2 loaderFactory = zl2.j.b;
            pm2 adLoader = (pm2) new rl2(loaderFactory, context, config, adUnitId, adapterCreator).b(context, false);
            adLoader.x6(new ll2(1));
            adLoader.R3(new ch2(callback));
            adLoader.R4(al2.a(context, requestData));
        } catch (RemoteException e) {
            // The exception is logged and not rethrown.
            w.T2("#007 Could not call remote method.", e);
        }
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Ads older than four hours count as unavailable, forcing a fresh load.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // For example, an ad loaded 5 hours ago gives 18,000,000 ms, which is not below
        // 14,400,000, so the result is false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public final void showAdIfAvailable() {
        // Prevents a second ad from stacking over one already on screen.
        if (isShowingAd) return;
        if (!isAdAvailable()) {
            loadAd();
            return;
        }
        Log.d("KEK", "showAd()" + appOpenAd.toString());

        // Recorded before showing so the dismissal and failure callbacks route away from the
        // splash screen.
        this.currentActivityName = currentActivity.getClass().toString();

        l fullScreenContentCallback =
                new l() {
                    @Override
                    public void a() {
                        // Cleared before loadAd so isAdAvailable returns false and the new request
                        // is not skipped.
                        appOpenAd = null;
                        isShowingAd = false;
                        openNextActivity();
                        loadAd();
                        Log.d("KEK", "dismissed");
                    }

                    @Override
                    public void c() {
                        isShowingAd = true;
                        Log.d("KEK", "showed");
                    }

                    @Override
                    public void b(a.e.b.c.a.a_2 adError) {
                        Log.d("KEK", "failed to show: " + adError.toString());
                        // Falls back to an interstitial. The failed ad is dropped, so the next
                        // show loads a new one; isShowingAd is left as it was.
                        appOpenAd = null;
                        application.showInterstitial();
                        openNextActivity();
                    }
                };

        // The cast assumes the loaded ad is an nh2.
        nh2 ad = (nh2) appOpenAd;
        try {
            ad.a.b6(new b_2<>(currentActivity), new eh2(fullScreenContentCallback));
        } catch (RemoteException e) {
            w.T2("#007 Could not call remote method.", e);
        }
        Log.d("KEK", "could be showed");
    }

    public void openNextActivity() {
        Log.d("KEK", "openNextActivity buf " + currentActivityName);
        // Only a splash activity leads on to Main; from any other activity nothing starts.
        if (currentActivityName.contains("Splash")) {
            Log.d("KEK", "openNextActivity startIntent");
            Intent startIntent = new Intent(application, Main.class);
            // NEW_TASK is needed because the start comes from the application context. CLEAR_TASK
            // drops the splash from the back stack.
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
        // Tracks the most recently started or resumed activity for loading and showing.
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
