/*
 * Drives the download screen's button. After a finished download, a click closes the dialog, may
 * open a rating dialog, hides the download card and sets the heading to the install text.
 * Otherwise each URL in the fragment's urlList becomes a DownloadJob saved in the app's external
 * Downloads folder. Each job gets an id, is registered in the shared DownloadQueue and is
 * submitted to the download executor, and progress and completion are reported back to the
 * fragment.
 */
package app.ui

import android.content.Context
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.download.DownloadStatus
import app.download.core.DefaultExecutors
import app.download.core.DownloadCore
import app.download.queue.DownloadQueue
import app.download.queue.DownloadWorker
import app.download.request.DownloadJob
import app.download.request.DownloadJobBuilder
import app.rating.dialog.RateDialog
import com.galrilix.toolbox.activities.Main
import java.io.File
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import net.galrilix.toolbox.R

class DownloadClickListener(private val fragment: DownloadFragment) : View.OnClickListener {
	override fun onClick(v: View?) {

		(fragment.activity as Main).showInterstitialIfReady()

		if (fragment.downloadFinished) {
			val dialog = fragment.dialog
			dialog.cancel()
			fragment.downloadFinished = false

			// RATE THE GIVEN CONTENT DIALOG
			fragment.sharedPreferences = fragment.context!!.getSharedPreferences(fragment.prefsName, Context.MODE_PRIVATE)
			// wasPaused is overwritten only when the key exists and otherwise keeps its current
			// value. The rating dialog appears while it is false.
			if (fragment.sharedPreferences.contains(fragment.rateKey)) {
				fragment.wasPaused = fragment.sharedPreferences.getBoolean(fragment.rateKey, false)
			}
			if (!fragment.wasPaused) {
				val dialog1 = RateDialog.Builder(fragment.context!!)
				dialog1.title = fragment.getString(R.string.rate_dialog_title)
				dialog1.titleColor = R.color.myBlack
				dialog1.icon = fragment.resources.getDrawable(R.drawable.icon, null)
				dialog1.positiveText = fragment.getString(R.string.rate_dialog_positive_button)
				dialog1.negativeText = fragment.getString(R.string.rate_dialog_negative_button_text)
				dialog1.positiveColor = R.color.colorAccent
				dialog1.negativeColor = R.color.myBlack
				dialog1.accentColor = R.color.colorAccent
				dialog1.listener = RateDialogListener(fragment)
				RateDialog(dialog1.context, dialog1).show()
			}

			val downloadCard = fragment.requireView().findViewById<CardView>(R.id.download_page_card_button_download)
			downloadCard.visibility = View.GONE

			val full_topic: TextView = fragment.requireView().findViewById(R.id.download_page_topic)
			full_topic.text = fragment.resources.getString(R.string.download_page_topic_install)
		} else {
			val urls = fragment.urlList

			// A null list leaves the button clickable and starts nothing.
			if (urls != null) {
				fragment.downloadButton.isClickable = false
				for (url in urls) {
					// The file name is the text after the last slash, so two URLs ending in the
					// same name map to the same file in the same folder.
					val fileName = url.substringAfterLast("/")
					val dirPath = fragment.context!!.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
					val downloadRequest = DownloadJob(DownloadJobBuilder(url, dirPath, fileName))
					downloadRequest.progressListener = DownloadProgressListener(fragment)
					downloadRequest.callback = DownloadCallback(fragment)

					// The id is the hash code of the MD5 hex digest of url, folder and file name
					val unique: String = downloadRequest.url + File.separator + downloadRequest.dirPath + File.separator + downloadRequest.fileName
					val digest: ByteArray = try {
						MessageDigest.getInstance("MD5").digest(unique.toByteArray(Charsets.UTF_8))
					} catch (e: NoSuchAlgorithmException) {
						throw RuntimeException("NoSuchAlgorithmException", e)
					} catch (e: UnsupportedEncodingException) {
						throw RuntimeException("UnsupportedEncodingException", e)
					}
					val hex = StringBuilder(digest.size * 2)
					// Each byte is masked to 0..255 and written as two hex digits. For example,
					// byte 10 gives value 10, padded to "0a", and byte -1 gives 255, written "ff".
					for (b in digest) {
						val value = b.toInt() and 0xff
						if (value < 16) {
							hex.append("0")
						}
						hex.append(Integer.toHexString(value))
					}
					// The same url, folder and name always give the same id, because both the
					// digest and String.hashCode depend only on that text.
					downloadRequest.downloadId = hex.toString().hashCode()

					val queue = DownloadQueue.instance()
					queue.requests.put(downloadRequest.downloadId, downloadRequest)
					downloadRequest.status = DownloadStatus.QUEUED
					// The sequence number comes from the queue's shared counter, so jobs are
					// numbered in the order this loop submits them.
					downloadRequest.sequenceNumber = queue.sequence.incrementAndGet()
					downloadRequest.future = (DownloadCore.instance().executors as DefaultExecutors).downloadExecutor.submit(DownloadWorker(downloadRequest))
					// Holds only the id of the last URL in the loop; downloadIds keeps them all.
					fragment.downloadId = downloadRequest.downloadId
					fragment.downloadIds.add(downloadRequest.downloadId)
				}
			}
		}
	}
}
