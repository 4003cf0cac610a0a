/*
 * Moves the fragment's pager forward one page per click. Once the last page is reached, it hides
 * the next button and shows the download card.
 */
package app.ui

import android.view.View
import androidx.cardview.widget.CardView
import com.galrilix.toolbox.activities.Main
import net.galrilix.toolbox.R

class NextPageClickListener(private val fragment: DownloadFragment, private val pages: ArrayList<String>) : View.OnClickListener {
	override fun onClick(v: View?) {
		(fragment.activity as Main).showInterstitialIfReady()
		fragment.progressValue = fragment.screenPager.currentItem
		// With 3 pages, a click on item 1 moves the pager to 2, which is the last index, so
		// downloadStarted is set.
		if (fragment.progressValue < pages.size - 1) {
			fragment.screenPager.currentItem = ++fragment.progressValue
		}
		if (fragment.progressValue == pages.size - 1) {
			fragment.downloadStarted = true
		}
		if (fragment.downloadStarted) {
			fragment.nextButtonCard.visibility = View.GONE
			val downloadCard = fragment.requireView().findViewById<CardView>(R.id.download_page_card_button_download)
			downloadCard.visibility = View.VISIBLE
		}
	}
}
