/*
 * Runs Main against the local site's data to check the more-apps screen and the server banner. One
 * test walks from a post's more button to a two-column grid of three apps. It checks that an app's
 * click starts a view intent for its link, and that the click does nothing when no activity can
 * open it. Another binds the apps adapter and the image pager with empty image URLs. The banner
 * tests feed server data either from the site or straight into MainObjectCallbackAlt, then check
 * the banner's visibility, the clipboard and the toast.
 */
package com.galrilix.toolbox

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.callbacks.MainObjectCallbackAlt
import app.model2.FileEntry
import app.ui.ContentDetailFragment
import app.ui.MoreAppsFragment
import app.ui.adapters.ImagePagerAdapter
import app.ui.adapters.MoreAppsAdapter
import net.galrilix.toolbox.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The more-apps grid and the server banner. */
@RunWith(RobolectricTestRunner::class)
class MoreAppsAndBannerTest {
    @Test
    fun thePostsMoreButtonShowsTheAppsAndAnAppOpensItsLink() {
        val main = startMain().get()
        idleUntil("the apps") { main.listApps.size == 3 }
        main.shownList()!!.getChildAt(0).performClick()
        idleUntil("the post") { main.screen() is ContentDetailFragment }
        main.screen()!!.requireView().findViewById<View>(R.id.card_button_more).performClick()
        // Waits on laid-out children rather than the list size, so that grid.getChildAt(1) below
        // exists.
        idleUntil("the apps grid") {
            (main.screen() as? MoreAppsFragment)?.appsRecycler?.childCount == 3
        }
        val grid = main.findViewById<RecyclerView>(R.id.recycler_more_apps)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        val app = grid.getChildAt(1)
        assertEquals("Map Maker", app.findViewById<TextView>(R.id.app_ad_name).text)
        app.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(main.listApps[1].link, intent.dataString)
        // with no app to open the link, the click does nothing
        shadowOf(main.application).checkActivities(true)
        // checkActivities(true) makes starting an activity that nothing resolves throw, so this
        // passes only if the click neither throws nor records a started activity.
        app.performClick()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun emptyImageUrlsShowThePreview() {
        val main = startMain().get()
        val apps = MoreAppsAdapter(arrayListOf(FileEntry("", "No Icon", "", "")), main)
        val row = apps.onCreateViewHolder(FrameLayout(main), 0)
        apps.onBindViewHolder(row, 0)
        assertEquals("No Icon", row.name.text)
        val screens = ImagePagerAdapter(main, arrayListOf(""))
        // Even with an empty URL, instantiateItem must put one view into the container.
        assertEquals(1, FrameLayout(main).also { screens.instantiateItem(it, 0) }.childCount)
        // is_active arrives as the string "1", and the address must be shown even though the image
        // is empty.
        MainObjectCallbackAlt(main).onResponse(JSONObject("""{"name":"n","description":"d","image":"","ip":"h:1","is_active":"1"}"""))
        assertEquals("h:1", main.findViewById<TextView>(R.id.server_ip).text)
    }

    @Test
    fun anActiveServerShowsTheBannerWhoseClickCopiesTheAddress() {
        val main = startMain().get()
        val banner = main.findViewById<View>(R.id.ads_app_linear)
        idleUntil("the banner") { banner.visibility == View.VISIBLE }
        assertEquals("Example Craft Server", main.findViewById<TextView>(R.id.server_name).text)
        val ip = main.findViewById<TextView>(R.id.server_ip).text.toString()
        assertEquals("play.example.net:19132", ip)
        banner.performClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(ip, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(main.getString(R.string.toast_server__ad_click, ip), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anInactiveServerLeavesTheBannerHidden() {
        // A 404 for server.json keeps the startup fetch from showing the banner, so only the
        // direct onResponse below decides it. The set lives in one object for the whole JVM, hence
        // the clear in finally.
        LocalSite.missing += "/server.json"
        try {
            val main = startMain().get()
            val server = JSONObject("""{"name":"n","description":"d","image":"","ip":"h:1","is_active":"0"}""")
            MainObjectCallbackAlt(main).onResponse(server)
            assertEquals(View.GONE, main.findViewById<View>(R.id.ads_app_linear).visibility)
        } finally {
            LocalSite.missing.clear()
        }
    }
}
