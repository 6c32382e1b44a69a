/*
 * Turns any failed AI search request into the presenter's generic AI search error, then runs the
 * optional follow-up callback.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.model.shared.webservice.error.RequestException
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

internal class LlmSearchErrorHandler(
    private val presenter: SavedClipsVideoPresenterImpl
) : CoroutineResponse.OnError {
    /**
     * Show AI search default error dialog message
     */
    override suspend fun onError(e: RequestException, function: (() -> Unit)?) {
        // The RequestException is not inspected, so every failure shows the same fixed string
        // resource rather than any server text.
        presenter.handleAiSearchError(errorMessage = UiText.Resource(R.string.ai_search_request_failed))
        // The callback runs only after the presenter has the error, and is skipped when null.
        function?.invoke()
    }
}
