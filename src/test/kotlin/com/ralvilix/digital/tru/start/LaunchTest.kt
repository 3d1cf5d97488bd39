/*
 * Starts the app to its main screen and checks what startup leaves behind: a non-empty guest token
 * with a GUEST session in the TokenManager, and a visible bottom navigation whose menu holds the
 * five tabs in order. It then draws the window's decor view into a bitmap and saves it as a PNG.
 * @GraphicsMode NATIVE makes Robolectric render real pixels, without which the saved image would
 * be blank.
 */
package com.ralvilix.digital.tru.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvilix.core.data.TokenManager
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.digital.tru.R
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app starts against the stand-in: splash, remote config, a guest token, then the main screen
 * with its five tabs. Also the start command: it writes what is on the screen to
 * build/app/target/screen/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest : AppTest() {

    @Test
    fun launchReachesTheMainScreenWithAGuestToken() {
        val activity = launchToMainScreen()

        val tokens = GlobalContext.get().koin.get<TokenManager>()
        assertTrue("a guest token is stored", tokens.getAuthToken().isNotEmpty())
        assertEquals(SessionType.GUEST, tokens.getSessionType())

        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(View.VISIBLE, tabs.visibility)
        // The list is compared as a whole, so a missing, extra or reordered tab fails the test.
        assertEquals(
            listOf(R.id.nav_home, R.id.nav_shop, R.id.nav_bag, R.id.nav_wishlist, R.id.nav_account),
            (0 until tabs.menu.size()).map { tabs.menu.getItem(it).itemId }
        )

        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and mkdirs creates target/screen when it
        // is missing.
        val png = File("target/screen/main.png").apply { parentFile.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Main screen written to ${png.absolutePath}")
    }
}
