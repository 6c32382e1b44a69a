/*
 * Routes a successful AI search response by its query class: only OKAY reaches the presenter's
 * result handling, while NOT_SET, UNREASONABLE and SOS show the response's activity filter
 * description as an AI search error. It is the success counterpart of LlmSearchErrorHandler, and
 * both report into the same SavedClipsVideoPresenterImpl.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.model.aisearch.businessobject.QueryClassEnum
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

internal class LlmSearchResponseHandler<T : BaseResponse>(
    private val presenter: SavedClipsVideoPresenterImpl
) : CoroutineResponse.OnSuccess<SearchResponse> {

    /**
     * Check if queryClass is OKAY
     * If yes - send LlmSearchResponse to the SavedClipsVideoPresenter
     * If no - show the activity filter description of the response as an AI search error
     */
    override suspend fun onSuccess(response: SearchResponse) {

        // The raw queryClass value is mapped to the enum first, so how unknown values map is
        // decided by QueryClassEnum.fromValue.
        val queryClassEnum = QueryClassEnum.fromValue(response.queryClass)

        when (queryClassEnum) {
            // The three error branches wrap the server-provided description as literal text rather
            // than a string resource, so the server's wording is shown as sent.
            QueryClassEnum.NOT_SET -> {
                presenter.handleAiSearchError(errorMessage = UiText.Text(response.activityFilterDescription))
            }

            QueryClassEnum.OKAY -> presenter.handleLlmSearchResponse(response)

            QueryClassEnum.UNREASONABLE -> {
                presenter.handleAiSearchError(errorMessage = UiText.Text(response.activityFilterDescription))
            }

            QueryClassEnum.SOS -> {
                presenter.handleAiSearchError(errorMessage = UiText.Text(response.activityFilterDescription))
            }
        }
    }
}
