/*
 * Tests voice search by registering a recognition service with the package manager, so the app can
 * create a SpeechRecognizer. Each `speak` taps the microphone, checks that the voice overlay is
 * shown and feeds a phrase through the most recent recogniser. A second search on the same screen
 * must use a new recogniser, and the window must accept touches again afterwards.
 */
package com.ralvilix.digital.tru.fragment.shop

import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.RootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

/**
 * The microphone in the search bar: the host's recogniser hears a phrase and the app searches it;
 * a second voice search in the same screen works as well.
 */
class VoiceSearchTest : ShopTest() {

    @Test
    fun aRecognisedPhraseSearchesAndASecondVoiceSearchWorks() {
        val activity = launchToMainScreen()
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Registered with the RecognitionService interface filter, so lookups for recognition
        // services find it.
        val recognizer = ComponentName("com.example.speech", "com.example.speech.Recognizer")
        shadowOf(activity.packageManager).apply {
            addServiceIfNotPresent(recognizer)
            addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        }

        activity.openShopTab()
        val first = speak(activity, "barbie")
        activity.listing("barbie").waitForProducts(3)

        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the shop screen again") { activity.currentScreen() is ShopFragment }
        val second = speak(activity, "nerf")
        // Checks identity, not equality: the second tap must create a new recogniser rather than
        // reuse the first.
        assertNotSame("a new recogniser for the second search", first, second)
        activity.listing("nerf").waitForProducts(2)
        // Zero means FLAG_NOT_TOUCHABLE is clear, so the window accepts touches once the search is
        // done.
        assertEquals("touches are restored", 0,
            activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /** Taps the microphone; the host's recogniser then hands in [phrase]. */
    private fun speak(activity: RootActivity, phrase: String): SpeechRecognizer {
        val shop = activity.currentScreen() as ShopFragment
        shop.requireView().findViewById<ImageButton>(R.id.bVoiceSearch).performClick()
        assertEquals(View.VISIBLE, shop.requireView().findViewById<View>(R.id.voiceSearch).visibility)
        // The recogniser created by the tap above, the most recent one Robolectric has recorded.
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        // Delivers the results bundle with a single candidate, so that phrase is the one searched.
        shadowOf(recognizer).triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(phrase))
        })
        return recognizer
    }
}
