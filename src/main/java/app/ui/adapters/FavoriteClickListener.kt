/*
 * Toggles a card's favorite status on tap, using the shared Ref.BooleanRef flag to pick the branch
 * and then flipping it, so the adapter holding the same Ref sees the new value. Each branch swaps
 * the star icon and adds or removes the item at the captured position in
 * ContentStore.itemsReadOnly. It then writes the whole list as JSON under "fav" in the "favPrefs"
 * preferences.
 */
package app.ui.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref
import net.galrilix.toolbox.R
import app.model.ContentStore
import com.google.gson.Gson

// favoriteState is true while the item is not in the favorites yet
class FavoriteClickListener(private val adapter: FavoriteCardAdapter, private val favoriteState: Ref.BooleanRef, private val position: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        if(favoriteState.element) {
            favoriteState.element = false
            (view as ImageView).setImageDrawable(adapter.context.resources.getDrawable(R.drawable.filled_star))
            val addingItem = adapter.items[position]
            val context = adapter.context
            // An empty list is also swapped for a fresh ArrayList, not just a null one, so the add
            // that follows always has a list to go into.
            if (ContentStore.itemsReadOnly.isNullOrEmpty()) {
                ContentStore.itemsReadOnly = ArrayList()
            }
            ContentStore.itemsReadOnly?.add(addingItem)

            val sharedPref = context.getSharedPreferences("favPrefs", Context.MODE_PRIVATE)
            if (sharedPref != null) {
                with(sharedPref.edit()) {
                    // The full list is serialized each time and replaces the stored value; apply()
                    // commits in the background.
                    putString("fav", Gson().toJson(ContentStore.itemsReadOnly))
                    apply()
                }
            }
        }
        else{
            favoriteState.element = true
            (view as ImageView).setImageDrawable(adapter.context.resources.getDrawable(R.drawable.star))
            val removingItem = adapter.items[position]
            val context = adapter.context
            // Removal is skipped for a null or empty list; MutableList.remove drops only the first
            // equal element.
            if (!ContentStore.itemsReadOnly.isNullOrEmpty()) {
                ContentStore.itemsReadOnly?.remove(removingItem)
            }
            val sharedPref = context.getSharedPreferences("favPrefs", Context.MODE_PRIVATE)
            if (sharedPref != null) {
                with(sharedPref.edit()) {
                    putString("fav", Gson().toJson(ContentStore.itemsReadOnly))
                    apply()
                }
            }
        }
    }
}
