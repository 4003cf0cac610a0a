/*
 * Checks three library classes on their own, under Robolectric for the main looper.
 * DelegateFutureListener must either mark the worker's result for retry or hand it the given
 * future, depending on the worker's unmet-constraints flag. WorkManagerTaskExecutor's background
 * executor must run tasks one at a time in submission order, and its main-thread executor must
 * wait for the main looper. The ll converter is checked on a filled and an empty ld, and its
 * reverse call a must throw.
 */
package com.galrilix.toolbox

import android.os.Looper
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.DelegateFutureListener
import com.google.common.util.concurrent.SettableFuture
import com.yandex.metrica.impl.ob.ky
import com.yandex.metrica.impl.ob.ld
import com.yandex.metrica.impl.ob.ll
import com.yandex.metrica.impl.ob.us
import java.util.Collections
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The library pieces that the app carries. */
@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    @Test
    fun theConstraintCheckRetriesOrHandsOnTheDelegatesFuture() {
        val future = SettableFuture.create<Any>()
        val unmet = ConstraintTrackingWorker().apply { areConstraintsUnmet = true }
        DelegateFutureListener(unmet, future).run()
        assertTrue(unmet.future.retry)
        assertNull(unmet.future.delegate)

        val met = ConstraintTrackingWorker()
        DelegateFutureListener(met, future).run()
        assertFalse(met.future.retry)
        assertSame(future, met.future.delegate)
    }

    @Test
    fun theTaskExecutorsRunOnTheMainThreadAndOneAfterAnother() {
        // Four threads could run tasks side by side, and each task sleeps between start and end,
        // so any overlap would interleave the events list.
        val pool = Executors.newFixedThreadPool(4)
        val executors = WorkManagerTaskExecutor(pool)
        val events = Collections.synchronizedList(ArrayList<String>())
        for (i in 0 until 20) {
            executors.backgroundExecutor.execute {
                events.add("start $i")
                Thread.sleep(2)
                events.add("end $i")
            }
        }
        val deadline = System.currentTimeMillis() + 10000
        // Waits up to ten seconds for all 40 events, two per task, before shutting the pool down.
        while (events.size < 40 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        pool.shutdown()
        assertEquals((0 until 20).flatMap { listOf("start $it", "end $it") }, events)

        var ranOn: Thread? = null
        executors.mainThreadExecutor.execute { ranOn = Thread.currentThread() }
        // Robolectric's main looper does not run posted work on its own, so nothing has run until
        // idle is called.
        assertNull(ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, ranOn)
    }

    @Test
    fun aCrashReportBecomesAProtoWithOnlyItsPresentFields() {
        val converter = ll()
        val crash = IllegalStateException("boom")
        val report = ld().apply {
            b = crash
            c = ky("main", crash.stackTrace)
            e = "it broke"
            f = mapOf("os" to "15")
        }
        val proto = converter.b(report) as us.c_2
        assertTrue(proto.b.startsWith("java.lang.IllegalStateException: boom"))
        assertTrue(proto.c.startsWith("main"))
        assertEquals("it broke", proto.d)
        // The one-entry map comes out as key=value text; the order for several entries is not
        // checked.
        assertEquals("os=15", proto.e)
        assertNull(proto.f)

        val empty = converter.b(ld()) as us.c_2
        assertNull(empty.b)
        assertNull(empty.c)
        assertNull(empty.d)
        // With no map set, e is an empty string rather than null.
        assertEquals("", empty.e)
        try {
            converter.a(proto)
            // Reached only if a returns; AssertionError is not caught below, so the test then
            // fails.
            throw AssertionError("a proto cannot be turned back into a report")
        } catch (expected: UnsupportedOperationException) {
        }
    }
}
