// Stand-in for AppMetrica's YandexMetrica entry point, written for this project (not the published
// SDK): activate() remembers the config, enableActivityAutoTracking() logs activity resumes/pauses.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class YandexMetrica {
    private static final String TAG = "AppMetrica";
    private static volatile YandexMetricaConfig config;
    private static volatile Context appContext;
    private static boolean tracking;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig cfg) {
        if (context == null || cfg == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        config = cfg;
        Log.i(TAG, "activated for " + appContext.getPackageName());
    }

    public static synchronized void enableActivityAutoTracking(Application application) {
        if (tracking) {
            return;
        }
        if (config == null) {
            Log.w(TAG, "activity tracking enabled before activate()");
        }
        tracking = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i(TAG, "resumed " + activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i(TAG, "paused " + activity.getClass().getName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
