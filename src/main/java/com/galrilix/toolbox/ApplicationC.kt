/*
 * Sets up the app process: AppMetrica is activated in every process, while Mobile Ads, the first
 * interstitial load and AppOpenManager start only in the main one. The interstitial lives in one
 * nullable field. loadInterstitial creates the ad object and requests an ad, and a failed load
 * sets the field back to null so a later show or load builds a new one. After a shown ad is
 * closed, the same object requests the next ad.
 */
package com.galrilix.toolbox

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import net.galrilix.toolbox.R

open class ApplicationC : Application(){

    @JvmField
    var interstitialAd: InterstitialAd? = null

    /**
     * An ad counts as loaded once its object exists, even before the load has finished; a failed
     * load drops the object.
     */
    fun isInterstitialLoaded(): Boolean {
        Log.d("KEK", "MyApps isInterAvailable " + (interstitialAd != null))
        return interstitialAd != null
    }

    object InitializationListener: OnInitializationCompleteListener {
        override fun onInitializationComplete(initializationStatus: InitializationStatus) {

        }
    }

    fun isMainProcess(): Boolean {
        // The main process is the one named after the package; a null name, when no running
        // process matches this pid, gives false.
        return packageName == getProcessName()
    }

    fun loadInterstitial() {
        // Returning early keeps a pending or loaded ad object from being replaced by a new
        // request.
        if (isInterstitialLoaded()) {
            return
        }
        interstitialAd = InterstitialAd(this)
        interstitialAd!!.adUnitId = resources.getString(R.string.interstitial_id)
        interstitialAd!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                interstitialAd!!.loadAd(AdRequest.Builder().build())
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                interstitialAd = null
            }
            override fun onAdLoaded() {}
        }
        interstitialAd!!.loadAd(AdRequest.Builder().build())
    }

    @JvmName("currentProcessName")
    fun getProcessName(): String? {
        val pid = Process.myPid()
        val manager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The current process is found by matching its pid among the app's running processes.
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        return null
    }

    fun showInterstitial() {
        if (isInterstitialLoaded()) {
            Log.d("KEK", "MyApps inter is loaded " + interstitialAd!!.isLoaded)
            interstitialAd!!.show()
        } else {
            // With no ad object, the call only starts a load, so nothing is shown on this call.
            loadInterstitial()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Creating an extended library configuration.
        val config = YandexMetricaConfig.newConfigBuilder(applicationContext.getString(R.string.app_metrica_api)).build()
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)

        if (isMainProcess()) {
            MobileAds.initialize(this, InitializationListener)
            loadInterstitial()
            AppOpenManager(this)
        }
    }



}
