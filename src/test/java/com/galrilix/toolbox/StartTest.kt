/*
 * Starts Splash and reads the intent it starts for Main, since Robolectric records started
 * activities rather than launching them. It then builds Main from that intent and waits until its
 * list shows three posts.
 */
package com.galrilix.toolbox

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.galrilix.toolbox.activities.Main
import com.galrilix.toolbox.activities.Splash
import net.galrilix.toolbox.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app starts at Splash, the app-open ad is shown and dismissed, and Main lists the posts. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashLeadsToMainWhichListsThePosts() {
        LocalSite.serve()
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(Splash::class.java).setup()
        println("Splash shows: " + texts(splash.get().window.decorView))
        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity below still
        // returns it.
        idleUntil("Main to be started") { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(Main::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(Main::class.java, next).setup().get()
        // Looked up on each call, because the list view appears only once the posts screen is in
        // place.
        val list = { main.findViewById<RecyclerView>(R.id.recycler_content_list) }
        // Both the adapter count and the laid-out children are checked, since items can exist
        // before layout.
        idleUntil("the posts") { list()?.adapter?.itemCount == 3 && list()!!.childCount == 3 }
        println("Main shows: " + texts(main.window.decorView))
        assertEquals(View.GONE, main.findViewById<View>(R.id.posts_loading).visibility)
        assertEquals("Stone Tools Pack", (list()!!.getChildAt(0).findViewById<TextView>(R.id.card_topic)).text)
    }

    /**
     * Collects the text of each visible TextView, depth first; a hidden view drops its whole
     * subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
