/*
 * Runs the AI search bubble and chat dialog by turning taps, typed text, speech recognition
 * callbacks and bubble drags into updates of a shared presenter state, and by sending search
 * requests through a client. A host attaches a view, client and coroutine scope first; while those
 * are null, view calls and coroutine launches are skipped but state updates still happen. A final
 * speech result schedules an auto-send after five seconds, and editing, a mic click, a send, a
 * recognition error or a dialog reset cancels it. A search fetches categorized activity filters
 * from the response handler, sends the query with them, and then either passes an OKAY result back
 * to the handler or appends an error message to the chat.
 */
package com.lorvirio.alarmmobile.common.aisearch.presenter

import android.os.Bundle
import android.speech.SpeechRecognizer
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.common.aisearch.analytics.AiSearchAnalyticsFeature
import com.lorvirio.alarmmobile.common.aisearch.analytics.AiSearchAnalyticsLlmMicButtonAction
import com.lorvirio.alarmmobile.common.aisearch.analytics.AiSearchAnalyticsLlmSearchAction
import com.lorvirio.alarmmobile.common.aisearch.model.AiSearchType
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchChatMessage
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchView
import com.lorvirio.alarmmobile.common.aisearch.util.containsSuggestions
import com.lorvirio.alarmmobile.common.aisearch.util.removeSuggestions
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.ActivityFilterCategoryItem
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.aisearch.businessobject.QueryClassEnum
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchContext
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClient
import com.lorvirio.alarmmobile.model.aisearch.client.SearchResponseHandler
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.error.RequestException
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The state property and updateState come from the delegated PresenterState, so every copy below
 * goes through stateDelegate.
 */
