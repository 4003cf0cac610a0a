package com.galrilix.toolbox

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import org.robolectric.Shadows.shadowOf

/** Serves stubs/site on 127.0.0.1:8089, the address the app's URL strings name; started once per JVM. */
object LocalSite {
    init {
        try {
            val root = File("stubs/site").canonicalFile
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 8089), 0)
            server.createContext("/") { exchange ->
                val file = File(root, exchange.requestURI.path).canonicalFile
                if (file.isFile && file.path.startsWith(root.path)) {
                    exchange.sendResponseHeaders(200, file.length())
                    exchange.responseBody.use { file.inputStream().copyTo(it) }
                } else {
                    exchange.sendResponseHeaders(404, -1)
                }
                exchange.close()
            }
            server.start()
        } catch (alreadyServed: BindException) {
            // another class loader of this JVM, or the start command, serves it already
        }
    }

    fun serve() = Unit
}

/** Runs the main looper until the condition holds; network answers arrive on other threads meanwhile. */
fun idleUntil(what: String, timeoutMillis: Long = 15000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
