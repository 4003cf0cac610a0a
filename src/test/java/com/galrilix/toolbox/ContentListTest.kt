/*
 * Robolectric tests of the post screens in Main: the posts JSON is parsed into AppEntry items held
 * in the shared ContentStore and shown by ContentListFragment, favourites are stored in the
 * favPrefs preferences and listed by ContentListFragment2, and ContentDetailFragment shows one
 * post. ContentStore outlives each activity, so tests set or clear its fields wherever the
 * starting state matters, and each check of a screen waits for fragment changes to settle.
 */
package com.galrilix.toolbox

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.main.callbacks.MainArrayCallback
import app.model.ContentStore
import app.model2.AppEntry
import app.ui.ContentDetailFragment
import app.ui.ContentListFragment
import app.ui.ContentListFragment2
import com.galrilix.toolbox.activities.Main
import net.galrilix.toolbox.R
import org.json.JSONArray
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The post list, favourites, the post detail and back. */
@RunWith(RobolectricTestRunner::class)
class ContentListTest {
    @Test
    fun postsAreParsedIntoScreenshotsAndDownloadLinks() {
        val main = startMain().get()
        val first = main.contentList[0]
        assertEquals("Stone Tools Pack", first.title)
        // download images (marked dwnl) are not screenshots; src is cut out of its quotes
        assertEquals(listOf("http://127.0.0.1:8089/img/shot1.png", "http://127.0.0.1:8089/img/shot2.png"), first.relatedTags)
        assertEquals(listOf("http://127.0.0.1:8089/files/a.mcpack", "http://127.0.0.1:8089/files/b.mcpack"), first.screenshotUrls)
        // The post text keeps its words but loses the img tags that the two lists were taken from.
        assertFalse(first.link.contains("<img"))
        assertTrue(first.link.contains("stone hammer"))
        // Main's list is the same object as ContentStore.items, which lets a later Main reuse it.
        assertSame(main.contentList, ContentStore.items)
    }

