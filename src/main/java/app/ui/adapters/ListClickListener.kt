/*
 * Tap handler for a list card: takes the adapter's item at the captured position and opens it
 * through Main.openPost.
 */
package app.ui.adapters

import android.view.View
import com.galrilix.toolbox.activities.Main

class ListClickListener(private val adapter: ListCardAdapter, private val position: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        val item = adapter.items[position]
        (adapter.listener.getActivity()  as Main).openPost(item)
    }
}
