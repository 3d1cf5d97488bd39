package com.ralvilix.testing

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import com.ralvilix.core.utils.activity.getNavHostChildFragment
import com.ralvilix.digital.tru.activity.RootActivity
import com.ralvilix.digital.tru.fragment.MainFragment
import com.ralvilix.stubs.BackendStub
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import com.ralvilix.core.data.Result
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A test of the whole app (TRUApp from the manifest) against the backend stand-in, which runs once
 * per test JVM on a free localhost port; the `tru.baseUrl` setting points the app at it.
 */
@RunWith(AppTestRunner::class)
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

    /** Starts the app as the launcher does (TRUApp, then RootActivity) and waits for the main screen. */
    protected fun launchToMainScreen(intent: Intent? = null): RootActivity =
        launch(intent).also { activity ->
            waitUntil("the main screen") { activity.getNavHostChildFragment() is MainFragment }
        }

    /** Starts TRUApp's launcher activity, RootActivity, with the given intent. */
    protected fun launch(intent: Intent? = null): RootActivity =
        (if (intent == null) Robolectric.buildActivity(RootActivity::class.java)
        else Robolectric.buildActivity(RootActivity::class.java, intent)).setup().get()

    /** An object from the app's Koin graph, as the screens get it. */
    protected inline fun <reified T : Any> appGet(): T = GlobalContext.get().koin.get()

    /** The value of a successful repository call; any other result fails the test. */
    protected fun <T> Result<T>.value(): T = (this as? Result.Success)?.data ?: throw AssertionError("Expected success, got $this")

    /** The screen on top of the current tab (or of the root graph, before the main screen). */
    protected fun RootActivity.currentScreen(): Fragment? = getCurrentFragment()

    private object Backend {
        val stub: BackendStub by lazy {
            BackendStub().apply { quiet = true }.start().also {
                System.setProperty("tru.baseUrl", it.baseUrl())
                Runtime.getRuntime().addShutdownHook(Thread { it.stop() })
            }
        }
    }
}