    @Test
    fun aNewMainReusesTheCachedList() {
        startMain()
        // This Main is built after the first one filled ContentStore, so it takes the same list
        // object.
        val controller = Robolectric.buildActivity(Main::class.java).setup()
        val second = controller.get()
        assertSame(ContentStore.items, second.contentList)
        assertTrue(second.screen() is ContentListFragment)
        // a rotation refills the restored list instead of stacking a second one over it
        controller.recreate()
        val rotated = controller.get()
        // Three children match the three stub posts.
        idleUntil("the list") { rotated.shownList()?.childCount == 3 }
        assertEquals(1, rotated.supportFragmentManager.fragments.count { it is ContentListFragment })
        assertEquals(1, rotated.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun aResponseAfterTheStateWasSavedIsShownOnResume() {
        val cached = AppEntry("Cached", "", "", ArrayList(), ArrayList())
        // One cached entry beforehand shows where the late response is added.
        ContentStore.items = arrayListOf(cached)
        val controller = Robolectric.buildActivity(Main::class.java).setup()
        val main = controller.get()
        // A response that arrives after saveInstanceState is parked in pendingResponse, and the
        // list keeps its single item until resume.
        controller.pause().saveInstanceState(Bundle()).stop()
        val posts = JSONArray(File("stubs/site/posts.json").readText())
        MainArrayCallback(main).onResponse(posts)
        assertSame(posts, main.pendingResponse)
        assertEquals(1, main.contentList.size)
        controller.start().resume()
        assertNull(main.pendingResponse)
        // Resume applies it: one cached entry plus three parsed posts gives four titles and four
        // adapter items.
        assertEquals(listOf("Cached", "Stone Tools Pack", "Sky Houses", "Night Mobs"), main.contentList.map { it.title })
        idleUntil("the list") { main.shownList()?.adapter?.itemCount == 4 }
    }

    @Test
    fun theStarTogglesAFavouriteAndTheFavouritesComeBack() {
        val main = startMain().get()
        main.findViewById<View>(R.id.favorites_button).performClick()
        // With no favourite stored yet, the button shows the toast_fav text.
        assertEquals(main.getString(R.string.toast_fav), ShadowToast.getTextOfLatestToast())

        val star = main.shownList()!!.getChildAt(1).findViewById<ImageView>(R.id.add_to_favorite)
        val prefs = main.getSharedPreferences("favPrefs", Context.MODE_PRIVATE)
        // Trace on the second card: the first tap adds it and fills the star, the second removes
        // it and empties the star, and the third adds it again so one favourite is stored for the
        // next Main.
        star.performClick()
        assertEquals(R.drawable.filled_star, shadowOf(star.drawable).createdFromResId)
        assertTrue(prefs.getString("fav", "")!!.contains("Sky Houses"))
        star.performClick()
        assertEquals(R.drawable.star, shadowOf(star.drawable).createdFromResId)
        assertTrue(ContentStore.itemsReadOnly.isEmpty())
        assertFalse(prefs.getString("fav", "")!!.contains("Sky Houses"))
        star.performClick()

        // Clearing the in-memory favourites makes the next Main restore them from storage.
        ContentStore.itemsReadOnly = null
        val next = startMain().get()
        assertEquals(listOf("Sky Houses"), ContentStore.itemsReadOnly.map { it.title })
        // the stored favourite's star shows filled, and its tap removes it instead of adding it again
        val stored = next.shownList()!!.getChildAt(1).findViewById<ImageView>(R.id.add_to_favorite)
        assertEquals(R.drawable.filled_star, shadowOf(stored.drawable).createdFromResId)
        stored.performClick()
        assertTrue(ContentStore.itemsReadOnly.isEmpty())
        // Adding it again leaves exactly one favourite for the favourites screen.
        stored.performClick()
        next.findViewById<View>(R.id.favorites_button).performClick()
        idleUntil("the favourites") { next.screen() is ContentListFragment2 && next.shownList()?.childCount == 1 }
        val card = next.shownList()!!.getChildAt(0)
        assertEquals("Sky Houses", card.findViewById<TextView>(R.id.card_topic).text)
        // On cards in the favourites list the star is hidden, not removed.
        assertEquals(View.INVISIBLE, card.findViewById<View>(R.id.add_to_favorite).visibility)
    }

    @Test
    fun aCardOpensThePostAndBackReturnsToTheListThenFinishes() {
        val main = startMain().get()
        // Keeping the list fragment lets the back step check that the same instance returns.
        val list = main.screen()
        main.shownList()!!.getChildAt(0).performClick()
        idleUntil("the post") { main.screen() is ContentDetailFragment }
        val post = main.screen()!!.requireView()
        assertEquals("Stone Tools Pack", post.findViewById<TextView>(R.id.full_topic).text.toString())
        assertTrue(post.findViewById<TextView>(R.id.full_descr).text.contains("stone hammer"))
        assertEquals(2, post.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)

        main.onBackPressed()
        idleUntil("the list") { main.screen() === list && list!!.isVisible }
        assertFalse(main.isFinishing)
        // With the list at the root, a second back finishes Main.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aFavouriteCardOpensThePost() {
        val main = startMain().get()
        // Child 2 is the third stub post; starring it makes it the only favourite.
        main.shownList()!!.getChildAt(2).findViewById<View>(R.id.add_to_favorite).performClick()
        main.findViewById<View>(R.id.favorites_button).performClick()
        idleUntil("the favourites") { main.screen() is ContentListFragment2 && main.shownList()?.childCount == 1 }
        val favourites = main.screen()
        main.shownList()!!.getChildAt(0).performClick()
        idleUntil("the post") { main.screen() is ContentDetailFragment }
        // The post is a different fragment from the favourites screen it was opened from.
        assertNotSame(favourites, main.screen())
        assertEquals("Night Mobs", main.screen()!!.requireView().findViewById<TextView>(R.id.full_topic).text.toString())
    }
}
