/*
 * Shows AppEntry cards in a vertical RecyclerView and passes clicks on the favorites button to the
 * host activity.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.AppEntry
import app.ui.adapters.FavoriteCardAdapter
import com.galrilix.toolbox.activities.Main
import net.galrilix.toolbox.R

/**
 * A simple [Fragment] subclass.
 *
 */
class ContentListFragment : Fragment() {

	private lateinit var recycler: RecyclerView
	val contents: ArrayList<AppEntry> = ArrayList()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val view = inflater.inflate(R.layout.fragment_list, container, false)

		recycler = view.findViewById(R.id.recycler_content_list)
		recycler.layoutManager = LinearLayoutManager(context)
		// Set up the adapter here
		val adapter = FavoriteCardAdapter(contents, context!!, this)
		recycler.adapter = adapter

		// The host activity must be Main, or the cast throws ClassCastException when the button is
		// clicked.
		view.findViewById<Button>(R.id.favorites_button).setOnClickListener {
			(activity as Main).onAction()
		}

		return view
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

}
