/*
 * Robolectric tests of the ad flow from app start: the consent form and ConsentUpdateListener
 * decide when, and under which consent status, Main builds its interstitial; Main's counter
 * decides on which navigation it shows; the application keeps a separate interstitial; and
 * AppOpenManager chooses between a cached app-open ad, the application's interstitial and starting
 * Main. The tests share the process-wide ConsentInformation and application, and wait for ad loads
 * with idleUntil.
 */
package com.galrilix.toolbox

import android.content.DialogInterface
import android.content.Intent
import app.main.callbacks.ConsentUpdateListener
import app.main.callbacks.InterstitialLoader
import com.galrilix.toolbox.activities.Main
import com.galrilix.toolbox.activities.Splash
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.AppOpenAdImpl
import com.google.android.gms.internal.ads.FullScreenContentCallbackWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Date

/** Consent, interstitials and the app-open ad, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Test
    fun theConsentFormsChoiceLoadsTheInterstitial() {
        val main = startMain().get()
        idleUntil("the consent form") { main.consentForm.dialog.isShowing }
        // Nothing is built while the form is open; the user's answer triggers the first load.
        assertNull(main.mInterstitialAd)
        // The negative button is the non-personalised choice, as the status assertion below
        // confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil("the interstitial") { main.mInterstitialAd?.isLoaded == true }
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(main).consentStatus)
        assertEquals(main.getString(net.galrilix.toolbox.R.string.interstitial_id), main.mInterstitialAd!!.adUnitId)
        assertTrue(main.mInterstitialAd!!.adListener is InterstitialLoader)
    }

    @Test
    fun theConsentStatusPicksTheAdRequest() {
        val main = startMain().get()
        val consent = ConsentInformation.getInstance(main)
        for (status in listOf(ConsentStatus.PERSONALIZED, ConsentStatus.NON_PERSONALIZED)) {
            val before = main.mInterstitialAd
            // Each consent update builds a fresh interstitial object and stores the status it was
            // given.
            ConsentUpdateListener(main, consent).onConsentInfoUpdated(status)
            assertNotSame(before, main.mInterstitialAd)
            assertEquals(status, consent.consentStatus)
        }
        consent.setConsentStatus(ConsentStatus.PERSONALIZED)
        // A failed update turns an earlier PERSONALIZED status into NON_PERSONALIZED.
        ConsentUpdateListener(main, consent).onFailedToUpdateConsentInfo("offline")
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent.consentStatus)
    }

    @Test
    fun theInterstitialShowsOnEverySecondNavigationAndTheNextOneLoads() {
        val main = startMain().get()
        Main.loadInterstitialAd(main, true)
        val ad = main.mInterstitialAd!!
        // Trace: the counter goes from 1 to 2 on the first call while the ad is still loading,
        // stays at 2 until it loads, and goes from 2 to 3 once the ad is shown, after which
        // isLoaded is false.
        main.interstitialCounter = 1
        main.showInterstitialIfReady()
        assertEquals(2, main.interstitialCounter)
        // not loaded yet: the counter stays even, so the next navigation tries again
        main.showInterstitialIfReady()
        assertEquals(2, main.interstitialCounter)
        idleUntil("the interstitial") { ad.isLoaded }
        main.showInterstitialIfReady()
        assertFalse(ad.isLoaded)
        assertEquals(3, main.interstitialCounter)
        // closing it (InterstitialLoader) requests the next one
        idleUntil("the next interstitial") { ad.isLoaded }
    }

    @Test
    fun theApplicationLoadsItsInterstitialInTheMainProcess() {
        val app = RuntimeEnvironment.getApplication() as ApplicationC
        // The application's own interstitial is checked here in the main process, with the same
        // unit id as Main's.
        assertTrue(app.isMainProcess())
        assertEquals(app.getString(net.galrilix.toolbox.R.string.interstitial_id), app.interstitialAd!!.adUnitId)
        idleUntil("the interstitial") { app.interstitialAd!!.isLoaded }
        // a failed load is not taken for a loaded ad: the next show requests a new one
        val failed = app.interstitialAd!!
        // The failure is reported through the ad's own listener; showInterstitial then replaces
        // the ad rather than treating it as loaded.
        failed.adListener.onAdFailedToLoad(3)
        app.showInterstitial()
        assertNotSame(failed, app.interstitialAd)
    }

    @Test
    fun anAppOpenAdThatFailsToShowIsDroppedOverTheActivityStillShown() {
        val app = RuntimeEnvironment.getApplication() as ApplicationC
        val manager = AppOpenManager(app)
        val splash = Robolectric.buildActivity(Splash::class.java).setup()
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        // Splash is destroyed so that Main is the activity the show must target, as the assertion
        // in the presenter checks.
        splash.pause().stop().destroy()
        var shows = 0
        // The constructor and the presenter field are reached by reflection so the test can plant
        // a presenter whose every show fails.
        val ad = AppOpenAdImpl::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance("failing")
        AppOpenAdImpl::class.java.getField("presenter").apply { isAccessible = true }.set(ad, object : AppOpenAdImpl.Presenter() {
            override fun show(activity: ObjectWrapper<*>, callback: FullScreenContentCallbackWrapper) {
                assertSame(main, activity.`object`)
                shows++
                callback.callback.onAdFailedToShowFullScreenContent(AdError(1, "cannot show"))
            }
        })
        // A loadTime of now makes the planted ad fresh; the second showAdIfAvailable must find it
        // dropped, which keeps shows at 1.
        manager.appOpenAd = ad
        manager.loadTime = Date().time
        manager.showAdIfAvailable()
        manager.showAdIfAvailable()
        assertEquals(1, shows)
    }

    @Test
    fun aFailedAppOpenLoadShowsTheInterstitialAndLeavesOnlyTheSplash() {
        val app = RuntimeEnvironment.getApplication() as ApplicationC
        idleUntil("the interstitial") { app.interstitialAd!!.isLoaded }
        val manager = AppOpenManager(app)
        // With Main current, a failed load clears shouldShowOnLoad and starts no activity.
        manager.currentActivity = Robolectric.buildActivity(Main::class.java).create().get()
        manager.loadAd()
        manager.loadCallback.onAppOpenAdFailedToLoad(LoadAdError(3, "no fill"))
        assertFalse(manager.shouldShowOnLoad)
        assertNull(shadowOf(app).nextStartedActivity)

        val other = AppOpenManager(app)
        // With Splash current, the failure shows the application's interstitial, which leaves it
        // unloaded, and starts Main in a new, cleared task.
        other.currentActivity = Robolectric.buildActivity(Splash::class.java).create().get()
        other.loadAd()
        other.loadCallback.onAppOpenAdFailedToLoad(LoadAdError(3, "no fill"))
        assertFalse(app.interstitialAd!!.isLoaded)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(Main::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)

        // a later load only caches the ad, which counts as available for four hours
        idleUntil("the app-open ad") { other.appOpenAd != null }
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(other.isAdAvailable())
        // Five hours back is 18,000,000 ms, beyond the four-hour window of 14,400,000 ms, so the
        // ad stops counting as available.
        other.loadTime = Date().time - 5 * 3600000L
        assertFalse(other.isAdAvailable())
    }
}