class AiSearchPresenterDelegate(
    stateDelegate: PresenterStateDelegate<AiSearchPresenterState>,
    private val msaManager: IMultiSystemAccessManager
) : AiSearchPresenter,
    PresenterState<AiSearchPresenterState> by stateDelegate {

    /**
     * Holds at most one pending auto-send; each new schedule cancels the previous job before
     * replacing it.
     */
    private var autoSendJob: Job? = null
    /**
     * Tracks the in-flight search so that a newer send or resetDialogState can cancel it.
     */
    private var searchRequestJob: Job? = null

    private var client: AiSearchDialogClient? = null
    private var presenterScope: CoroutineScope? = null
    private var view: AiSearchView? = null
    /**
     * Bubble offset along its slider; scrolling keeps it within 0 to sliderWidth, and the end of
     * the snap animation overwrites it.
     */
    var aiSearchBubbleOffset: Float = 0f
    /**
     * Read only when the lazy suggestions are first built, so changing it after that has no effect
     * on them.
     */
    private var hasVideoAnalyticsPermission: Boolean = false

    /**
     * Atomic mirror of state.isListening; toggleListening flips it and partial results read it to
     * decide whether to stop.
     */
    val isListening = AtomicBoolean(false)

    /**
     * Must run before the other handlers, or their view calls and launches are skipped; each call
     * replaces all four references.
     */
    fun attachAiSearchView(
        aiSearchView: AiSearchView?,
        hasVideoAnalyticsPermission: Boolean,
        client: AiSearchDialogClient?,
        presenterScope: CoroutineScope
    ) {
        view = aiSearchView
        this.client = client
        this.presenterScope = presenterScope
        this.hasVideoAnalyticsPermission = hasVideoAnalyticsPermission
    }

    /**
     * Cancels a pending auto-send and drops the references; a running search job is not cancelled
     * here, because resetDialogState does that.
     */
    fun detachAiSearchView() {
        clearPendingAutoSendJob()
        view = null
        client = null
        presenterScope = null
        hasVideoAnalyticsPermission = false
    }

    override fun onAiSearchBubbleClick() {
        view?.disableUnderlyingInteraction()
        // Opens the dialog. Suggestions are stripped if the state asks for that, kept as they are
        // if already present, and otherwise the two suggestions are put before any earlier
        // messages.
        updateState { currentState ->
            currentState.copy(
                aiSearchType = AiSearchType.DIALOG,
                messages = when {
                    // Hide suggestions when the state asks for it
                    currentState.shouldHideSuggestions -> {
                        currentState.messages.removeSuggestions().toPersistentList()
                    }
                    currentState.messages.containsSuggestions() -> {
                        // if suggestions are already shown, don't add them again
                        currentState.messages
                    }
                    else -> {
                        (suggestions + currentState.messages).toPersistentList()
                    }
                }
            )
        }
    }

    /**
     * Clears the stored summary and filter description first, then asks the view to clear its
     * results.
     */
    override fun onAiSearchBubbleClearClicked() {
        clearAiSearchState()
        view?.clearSearchResults()
    }

    override fun onAiSearchDialogTextChanged(text: String?) {
        // Edits are ignored while input is disabled, which is the case after a typed query is sent
        // and until its request finishes or fails.
        if (!state.value.isInputEnabled) return

        // Editing cancels a pending auto-send, so text changed by hand is not sent on its own.
        clearPendingAutoSendJob()

        updateState { currentState ->
            currentState.copy(
                text = text,
                messages = currentState.messages.removeSuggestions().toPersistentList(),
                isInputEnabled = true
            )
        }
    }

    /**
     * When isSuggestionClick is false, input stays locked until the request ends; a suggestion tap
     * leaves it enabled.
     */
    override fun onAiSearchSendClick(
        query: String,
        isSuggestionClick: Boolean,
        responseHandler: SearchResponseHandler?
    ) {
        clearPendingAutoSendJob()
        updateState { currentState ->
            currentState.copy(
                text = null,
                messages = (currentState.messages.removeSuggestions() +
                    AiSearchChatMessage.UserQuery(UiText.Text(query))).toPersistentList(),
                processingMessage = UiText.Resource(R.string.ai_search_processing_message),
                isInputEnabled = isSuggestionClick,
                isRequestFinished = false
            )
        }

        // Without a handler, only the chat state changes and no request is made.
        responseHandler?.let { makeSearchRequest(query, it) }
    }

    override fun onAiSearchMicrophoneClick() {
        clearPendingAutoSendJob()
        toggleListening()
    }

    override fun onRecognitionResults(results: Bundle?) {
        val spokenText: ArrayList<String>? =
            results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // Only the first candidate is used, and a final result arms the five-second auto-send.
        spokenText?.firstOrNull()?.let {
            setRecognizedText(it, true)
        }
        // The flag and the state are both reset, whether or not any text was recognized.
        isListening.set(false)
        updateState { currentState ->
            currentState.copy(isListening = false)
        }
    }

    // No-match and speech-timeout errors are common and are not shown to the user.
    override fun onRecognitionError(error: Int) {
        isListening.set(false)

        // Any recognition error also cancels a pending auto-send.
        clearPendingAutoSendJob()
        when (error) {
            SpeechRecognizer.ERROR_NO_MATCH, SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> {
                updateState { currentState ->
                    currentState.copy(isListening = false)
                }
            }

            else -> {
                // Other errors add a speech recognition error message to the end of the chat.
                updateState { currentState ->
                    currentState.copy(
                        messages = (
                            currentState.messages +
                                AiSearchChatMessage.ErrorMessage(
                                    UiText.Resource(R.string.ai_search_speech_recognition_error)
                                )
                            ).toPersistentList(),
                        isListening = false
                    )
                }
            }
        }
    }

    override fun onRecognitionPartialResults(results: Bundle?) {
        val spokenText: ArrayList<String>? =
            results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // Partial results update the text without auto-sending. For example, a 201-character
        // partial is stored trimmed to 200 characters and stops listening if it is still active.
        spokenText?.firstOrNull()?.let { text ->
            setRecognizedText(text)

            if (text.length > MAX_QUERY_LENGTH && isListening.get()) {
                toggleListening()
            }
        }
    }

    override fun handleMicrophonePermissionResult(isGranted: Boolean) {
        // A denied permission changes nothing.
        if (isGranted) {
            toggleListening()
        }
    }

    /**
     * getAndSet returns the old value. If the old value was true, listening stops; if it was
     * false, listening starts and the mic event is logged. With no view attached, the flag is not
     * flipped.
     */
    private fun toggleListening() {
        view?.let { view ->
            if (isListening.getAndSet(!isListening.get())) {
                view.stopListening()
            } else {
                view.startListening()
                ADCAnalyticsUtils.logFeatureEvent(AiSearchAnalyticsFeature, AiSearchAnalyticsLlmMicButtonAction.eventName)
            }
            updateState { currentState ->
                currentState.copy(isListening = isListening.get())
            }
        }
    }

    /**
     * Returns to bubble mode and then resets the dialog, which cancels the auto-send and the
     * search jobs.
     */
    override fun onAiSearchDialogDismissed() {
        view?.enableUnderlyingInteraction()
        updateState { currentState ->
            currentState.copy(aiSearchType = AiSearchType.BUBBLE)
        }
        resetDialogState()
    }

    override fun onAiSearchLearnMoreClick() {
        view?.showAiDisclaimer()
    }

    private fun setRecognizedText(text: String, shouldAutoSend: Boolean = false) {
        // Trims to MAX_QUERY_LENGTH, then title-cases a lowercase first character with the default
        // locale. For example, "show front door" becomes "Show front door".
        var trimmedText = text.take(MAX_QUERY_LENGTH)
        if (trimmedText.isNotEmpty()) {
            val firstChar = trimmedText[0]
            val uppercased = if (firstChar.isLowerCase()) {
                firstChar.titlecase(Locale.getDefault())
            } else {
                firstChar.toString()
            }
            trimmedText = uppercased + trimmedText.substring(1)
        }

        // Suggestions are removed once recognized text appears.
        updateState { currentState ->
            currentState.copy(
                text = trimmedText,
                messages = currentState.messages.removeSuggestions().toPersistentList()
            )
        }

        if (shouldAutoSend) {
            scheduleAutoSend(trimmedText)
        }
    }

    /**
     * After 5000 ms, sends only if the current text is non-empty and still equals the recognized
     * text, so an edit or a cleared field prevents the send. The send goes through the view's
     * autoPerformSearch, and nothing is scheduled without a scope.
     */
    private fun scheduleAutoSend(recognizedText: String) {
        autoSendJob?.cancel()
        autoSendJob = presenterScope?.launch {
            delay(5000)
            state.value.text
                ?.takeIf {
                    it.isNotEmpty() && it == recognizedText
                }
                ?.let { view?.autoPerformSearch(it) }
        }
    }

    override fun handleBackButton(appIsResuming: Boolean): Boolean {
        // Back is consumed only when the dialog is open and the app is not resuming; otherwise the
        // caller handles it.
        if (!appIsResuming && state.value.aiSearchType == AiSearchType.DIALOG) {
            onAiSearchDialogDismissed()
            return true
        }
        return false
    }

    override fun onAiSearchBubbleScrolled(scrollAmount: Int, sliderWidth: Float) {
        // Adds the scroll and clamps the result. For example, offset 80, scroll 50 and width 100
        // give 130, clamped to 100.
        aiSearchBubbleOffset += scrollAmount
        aiSearchBubbleOffset = aiSearchBubbleOffset.coerceIn(0f, sliderWidth)
        view?.updateAiSearchBubblePosition(aiSearchBubbleOffset)
    }

    override fun onAiSearchBubbleScrollStopped(sliderWidth: Float, scrollAmount: Int) {
        // Snaps to the far end only if both the offset and scrollAmount exceed half the width.
        // With width 100 and offset 70, a scrollAmount of 60 gives 100 and a scrollAmount of 40
        // gives 0. The offset is stored when the animation ends, not here.
        val threshold = sliderWidth / 2
        val targetOffset = when {
            aiSearchBubbleOffset > threshold && scrollAmount > threshold -> sliderWidth
            else -> 0f
        }
        view?.animateAiSearchBubblePosition(targetOffset)
    }

    override fun onAiSearchBubbleAnimationEnded(finalOffset: Float) {
        aiSearchBubbleOffset = finalOffset
    }

    fun onRequestSuccessful() {
        // Dismissing also resets the dialog state, so this runs only after a summary has been
        // stored.
        if (!state.value.searchSummary.isNullOrEmpty()) {
            // Close the dialog once a search summary is available.
            onAiSearchDialogDismissed()
        }
    }

    private fun makeSearchRequest(query: String, responseHandler: SearchResponseHandler) {
        // Empty queries send nothing. A new request cancels the one still running, and finally
        // clears the job reference, if it still points to this job, whether it completes, fails
        // or is cancelled.
        if (query.isNotEmpty()) {
            searchRequestJob?.cancel()
            searchRequestJob = presenterScope?.launch {
                try {
                    // Filters are fetched first because their catalog is sent with the query; a
                    // null response shows the generic failure message.
                    val filterResponse = responseHandler.getCategorizedActivityFiltersResponse()
                    if (filterResponse == null) {
                        onRequestError()
                    } else {
                        ADCAnalyticsUtils.logFeatureEvent(
                            AiSearchAnalyticsFeature,
                            AiSearchAnalyticsLlmSearchAction.eventName
                        )

                        client?.doSearchRequest(
                            buildSearchModel(
                                query,
                                filterResponse.catalog
                            )
                        )?.getResponse(
                            success = object : CoroutineResponse.OnSuccess<SearchResponse> {
                                override suspend fun onSuccess(searchResponse: SearchResponse) {
                                    // Only OKAY is passed to the handler. The other classes show
                                    // the server's filter description as the error, or the generic
                                    // message if that description is empty.
                                    when (QueryClassEnum.fromValue(searchResponse.queryClass)) {
                                        QueryClassEnum.OKAY ->
                                            handleSearchResponse(
                                                searchResponse,
                                                filterResponse,
                                                responseHandler
                                            )

                                        QueryClassEnum.NOT_SET, QueryClassEnum.UNREASONABLE, QueryClassEnum.SOS ->
                                            onRequestError(searchResponse.activityFilterDescription)
                                    }
                                }
                            },
                            e = object : CoroutineResponse.OnError {
                                // Shows the generic failure message first, then runs the callback
                                // that came with the error.
                                override suspend fun onError(e: RequestException, func: (() -> Unit)?) {
                                    onRequestError()
                                    func?.invoke()
                                }
                            }
                        )
                    }
                } finally {
                    // A newer request may already have replaced the field after this one was
                    // cancelled, so only a matching job clears it.
                    if (searchRequestJob === coroutineContext[Job]) {
                        searchRequestJob = null
                    }
                }
            }
        }
    }

    /**
     * Stores the filter description and re-enables input before handing the response and filters
     * to the handler; the processing message is not cleared here.
     */
    private fun handleSearchResponse(
        searchResponse: SearchResponse,
        filterResponse: GetCategorizedActivityFiltersResponse,
        responseHandler: SearchResponseHandler
    ) {
        updateState { currentState ->
            currentState.copy(
                activityFilterDescription = searchResponse.activityFilterDescription,
                isInputEnabled = true
            )
        }

        responseHandler.handleSearchResponse(searchResponse, filterResponse)
    }

    /**
     * Appends the error message, clears the processing message, marks the request finished and
     * re-enables input, so the user can retry.
     */
    private fun onRequestError(message: String? = null) {
        updateState { currentState ->
            currentState.copy(
                messages = (
                    currentState.messages +
                        AiSearchChatMessage.ErrorMessage(
                            if (!message.isNullOrEmpty()) {
                                UiText.Text(message)
                            } else {
                                UiText.Resource(R.string.ai_search_request_failed)
                            }
                        )
                    ).toPersistentList(),
                processingMessage = null,
                isRequestFinished = true,
                isInputEnabled = true
            )
        }
    }

    /**
     * Stamps the query with the current time as an ISO string in the time zone from msaManager,
     * and sends the filter catalog along with it.
     */
    private fun buildSearchModel(
        query: String,
        categorizedFilters: List<ActivityFilterCategoryItem>
    ) = SearchModel(
        context = SearchContext.ACTIVITY,
        userQuery = query,
        timestampWithOffsets = AlarmDateUtils.formatDateAsIsoStringWithTimezone(
            date = Date(),
            timezone = msaManager.timeZone
        ),
        catalogMws = categorizedFilters
    )

    /**
     * Only the summary and filter description are cleared; the chat messages stay.
     */
    override fun clearAiSearchState() {
        updateState { currentState ->
            currentState.copy(
                searchSummary = null,
                activityFilterDescription = null
            )
        }
    }

    fun clearPendingAutoSendJob() {
        autoSendJob?.cancel()
        autoSendJob = null
    }

    private fun cancelRunningSearchRequest() {
        searchRequestJob?.cancel()
        searchRequestJob = null
    }

    /**
     * Cancels both jobs and unlocks input; the chat history is kept.
     */
    fun resetDialogState() {
        clearPendingAutoSendJob()
        cancelRunningSearchRequest()
        updateState { currentState ->
            currentState.copy(
                processingMessage = null,
                isRequestFinished = true,
                isInputEnabled = true
            )
        }
    }

    /**
     * Two suggestions; the first depends on video analytics permission as it was on the first
     * dialog open.
     */
    private val suggestions by lazy {
        listOf(
            AiSearchChatMessage.Suggestion(
                UiText.Resource(
                    if (hasVideoAnalyticsPermission) {
                        R.string.ai_search_suggestion_video
                    } else {
                        R.string.ai_search_suggestion_non_video
                    }
                )
            ),
            AiSearchChatMessage.Suggestion(
                UiText.Resource(R.string.ai_search_suggestion_generic)
            )
        )
    }

    companion object {
        /**
         * Limits recognized text and stops listening once a partial result is longer.
         */
        private const val MAX_QUERY_LENGTH = 200
    }
}
