/*
 * When the download dialog is cancelled, the fragment's list becomes visible again and an
 * interstitial is shown if one is ready.
 */
package app.ui

import android.content.DialogInterface
import android.view.View
import com.galrilix.toolbox.activities.Main

class CancelDialogListener(private val fragment: DownloadFragment) : DialogInterface.OnCancelListener {
	override fun onCancel(dialog: DialogInterface?) {
		// Show the list again
		fragment.recycler.visibility = View.VISIBLE
		(fragment.activity as Main).showInterstitialIfReady()
	}
}
