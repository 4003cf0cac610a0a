/*
 * Robolectric tests of DownloadFragment driving the app.download engine against the local stub
 * site and a stalled local socket, followed by the RateDialog shown after a finished download. The
 * helpers open the download dialog, run a full download of the post's two files and close it, and
 * set a rating in the code-built dialog, while the rated flag is read from app_n_prefs under
 * rate_d. DownloadQueue's requests map serves as the signal that jobs have ended, because the
 * worker removes finished and failed jobs from it.
 */
package com.galrilix.toolbox

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import app.download.DownloadStatus
import app.download.queue.DownloadQueue
import app.download.queue.DownloadWorker
import app.rating.dialog.RateDialog
import app.ui.DownloadFragment
import com.galrilix.toolbox.activities.Main
import java.io.File
import java.net.ServerSocket
import kotlin.concurrent.thread
import net.galrilix.toolbox.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Downloading a post's files through the app.download engine, and the rate dialog. */
@RunWith(RobolectricTestRunner::class)
class DownloadFilesTest {
    private lateinit var main: Main
    private lateinit var page: DownloadFragment

    /**
     * Sets main and page for the test; the title check confirms that the dialog holding
     * downloadButton is open.
     */
    private fun openDownloadDialog() {
        main = openDownloadPage()
        page = main.screen() as DownloadFragment
        page.requireView().findViewById<View>(R.id.download_page_card_button_download).performClick()
        assertEquals(main.getString(R.string.download_page_alert_topic_download), page.dialog.findViewById<TextView>(R.id.alert_topic).text)
    }

