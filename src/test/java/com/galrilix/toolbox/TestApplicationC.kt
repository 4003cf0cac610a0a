package com.galrilix.toolbox

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.model.ContentStore
import app.ui.MoreAppsFragment
import com.squareup.picasso.Picasso
import org.robolectric.Robolectric

/**
 * Robolectric runs this in place of ApplicationC ("Test" + the manifest's application class, same
 * package). It does the host's part that Robolectric leaves out: the manifest's ContentProviders are
 * created before Application.onCreate, as on a device. Robolectric keeps one class loader for all
 * tests, so the process-wide singletons and the app's static lists are put back to a fresh start.
 */
class TestApplicationC : ApplicationC() {
    override fun onCreate() {
        // The reset runs first, before any provider or super.onCreate can read what an earlier
        // test left behind.
        resetProcessState()
        @Suppress("DEPRECATION")
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers
        for (info in providers) {
            // Providers are created before super.onCreate, as on a device, so onCreate can already
            // use them.
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider::class.java)).create(info)
        }
        super.onCreate()
    }

    /**
     * ProcessLifecycleOwner counts started and resumed activities for the whole process. Zero
     * counters and a new registry make each test begin as a cold start with nothing shown.
     */
    private fun resetProcessState() {
        val owner = ProcessLifecycleOwner.get()
        fun set(target: Any?, type: Class<*>, name: String, value: Any?) =
            type.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
        set(owner, owner.javaClass, "mStartedCounter", 0)
        set(owner, owner.javaClass, "mResumedCounter", 0)
        set(owner, owner.javaClass, "mPauseSent", true)
        set(owner, owner.javaClass, "mStopSent", true)
        set(owner, owner.javaClass, "mRegistry", LifecycleRegistry(owner))
        set(null, Picasso::class.java, "singleton", null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The static lists are cleared so a test never sees posts or apps loaded by the one
        // before.
        ContentStore.items = null
        ContentStore.itemsReadOnly = null
        MoreAppsFragment.apps = ArrayList()
        // If left true, the next test would treat an ad as already on screen.
        AppOpenManager.isShowingAd = false
    }
}
