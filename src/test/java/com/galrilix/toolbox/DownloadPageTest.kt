/*
 * Drives the download page in Robolectric through the helpers openDownloadPage and idleUntil.
 * Without storage permission, the test expects a permission request, and the post's detail screen
 * stays in place. With permission, it checks the two file rows and steps the instruction pager
 * with the next card until the download button appears. For each row it then runs the install
 * dialog to 100% and checks the chooser it starts for the file's content URI. After both rows, the
 * screen must turn to the more-apps page.
 */
package com.galrilix.toolbox

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ui.ContentDetailFragment
import app.ui.DownloadFragment
import app.ui.MoreAppsFragment
import com.galrilix.toolbox.activities.Main
import net.galrilix.toolbox.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The download page with its instructions, and installing / opening a file. */
@RunWith(RobolectricTestRunner::class)
class DownloadPageTest {
    /**
     * Opens the download page with storage granted and waits until the file list has laid out both
     * rows, so getChildAt(0) and getChildAt(1) are not null in the tests.
     */
    private fun fileRows(): Triple<Main, DownloadFragment, RecyclerView> {
        val main = openDownloadPage()
        val page = main.screen() as DownloadFragment
        val files = page.requireView().findViewById<RecyclerView>(R.id.recyclerViewFiles)
        idleUntil("the files") { files.childCount == 2 }
        return Triple(main, page, files)
    }

    @Test
    fun withoutStorageThePermissionsAreRequested() {
        // With grant false, openDownloadPage does not wait for the download page, so the checks
        // below see the state right after the download card's click.
        val main = openDownloadPage(grant = false)
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(321, request.requestCode)
        // Compared as a list, so the order, write before read, matters as well as the request
        // code.
        assertEquals(listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        assertTrue(main.screen() is ContentDetailFragment)
    }

    @Test
    fun thePageListsTheFilesAndNextWalksTheInstructionsToTheDownloadButton() {
        val (main, page, files) = fileRows()
        assertEquals("a.mcpack", files.getChildAt(0).findViewById<TextView>(R.id.file_name).text)
        assertEquals("b.mcpack", files.getChildAt(1).findViewById<TextView>(R.id.file_name).text)
        val pager = page.requireView().findViewById<ViewPager>(R.id.pager_install)
        val steps = main.resources.getStringArray(R.array.instructions)
        assertEquals(steps.size, pager.adapter!!.count)
        val download = page.requireView().findViewById<View>(R.id.download_page_card_button_download)
        // The pager starts at item 0, so with, say, four steps there are three clicks, landing on
        // items 1, 2 and 3; the download button must stay hidden before each click.
        for (step in 1 until steps.size) {
            assertEquals(View.GONE, download.visibility)
            page.nextButtonCard.performClick()
            assertEquals(step, pager.currentItem)
        }
        // Once the last step is shown, the next card hides itself and the download button takes
        // its place.
        assertEquals(View.GONE, page.nextButtonCard.visibility)
        assertEquals(View.VISIBLE, download.visibility)
    }

    @Test
    fun aFileRowInstallsWithProgressThenOpensTheFileAndTheLastLeadsToMoreApps() {
        val (main, page, files) = fileRows()
        for (row in 0..1) {
            files.getChildAt(row).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(main.getString(R.string.download_page_alert_topic_install), dialog.findViewById<TextView>(R.id.alert_topic).text)
            val button = dialog.findViewById<Button>(R.id.alert_button_download)
            button.performClick()
            idleUntil("the install progress") { page.downloadFinished }
            assertEquals("100%", dialog.findViewById<TextView>(R.id.alert_progress).text)
            assertEquals(main.getString(R.string.download_page_alert_button_open_file_text), button.text)
            button.performClick()
            // nextStartedActivity removes the intent it returns, so the second row reads its own
            // chooser and not the first row's.
            val chooser = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val open = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            val name = if (row == 0) "a.mcpack" else "b.mcpack"
            assertEquals("content://net.galrilix.toolbox.provider/downloads/$name", open.dataString)
            // Masking with and checks that the read grant is set, whatever other flags the intent
            // carries.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
            assertTrue(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.exists())
        }
        // Only after both rows have been opened does the test wait for the screen to change.
        idleUntil("the more-apps screen") { main.screen() is MoreAppsFragment }
    }
}
