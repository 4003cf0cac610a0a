/*
 * Shows one AppEntry passed in as a serialized argument: an image pager with an indicator, a
 * title, an HTML description and two buttons. The entry is read in onCreate and bound in
 * onViewCreated. Both buttons report back to the host activity, which must implement
 * DismissCallback and ItemsLoadedCallback.
 */
package app.ui

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import app.model2.AppEntry
import app.model2.DismissCallback
import app.model2.ItemsLoadedCallback
import app.ui.adapters.ImagePagerAdapter
import net.galrilix.toolbox.R

/**
 * A simple [Fragment] subclass.
 */
class ContentDetailFragment : Fragment() {

	/**
	 * Stays null when the arguments hold no AppEntry under ARG_PARAM1, and onViewCreated then
	 * binds nothing.
	 */
	private var content: AppEntry? = null
	private lateinit var screenPager: ViewPager

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_post, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Target app
		val app = content ?: return

		val imageBadge: ImageView = requireView().findViewById(R.id.image_badge)
		imageBadge.bringToFront()

		val indicator = requireView().findViewById<IndefinitePagerIndicator>(R.id.viewpager_pager_indicator)
		screenPager = requireView().findViewById(R.id.view_pager)
		// The pager adapter is built from relatedTags, and context!! throws if the fragment is not
		// attached.
		screenPager.adapter = ImagePagerAdapter(context!!, app.relatedTags)
		indicator.attachToViewPager(screenPager)

		val full_topic: TextView = requireView().findViewById(R.id.full_topic)
		full_topic.text = app.title

		val full_descr: TextView = requireView().findViewById(R.id.full_descr)
		// The entry's link field is rendered as HTML in the description.
		full_descr.text = Html.fromHtml(app.link)

		val cancel: CardView = requireView().findViewById(R.id.card_button_more)
		cancel.setOnClickListener(ContentClickListener(0, this))
		val download: CardView = requireView().findViewById(R.id.card_button_download)
		download.setOnClickListener(ContentClickListener(1, this))
	}

	/**
	 * i picks the action: 0 dismisses through the activity, and 1 sends the entry's imageUrl and
	 * screenshotUrls to onItemsLoaded. Any other value does nothing, and content!! throws if the
	 * fragment was created without an entry.
	 */
	class ContentClickListener(private val i: Int, private val fragment: ContentDetailFragment) : View.OnClickListener {
		override fun onClick(v: View?) {
			when (i) {
				0 -> {
					(fragment.activity as DismissCallback).onDismiss()
				}
				1 -> {
					(fragment.activity as ItemsLoadedCallback).onItemsLoaded(fragment.content!!.imageUrl, fragment.content!!.screenshotUrls)
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			if (it.getSerializable(ARG_PARAM1) is AppEntry) {
				content = it.getSerializable(ARG_PARAM1) as AppEntry
			}
		}
	}

	companion object {
		private const val ARG_PARAM1 = "param1"
	}
}
