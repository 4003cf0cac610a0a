/*
 * Tap handler for a favorite card's poster: takes the adapter's item at the captured position and
 * opens it through Main.openPost.
 */
package app.ui.adapters

import android.view.View
import com.galrilix.toolbox.activities.Main

class PosterClickListener(private val adapter: FavoriteCardAdapter, private val position: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        val item = adapter.items[position]
        (adapter.itemListener.getActivity()  as Main).openPost(item)
    }
}
