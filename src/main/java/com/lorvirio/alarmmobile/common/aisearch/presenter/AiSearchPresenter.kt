/*
 * Declares the calls the AI search bubble and dialog make into a screen's presenter. They cover
 * taps on the bubble and dialog, typed text and sends, and the microphone with its permission
 * answer. They also cover speech recognition results and errors, back presses, and the bubble's
 * scroll, stop and animation end.
 */
package com.lorvirio.alarmmobile.common.aisearch.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.model.aisearch.client.SearchResponseHandler

/**
 * What the AI search bubble and dialog ask of a screen's presenter.
 */
interface AiSearchPresenter {
    fun onAiSearchBubbleClick()

    fun onAiSearchBubbleClearClicked()

    fun onAiSearchDialogTextChanged(text: String?)

    /**
     * isSuggestionClick tells a tapped suggested query apart from a typed one, and responseHandler
     * may be null.
     */
    fun onAiSearchSendClick(query: String, isSuggestionClick: Boolean, responseHandler: SearchResponseHandler?)

    fun onAiSearchMicrophoneClick()

    fun onRecognitionResults(results: Bundle?)

    fun onRecognitionError(error: Int)

    fun onRecognitionPartialResults(results: Bundle?)

    fun handleMicrophonePermissionResult(isGranted: Boolean)

    fun onAiSearchDialogDismissed()

    fun onAiSearchLearnMoreClick()

    /** True when the back press closed the dialog. */
    fun handleBackButton(appIsResuming: Boolean): Boolean

    fun onAiSearchBubbleScrolled(scrollAmount: Int, sliderWidth: Float)

    /**
     * The arguments come in the opposite order to onAiSearchBubbleScrolled: slider width first,
     * then scroll amount.
     */
    fun onAiSearchBubbleScrollStopped(sliderWidth: Float, scrollAmount: Int)

    fun onAiSearchBubbleAnimationEnded(finalOffset: Float)

    fun clearAiSearchState()
}
