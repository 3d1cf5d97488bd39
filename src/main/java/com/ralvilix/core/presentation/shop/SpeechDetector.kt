/*
 * Wraps the platform SpeechRecognizer to capture one utterance and hand back either its top text
 * match or a readable error message through Result. start checks that recognition exists,
 * registers this object as the listener and launches a session that asks for free-form speech in
 * the default locale, prefers offline on API 23 and above, and allows up to three candidates.
 * Partial and final results both go through handleResult, which tears the recognizer down and
 * reports the first candidate. The first NO_MATCH or BUSY error restarts the session once without
 * the offline preference, using the isOfflineFailed flag that startRecognition also reads.
 */
package com.ralvilix.core.presentation.shop

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import java.util.Locale

class SpeechDetector(
    private val resultListener: Result,
    private val context: Context
) : RecognitionListener {

    /**
     * Created once per detector from the application context; stopRecognition destroys it.
     */
    private val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context.applicationContext)

    /**
     * Set once, on the first NO_MATCH or BUSY error; from then on startRecognition omits the
     * offline preference and onError stops retrying, so each detector retries at most once.
     */
    private var isOfflineFailed = false

    fun start() {
        if (SpeechRecognizer.isRecognitionAvailable(context)) {
            speechRecognizer.setRecognitionListener(this)
            startRecognition()
        } else {
            stopRecognition()
            resultListener.onFailure("No speech recognition system is available in your device")
        }
    }

    private fun startRecognition() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isOfflineFailed) {
                putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true)
            }
        }
        speechRecognizer.startListening(intent)
    }

    override fun onReadyForSpeech(params: Bundle?) {}

    override fun onBeginningOfSpeech() {}

    override fun onRmsChanged(rmsdB: Float) {}

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onPartialResults(partialResults: Bundle?) {
        // A partial batch is treated like a final one: it ends the session and reports its first
        // entry, or a failure if the batch is empty or missing.
        handleResult(partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION))
    }

    override fun onEndOfSpeech() {}

    override fun onError(error: Int) {
            // not available offline
            // retry with online
            if (!isOfflineFailed && (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY)) {
                // Setting the flag before restarting drops the offline extra, and a second such
                // error falls through to the message mapping below.
                isOfflineFailed = true
                startRecognition()
                return
            }

        // For example ERROR_NETWORK gives "Please check your connection", and any code not listed
        // gives the generic message.
        val errorText = when (error) {
            SpeechRecognizer.ERROR_NO_MATCH -> "No match found"
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "No audion detected"
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Connection timed out"
            SpeechRecognizer.ERROR_NETWORK -> "Please check your connection"
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "System is busy, please try again"
            SpeechRecognizer.ERROR_AUDIO -> "Failed to capture audio"
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Insufficient permission"
            else -> "Something went wrong"
        }

        stopRecognition()
        resultListener.onFailure(errorText)
    }

    override fun onResults(results: Bundle?) {
        handleResult(results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION))
    }

    override fun onEvent(eventType: Int, params: Bundle?) {}

    /**
     * A null bundle or missing key yields null here and is reported as a failure; of up to three
     * candidates only the first is used.
     */
    private fun handleResult(matches: java.util.ArrayList<String>?) {
        stopRecognition()
        if (!matches.isNullOrEmpty()) {
            resultListener.onSuccess(matches[0])
        } else {
            resultListener.onFailure("No matching words found")
        }
    }

    /**
     * Stopping before destroying ends capture, then releases the recognizer.
     */
    private fun stopRecognition() {
        speechRecognizer.stopListening()
        speechRecognizer.destroy()
    }

    /**
     * The caller receives either the detected text or a user-facing message.
     */
    interface Result {
        fun onSuccess(detectedText: String)
        fun onFailure(error: String)
    }
}
