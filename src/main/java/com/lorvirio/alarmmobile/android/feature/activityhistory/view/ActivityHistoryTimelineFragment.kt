/*
 * Shows the activity timeline in a RecyclerView and hosts a Compose AI search overlay above it.
 * The fragment is the view for its presenter: the presenter pushes days, spinner and empty states,
 * dialogs and bubble offsets through the view methods, and user actions are handed back to it.
 * These actions are event taps, menu items, AI search input, speech results and dialog results.
 * showHistoryDays flattens each day into a header row followed by its event rows, which
 * TimelineRowsAdapter binds with a single item layout. A SpeechRecognizer is made on the first
 * startListening call, kept for later calls and destroyed with the view.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.content.Intent
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import android.os.Bundle
import androidx.core.os.BundleCompat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryTimelineClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenterImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.AssociateDeviceActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.AssociateDeviceActionSheetClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.android.feature.history.getEventGlyph
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.ActivityTimezonesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.ActivityTimezonesFragment
import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import java.text.DateFormat
import java.util.TimeZone
import com.lorvirio.alarmmobile.android.R as AppR
import com.lorvirio.alarmmobile.common.aisearch.model.AiSearchType
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterState
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchDialogUiState
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchBubble
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchDialog
import com.lorvirio.alarmmobile.commonui.util.getString

import kotlinx.coroutines.flow.StateFlow

/**
 * Renders either the search bubble or the search dialog, picked by the presenter state's
 * aiSearchType. Every user action goes to the callbacks, so this composable keeps no state of its
 * own.
 */
@Composable
private fun AiSearchContent(
    flow: StateFlow<AiSearchPresenterState>,
    onBubbleShown: () -> Unit,
    onDialogShown: () -> Unit,
    onBubbleTap: () -> Unit,
    onBubbleClear: () -> Unit,
    onDialogDismiss: () -> Unit,
    onSuggestionClick: (String) -> Unit,
    onSendQuery: (String) -> Unit,
    onTextChanged: (String) -> Unit,
    onMicClick: () -> Unit,
    onLearnMore: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // branch chosen below.
    val uiState by flow.collectAsStateWithLifecycle()
    // The same text serves as the bubble's sample text and as the dialog's placeholder.
    val title = stringResource(R.string.ai_search_ask_about_activity)

    when (uiState.aiSearchType) {
        AiSearchType.BUBBLE -> {
            // This is called during composition, so it runs again on every recomposition of this
            // branch, not once per appearance. The fragment passes a no-op.
            onBubbleShown()
            // The active user query is shown in the bubble when present; a null query passes null
            // through.
            AiSearchBubble(
                sampleTexts = title,
                onBubbleClick = { onBubbleTap() },
                onClear = { onBubbleClear() },
                query = uiState.activeUserQuery?.getString()
            )
        }
        AiSearchType.DIALOG -> {
            // Like onBubbleShown, this runs on each recomposition of the dialog branch.
            onDialogShown()
            // Suggestions go straight to onSuggestionClick with their own text, while Send reads
            // the current input from the state. When that input is null, Send does nothing.
            AiSearchDialog(
                state = AiSearchDialogUiState(
                    messages = uiState.messages,
                    processingMessage = uiState.processingMessage,
                    inputState = uiState.text,
                    placeholder = title,
                    isListening = uiState.isListening,
                    isInputEnabled = uiState.isInputEnabled
                ),
                onDismiss = onDialogDismiss,
                onSendText = onSuggestionClick,
                onSend = {
                    uiState.text?.let { onSendQuery(it) }
                },
                onTextChanged = onTextChanged,
                onMicrophone = onMicClick,
                onLearnMore = onLearnMore
            )
        }
    }
}

/**
 * The activity timeline: the selected system's events, newest day first, each day under its date
 * and each event with its time, description and device. Its menu opens the activity filters, the
 * quick filters, the sheet that saves the filters as a quick filter and the time-zone picker; the
 * history is asked for again when they change it.
 */
