package com.ralvilix.testing

import android.os.Looper
import com.ralvilix.stubs.BackendStub
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A test of the whole app (TRUApp from the manifest) against the backend stand-in, which runs once
 * per test JVM on a free localhost port; the `tru.baseUrl` setting points the app at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected val backend: BackendStub get() = Backend.stub

    @Before
    fun pointAppAtBackend() {
        FakeAndroidKeyStore.install()
        Backend.stub
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Runs the main looper until [done] holds, letting background calls to the stand-in finish. */
    protected fun waitUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private object Backend {
        val stub: BackendStub by lazy {
            BackendStub().apply { quiet = true }.start().also {
                System.setProperty("tru.baseUrl", it.baseUrl())
                Runtime.getRuntime().addShutdownHook(Thread { it.stop() })
            }
        }
    }
}
