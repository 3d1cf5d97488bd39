package com.ralvilix.digital.tru.fragment.home

import android.os.Looper
import com.ralvilix.testing.AppTest
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The Home tab's tests: the app's clock runs on as they wait, as on a device. */
abstract class HomeTest : AppTest() {

    /**
     * The loading stars (CommonView) restart their animation without end; with frames drawn as
     * soon as they are asked for, one idle() of the main looper would never return. Frames are
     * drawn as the clock moves instead, which [await] does.
     */
    @Before
    fun drawFramesAsTheClockMoves() {
        ShadowChoreographer.setPaused(true)
    }

    /** Lets the app's clock run on in steps, with its background calls to the stand-in, until [done] holds. */
    protected fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }
}
