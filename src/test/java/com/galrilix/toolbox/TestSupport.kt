package com.galrilix.toolbox

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galrilix.toolbox.activities.Main
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import net.galrilix.toolbox.R
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** Serves stubs/site on 127.0.0.1:8089, the address the app's URL strings name; started once per JVM. */
object LocalSite {
    /** Paths that a test makes the site answer with 404. */
    val missing = mutableSetOf<String>()

    init {
        try {
            // Resolved against the working directory, so tests must run from the project root.
            val root = File("stubs/site").canonicalFile
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 8089), 0)
            server.createContext("/") { exchange ->
                val file = File(root, exchange.requestURI.path).canonicalFile
                // Canonical paths must stay under root, so ".." cannot reach files outside it. A
                // path in missing gets 404 even when the file exists.
                if (file.isFile && file.path.startsWith(root.path) && exchange.requestURI.path !in missing) {
                    exchange.sendResponseHeaders(200, file.length())
                    exchange.responseBody.use { file.inputStream().copyTo(it) }
                } else {
                    // A length of -1 sends no response body.
                    exchange.sendResponseHeaders(404, -1)
                }
                exchange.close()
            }
            server.start()
        } catch (alreadyServed: BindException) {
            // another class loader of this JVM, or the start command, serves it already
        }
    }

    /**
     * Does nothing itself. Calling it forces the object's init, which starts the server once.
     */
    fun serve() = Unit
}

/** Runs the main looper until the condition holds; network answers arrive on other threads meanwhile. */
fun idleUntil(what: String, timeoutMillis: Long = 15000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // Each pass runs the posted main-looper work, then checks. The 20 ms sleep gives network
        // threads time. It throws, naming what was awaited, after the default 15 s.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** Main started directly, as Splash's openNextActivity starts it, with the site's posts listed. */
fun startMain(): ActivityController<Main> {
    LocalSite.serve()
    val controller = Robolectric.buildActivity(Main::class.java).setup()
    val main = controller.get()
    // Waits until the 3 rows are laid out, not merely loaded, since callers click rows by index.
    idleUntil("the posts") { main.shownList()?.childCount == 3 }
    return controller
}

fun Main.screen(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.fragment_container)

fun Main.shownList(): RecyclerView? =
    screen()?.view?.findViewById(R.id.recycler_content_list)

/** Main with storage granted (or not), on the download page of the first post (two files). */
fun openDownloadPage(grant: Boolean = true): Main {
    val main = startMain().get()
    if (grant) {
        // The grant comes before the download click, because that click is where storage access is
        // decided.
        shadowOf(main.application).grantPermissions(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    main.shownList()!!.getChildAt(0).performClick()
    idleUntil("the post") { main.screen() is app.ui.ContentDetailFragment }
    main.screen()!!.requireView().findViewById<android.view.View>(R.id.card_button_download).performClick()
    // Without a grant no download page opens, so there is nothing to wait for.
    if (grant) idleUntil("the download page") { main.screen() is app.ui.DownloadFragment && main.screen()!!.view != null }
    return main
}