    private fun downloadThenClose(): RateDialog? {
        openDownloadDialog()
        page.downloadButton.performClick()
        val dir = main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        // The page's flag and the emptied queue map are waited for separately, because each worker
        // removes its job in its own finally block.
        idleUntil("both files") { page.downloadFinished && DownloadQueue.instance().requests.isEmpty() }
        for (name in listOf("a.mcpack", "b.mcpack")) {
            assertArrayEquals(File("stubs/site/files/$name").readBytes(), File(dir, name).readBytes())
        }
        // Only the two targets remain, so no .temp file is left behind after the renames.
        assertEquals(listOf("a.mcpack", "b.mcpack"), dir.list()!!.sorted())
        assertEquals("100%", page.textStatus.text)
        assertEquals(main.getString(R.string.download_page_alert_button_close), page.downloadButton.text)
        val before = ShadowDialog.getLatestDialog()
        // The same button now closes the dialog; only a RateDialog opened by this click is
        // returned, not an earlier dialog.
        page.downloadButton.performClick()
        assertFalse(page.dialog.isShowing)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.download_page_card_button_download).visibility)
        assertEquals(main.getString(R.string.download_page_topic_install), page.requireView().findViewById<TextView>(R.id.download_page_topic).text)
        return (ShadowDialog.getLatestDialog() as? RateDialog)?.takeIf { it !== before && it.isShowing }
    }

    private fun rate(dialog: RateDialog, stars: Float) {
        // The dialog has no layout ids, so its views are found by walking the decor view tree
        // depth first.
        fun find(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } } ?: emptyList())
        val views = find(dialog.window!!.decorView)
        views.filterIsInstance<RatingBar>().single().rating = stars
        // The positive button is picked by its text, because both buttons are plain Buttons.
        views.filterIsInstance<Button>().single { it.text == main.getString(R.string.rate_dialog_positive_button) }.performClick()
    }

    private fun rated() = main.getSharedPreferences("app_n_prefs", Context.MODE_PRIVATE).getBoolean("rate_d", false)

    @Test
    fun everyFileIsDownloadedAndAHighRatingOpensTheStorePage() {
        val dialog = downloadThenClose()!!
        rate(dialog, 5f)
        assertTrue(rated())
        assertFalse(dialog.isShowing)
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=net.galrilix.toolbox", store.dataString)
    }

    @Test
    fun withoutAStoreAppTheWebPageOpens() {
        val web = "https://play.google.com/store/apps/details?id=net.galrilix.toolbox"
        val app = RuntimeEnvironment.getApplication()
        // With activity checking on, only the web URL has a handler here, and the started intent
        // is expected to carry that URL.
        shadowOf(app).checkActivities(true)
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser)
        rate(downloadThenClose()!!, 4f)
        assertEquals(web, shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun aLowRatingOnlyClosesAndARatedUserIsNotAskedAgain() {
        val dialog = downloadThenClose()!!
        // Three stars neither sets rate_d nor starts any activity.
        rate(dialog, 3f)
        assertFalse(dialog.isShowing)
        assertFalse(rated())
        assertNull(shadowOf(main).nextStartedActivity)

        // With rate_d true the dialog must not appear; the files are deleted before they are
        // downloaded again.
        main.getSharedPreferences("app_n_prefs", Context.MODE_PRIVATE).edit().putBoolean("rate_d", true).commit()
        File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "a.mcpack").delete()
        File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "b.mcpack").delete()
        page.requireView().findViewById<View>(R.id.download_page_card_button_download).performClick()
        page.downloadButton.performClick()
        idleUntil("the download") { page.downloadFinished && DownloadQueue.instance().requests.isEmpty() }
        val before = ShadowDialog.getLatestDialog()
        page.downloadButton.performClick()
        // No new dialog appeared, because the latest is still the one from before the close.
        assertTrue(ShadowDialog.getLatestDialog() === before)
    }

    @Test
    fun aFailedFileClosesTheDialogWithAToastAndCancellingShowsTheListAgain() {
        // Makes the second file's request fail; the finally block clears it so later tests get
        // both files.
        LocalSite.missing += "/files/b.mcpack"
        try {
            openDownloadDialog()
            page.downloadButton.performClick()
            idleUntil("the failure") { !page.dialog.isShowing }
            assertEquals(main.getString(R.string.toast_unable_to_download_file), ShadowToast.getTextOfLatestToast())
            // The worker deletes a failed file's temp, so none remains.
            assertFalse(File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "b.mcpack.temp").exists())
        } finally {
            LocalSite.missing.clear()
        }
        page.requireView().findViewById<View>(R.id.download_page_card_button_download).performClick()
        // Hiding the recycler first lets the test see the cancel path make it visible again.
        page.recycler.visibility = View.GONE
        page.dialog.cancel()
        idleUntil("the cancel") { !page.dialog.isShowing }
        assertEquals(View.VISIBLE, page.recycler.visibility)
    }

    @Test
    fun leavingThePageCancelsTheDownloadAndRemovesItsTempFile() {
        // Port 0 picks a free port; the thread answers one request with a 100000-byte length but
        // sends only 1000 zero bytes, so the worker's next read blocks.
        val server = ServerSocket(0)
        val stalled = thread {
            server.accept().use { socket ->
                socket.getOutputStream().apply {
                    write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".toByteArray())
                    write(ByteArray(1000))
                    flush()
                }
                // The sleep holds the connection open until the test interrupts the thread.
                try { Thread.sleep(60000) } catch (released: InterruptedException) { }
            }
        }
        openDownloadDialog()
        page.urlList = arrayListOf("http://127.0.0.1:${server.localPort}/slow.mcpack", "http://127.0.0.1:8089/files/a.mcpack")
        page.downloadButton.performClick()
        // Built with DownloadWorker.tempPath so the name matches the worker's.
        val temp = File(DownloadWorker.tempPath(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path, "slow.mcpack"))
        // Waits for the slow file's 1000 bytes and for a.mcpack to finish, which leaves only the
        // slow job in the map.
        idleUntil("the first bytes and the other file") { temp.length() == 1000L && DownloadQueue.instance().requests.size == 1 }
        // Runs the posted progress and completion callbacks before checking that the page still
        // counts the download as unfinished.
        shadowOf(Looper.getMainLooper()).idle()
        // one file done while another still runs is not the end of the download
        assertFalse(page.downloadFinished)
        assertEquals(main.getString(R.string.download_page_alert_button_download), page.downloadButton.text)
        val job = DownloadQueue.instance().requests.values.single()

        // Closes the dialog, then leaves the page with back, which is expected to cancel the
        // remaining job.
        page.dialog.dismiss()
        main.onBackPressed()
        idleUntil("the temp file to go") { !temp.exists() }
        // The job is marked, its future cancelled and its entry removed while the socket is still
        // stalled.
        assertEquals(DownloadStatus.CANCELLED, job.status)
        assertTrue(job.future.isCancelled)
        assertFalse(DownloadQueue.instance().requests.containsKey(job.downloadId))
        // The server is released only after the cleanup checks, so those checks did not depend on
        // the stalled read ending.
        stalled.interrupt()
        stalled.join()
        server.close()
        // The listeners were detached, so nothing from the stalled worker reaches the page.
        assertNull(job.callback)
        // The cancelled worker never renamed its temp file into place.
        assertFalse(File(temp.parentFile, "slow.mcpack").exists())
    }
}
