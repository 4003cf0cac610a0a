/*
 * Handles the download screen's button in two phases, chosen by the fragment's downloadFinished
 * flag. Before a download finishes, a click starts the fragment's timed task. After it finishes, a
 * click closes the dialog, clears the flag and hands the saved file to another app through a
 * chooser.
 */
package app.ui

import android.content.Intent
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.core.content.FileProvider
import app.model2.DismissCallback
import com.galrilix.toolbox.activities.Main
import java.io.File
import net.galrilix.toolbox.R

class ActionClickListener(private val fragment: DownloadFragment, private val statusView: TextView, private val fileName: String, private val showMoreApps: Boolean) : View.OnClickListener {
	override fun onClick(v: View?) {
		if (fragment.downloadFinished) {
			val dialog = fragment.dialog
			dialog.cancel()
			fragment.downloadFinished = false

			statusView.setTextColor(fragment.resources.getColor(R.color.grey_500))
			val fileNameExtracted = fileName.substringAfterLast("/")

			val install = Intent(Intent.ACTION_VIEW)
			val context = fragment.context!!
			// The URI comes from a FileProvider whose authority is the package name plus
			// ".provider". It points at fileName inside the app's external Downloads folder, and
			// the read flag lets the receiving app open it.
			val uri = FileProvider.getUriForFile(
				context, context.packageName + ".provider", File(fragment.context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
            )

			install.setType(".mcpack")
			install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			install.putExtra(Intent.EXTRA_STREAM, uri)
			val mimeType = MimeTypeMap.getSingleton()
				.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))

			// When the extension has no MIME mapping, the type falls back to "text/plain".
			install.setDataAndType(uri, mimeType ?: "text/plain")
			// Restricts the intent to a single package.
			install.`package` = "com.mojang.minecraftpe"

			fragment.context!!.startActivity(Intent.createChooser(install, "Open with"))
			if (showMoreApps) {
				(fragment.activity as DismissCallback).onDismiss()
			}
		} else {

			(fragment.activity as Main).showInterstitialIfReady()

			// Download steps follow by fake progress bar
			fragment.downloadButton.isClickable = false
			fragment.downloadTask = fragment.DownloadTask()

			// Check for different timing
			val bar_time = fragment.resources.getString(R.string.fake_bar_seconds).toInt()
			fragment.downloadTask!!.execute(bar_time)
		}
	}
}
