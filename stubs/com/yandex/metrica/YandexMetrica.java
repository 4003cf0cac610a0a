// Stand-in for AppMetrica's YandexMetrica entry point, written for this project (not the published
// SDK): there is no metrica server here, so activate() keeps the config and both calls log.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class YandexMetrica {
    private static final String TAG = "AppMetrica";
    private static volatile YandexMetricaConfig config;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig cfg) {
        config = cfg;
        Log.i(TAG, "activated for " + context.getPackageName() + " with key " + cfg.apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "activity tracking enabled for " + application.getPackageName()
                + (config == null ? " before activate()" : ""));
    }
}