class ActivityHistoryTimelineFragment :
    AlarmMvpFragment<ActivityHistoryTimelineClient, ActivityHistoryTimelineView, ActivityHistoryTimelinePresenter>(
        AppR.layout.activity_history_timeline_fragment
    ),
    ActivityHistoryTimelineView {

    /**
     * The click lambda reads presenter only when an event row is tapped, not when the adapter is
     * built.
     */
    private val rowsAdapter = TimelineRowsAdapter { presenter.onEventClicked(it) }

    /**
     * Null until the first startListening call and again after onDestroyView; one instance serves
     * every listening session of a view.
     */
    private var speechRecognizer: SpeechRecognizer? = null

    override fun createPresenter(): ActivityHistoryTimelinePresenter = ActivityHistoryTimelinePresenterImpl(alarmApplication)

    /**
     * Wires the list to the shared adapter and sets the Compose overlay. Suggestion taps pass true
     * to onAiSearchSendClick and typed queries pass false, both with the presenter's
     * searchResponseHandler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(AppR.id.activity_history_timeline_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = rowsAdapter
        }
        view.findViewById<ComposeView>(AppR.id.activity_history_ai_search).setContent {
            AiSearchContent(
                flow = presenter.aiSearchState,
                onBubbleShown = {},
                onDialogShown = {},
                onBubbleTap = presenter::onAiSearchBubbleClick,
                onBubbleClear = presenter::onAiSearchBubbleClearClicked,
                onDialogDismiss = presenter::onAiSearchDialogDismissed,
                onSuggestionClick = { presenter.onAiSearchSendClick(it, true, presenter.searchResponseHandler) },
                onSendQuery = { presenter.onAiSearchSendClick(it, false, presenter.searchResponseHandler) },
                onTextChanged = presenter::onAiSearchDialogTextChanged,
                onMicClick = presenter::onAiSearchMicrophoneClick,
                onLearnMore = presenter::onAiSearchLearnMoreClick,
            )
        }
    }

    override fun onDestroyView() {
        // Releases the recognizer before the view goes, so a later view builds a fresh one in
        // startListening.
        speechRecognizer?.destroy()
        speechRecognizer = null
        super.onDestroyView()
    }

    override fun initAiSearchButton(threshold: Float) = Unit

    /**
     * Only the RecyclerView's enabled flag is changed here; enableUnderlyingInteraction sets it
     * back.
     */
    override fun disableUnderlyingInteraction() {
        requireView().findViewById<RecyclerView>(AppR.id.activity_history_timeline_recycler_view).isEnabled = false
    }

    override fun enableUnderlyingInteraction() {
        requireView().findViewById<RecyclerView>(AppR.id.activity_history_timeline_recycler_view).isEnabled = true
    }

    override fun clearSearchResults() = presenter.onAiSearchResultsCleared()

    /** The spoken query comes back through the presenter's recognition callbacks. */
    override fun startListening() {
        // Reuses the recognizer if one exists; otherwise it creates one and stores it for
        // stopListening and onDestroyView.
        val recognizer = speechRecognizer ?: SpeechRecognizer.createSpeechRecognizer(requireContext()).also { speechRecognizer = it }
        // The listener is set again on each call. Only results, partial results and errors are
        // forwarded to the presenter, and the other callbacks are ignored.
        recognizer.setRecognitionListener(object : RecognitionListener {
            override fun onResults(results: Bundle?) = presenter.onRecognitionResults(results)
            override fun onPartialResults(partialResults: Bundle?) = presenter.onRecognitionPartialResults(partialResults)
            override fun onError(error: Int) = presenter.onRecognitionError(error)
            override fun onReadyForSpeech(params: Bundle?) = Unit
            override fun onBeginningOfSpeech() = Unit
            override fun onRmsChanged(rmsdB: Float) = Unit
            override fun onBufferReceived(buffer: ByteArray?) = Unit
            override fun onEndOfSpeech() = Unit
            override fun onEvent(eventType: Int, params: Bundle?) = Unit
        })
        // Partial results are requested, so onRecognitionPartialResults can receive text before
        // the final onResults.
        recognizer.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true))
    }

    override fun stopListening() {
        // Does nothing when no recognizer has been created yet.
        speechRecognizer?.stopListening()
    }

    override fun showAiDisclaimer() {
        // A plain dialog whose OK button only closes it.
        AlertDialog.Builder(requireContext())
            .setTitle(AppR.string.ai_disclaimer_action_sheet_title)
            .setMessage(AppR.string.ai_disclaimer_action_sheet_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Takes the same path as a typed query, with the suggestion flag false.
     */
    override fun autoPerformSearch(searchText: String) = presenter.onAiSearchSendClick(searchText, false, presenter.searchResponseHandler)

    override fun updateAiSearchBubblePosition(offset: Float) {
        // Jumps straight to the offset, with no animation and no callback to the presenter.
        requireView().findViewById<View>(AppR.id.activity_history_ai_search).translationX = offset
    }

    override fun animateAiSearchBubblePosition(offset: Float) {
        // The presenter hears of the offset only when the animation ends, through
        // onAiSearchBubbleAnimationEnded.
        requireView().findViewById<View>(AppR.id.activity_history_ai_search).animate().translationX(offset)
            .withEndAction { presenter.onAiSearchBubbleAnimationEnded(offset) }
    }

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Each item's click listener goes on its action view; an item without an action view gets
        // no handler. Filters open in the CATEGORIZED_FILTERS state with an empty
        // QuickFilterModel.
        addStringMenuItem(menu, getString(AppR.string.activity_history_filters)).actionView?.setOnClickListener {
            startNewFragment(
                ActivityHistoryCategorizedFiltersFragment.newInstance(true, ActivityFiltersState.CATEGORIZED_FILTERS, QuickFilterModel()),
                true,
            )
        }
        addStringMenuItem(menu, getString(AppR.string.activity_history_quick_filters)).actionView?.setOnClickListener {
            startNewFragment(ActivityHistoryManageQuickFiltersFragment(), true)
        }
        // Unlike the other three items, this one opens no screen itself and hands the tap to the
        // presenter.
        addStringMenuItem(menu, getString(AppR.string.activity_history_save_quick_filter)).actionView?.setOnClickListener {
            presenter.onSaveAsQuickFilterClicked()
        }
        addStringMenuItem(menu, getString(AppR.string.activity_history_timezone)).actionView?.setOnClickListener {
            startNewFragment(ActivityTimezonesFragment(), true)
        }
    }

    override fun showLoadingSpinner(shouldShow: Boolean) {
        // Only toggles visibility; showHistoryDays and displayNoHistory leave the spinner as it
        // is.
        requireView().findViewById<ProgressBar>(AppR.id.activity_history_timeline_spinner).isVisible = shouldShow
    }

    override fun showHistoryDays(days: List<EventHistoryDayItemPresentable>) {
        // Hides the empty label that an earlier displayNoHistory may have shown.
        requireView().findViewById<TextView>(AppR.id.activity_history_timeline_empty).isVisible = false
        // The chosen time zone id, if any, sets the zone for event times. An id that TimeZone does
        // not recognise yields GMT, and no selection uses the device default.
        val zone = ActivityTimezonesPresenterImpl.selectedTimezoneId?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
        // A day's Date is a calendar day, read as midnight GMT: its header shows that day in any zone.
        val dayFormat = DateFormat.getDateInstance(DateFormat.FULL).apply { timeZone = TimeZone.getTimeZone("GMT") }
        // Event times use the chosen zone, unlike the day headers.
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT).apply { timeZone = zone }
        // Each day becomes one header row (empty subtitle, no glyph, no event) followed by the
        // events of all its time groups in order. Two days with three and one events give 2 + 3 +
        // 1 = 6 rows. Event titles join the time and the description with two spaces.
        rowsAdapter.rows = days.flatMap { day ->
            listOf(TimelineRow(dayFormat.format(day.date), "", null, null)) + day.timeGroups.flatMap { it.events }.map { event ->
                TimelineRow("${timeFormat.format(event.eventDate)}  ${event.eventDescription}", event.deviceDescription, getEventGlyph(event), event)
            }
        }
    }

    override fun displayNoHistory() {
        // The rows are cleared first, so no stale events remain under the empty label.
        rowsAdapter.rows = emptyList()
        requireView().findViewById<TextView>(AppR.id.activity_history_timeline_empty).isVisible = true
    }

    override fun showCreateQuickFilterDialog(model: CreateQuickFilterModel) {
        // This fragment and request code 1 are passed along, so the dialog's result comes back to
        // onDialogFinished below.
        showFragmentDialog(CreateQuickFilterDialog.newInstance(model, this, REQUEST_CODE_CREATE_QUICK_FILTER, false))
    }

    override fun showQuickFilterSaved() = showToastFromBackground(AppR.string.activity_history_quick_filter_saved)

    override fun showAssociateDeviceActionSheet(cameras: List<ContinuousCamera>, event: EventHistoryItemPresentable, customerId: Int) {
        // Each call builds a new sheet presenter with its own MultiSystemAccessManager and
        // RequestProcessor. It carries the cameras, the tapped event and the customer id.
        val sheetPresenter = AssociateDeviceActionSheetPresenter(
            alarmApplication, MultiSystemAccessManager(), RequestProcessor(), cameras, event, ActivityHistoryExtraProperties(customerId)
        )
        // The factory's bundle is empty; everything the sheet needs travels in sheetPresenter.
        showFragmentDialog(object : ActionSheetFactory<AssociateDeviceActionSheetClient>(alarmApplication) {
            override fun createBundle() = Bundle()
        }.getActionSheetDialog(sheetPresenter))
    }

    /** The sheet's Save (result 1) sends back the quick filter with its name and time frame. */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and results skip this branch. Missing extras or a missing parcelable
        // under that key also skip the presenter call.
        if (requestCode == REQUEST_CODE_CREATE_QUICK_FILTER && resultCode == 1) {
            data?.extras?.let { BundleCompat.getParcelable(it, "KEY_CREATE_QUICK_FILTER", CreateQuickFilterModel::class.java) }
                ?.let { presenter.onCreateQuickFilter(it.quickFilter) }
        }
        // super runs for every result, whether or not it was handled here.
        super.onDialogFinished(requestCode, resultCode, data)
    }

    override fun getTitleResource(): Int = AppR.string.activity_history_title

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    /**
     * One row type serves both kinds: a null event marks a day header, and its empty subtitle and
     * null glyph hide its second line and icon.
     */
    private data class TimelineRow(val title: String, val subtitle: String, val glyph: Int?, val event: EventHistoryItemPresentable?)

    /** Day headers (a date, no second line) and event rows (glyph, time and description, then the device). */
    private class TimelineRowsAdapter(private val onEventClick: (EventHistoryItemPresentable) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Any new list redraws every row, since notifyDataSetChanged reports no finer changes.
         */
        var rows: List<TimelineRow> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * viewType is ignored: headers and events share one layout and differ only in what
         * onBindViewHolder shows.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(AppR.layout.activity_history_timeline_item, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (title, subtitle, glyph, event) = rows[position]
            // Holders are recycled, so the listener is set on every bind. Header rows set null to
            // drop a listener left over from an event row.
            holder.itemView.setOnClickListener(event?.let { e -> View.OnClickListener { onEventClick(e) } })
            // Visibility is reset on each bind for the same reason. The image resource changes
            // only when a glyph exists, since otherwise the view is hidden.
            holder.itemView.findViewById<ImageView>(AppR.id.activity_history_timeline_item_glyph).apply {
                glyph?.let { setImageResource(it) }
                isVisible = glyph != null
            }
            holder.itemView.findViewById<TextView>(AppR.id.activity_history_timeline_item_title).text = title
            holder.itemView.findViewById<TextView>(AppR.id.activity_history_timeline_item_subtitle).apply {
                text = subtitle
                // Headers have an empty subtitle, so their second line collapses.
                isVisible = subtitle.isNotEmpty()
            }
        }

        override fun getItemCount() = rows.size
    }

    private companion object {
        /**
         * onDialogFinished checks for this value to pick out the create quick filter dialog's
         * result.
         */
        const val REQUEST_CODE_CREATE_QUICK_FILTER = 1
    }
}
