package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer

/**
 * A speech recognizer listener that hears only what voice search uses: the recognized text, the
 * microphone level, the end of listening and its errors (a busy recognizer apart).
 */
abstract class AlarmRecognitionListener : RecognitionListener {

    open fun onRecognizerStopped() = Unit

    open fun onRecognizerError() = Unit

    open fun onRecognizerBusy() = Unit

    /** The best of the recognized texts. */
    protected fun Bundle.getText(): String? = getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()

    override fun onReadyForSpeech(params: Bundle?) = Unit

    override fun onBeginningOfSpeech() = Unit

    override fun onRmsChanged(rmsdB: Float) = Unit

    override fun onBufferReceived(buffer: ByteArray?) = Unit

    override fun onEndOfSpeech() = onRecognizerStopped()

    override fun onError(error: Int) {
        if (error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY) onRecognizerBusy() else onRecognizerError()
    }

    override fun onResults(results: Bundle?) = Unit

    override fun onPartialResults(partialResults: Bundle?) = Unit

    override fun onEvent(eventType: Int, params: Bundle?) = Unit
}
