/*
 * Shows an alarm recap in a one-page action sheet, built from a GetAlarmRecapInfoResponse that
 * later updates can replace. getActionSheetModels lists the summary items, then the event history
 * items. When there are no summary items it adds a loading or no-info placeholder, and it adds a
 * history button when opened from the dashboard. Below the content sit a feedback button, only
 * when the response allows it, and a dismiss button. onUpdate swaps in successful non-empty
 * responses and re-renders, and a failed recap request closes the sheet. Tapping a clip or image
 * event opens its detail screen and sets openedThumbnail, which stops onActionSheetDismissed from
 * dismissing the recap through the client and clearing its cached response.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.activityhistory.hasContinuousRecordingOrSvr
import com.lorvirio.alarmmobile.android.feature.activityhistory.analytics.ActivityAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.SelectableEventHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response as GetEventHistoryV2ActivityResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmRecapClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmRecapClientImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoResponse
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsFragmentMvp
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.ui.PostAlarmAnalyticsFragment
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.images.ImageUrl

/**
 * response is a var because onUpdate replaces it. The filters adapter defaults to the shared
 * holder's instance but can be passed in.
 */
class AlarmRecapActionSheetPresenter(
    applicationInstance: AlarmApplication,
    private val msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var response: GetAlarmRecapInfoResponse,
    private val shownFromDashboard: Boolean,
    private val activityHistoryFiltersPreferencesAdapter: SavedFiltersProvider = ActivityHistoryFiltersPreferencesAdapterHolder.adapter
) : AbstractActionSheetPresenter<AlarmRecapClient>(applicationInstance, msaManager, requestProcessor), SelectableEventHistoryTimelinePresenter {

    override fun getActionSheetTitle(): UiText = UiText.Resource(R.string.alarm_recap_text)

    /**
     * Set when an update brought no usable summary items. While the stored response is empty, it
     * switches the placeholder from loading to no-info.
     */
    private var noAlarmInfoOnUpdate = false
    /**
     * Computed once, at construction, for the customer selected at that moment.
     */
    val hasContinuousRecordingOrSvr =
        hasContinuousRecordingOrSvr(msaManager, msaManager.selectedCustomerId)
    /**
     * Set by onEventSelected before the sheet is dismissed for a detail screen, and cleared again
     * in onActionSheetDismissed.
     */
    private var openedThumbnail = false

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.accessibility_alarm_recap_action_sheet_title,
            R.string.accessibility_alarm_recap_action_dialog_title
        )
    }

    /**
     * Drops the cached event-history response and resets the saved history filters (all items
     * collapsed, no event types, no date range) before switching to history. Only then is the
     * sheet dismissed.
     */
    fun onButtonClicked() {
        mAlarmApplication.clearCachedResponse(GetEventHistoryV2ActivityResponse::class.java)
        activityHistoryFiltersPreferencesAdapter.setAllItemsExpanded(false)
        activityHistoryFiltersPreferencesAdapter.clearEventTypes()
        activityHistoryFiltersPreferencesAdapter.clearDateRange()
        (view?.viewContext as MainActivity).showHistory()
        view?.dismiss()
    }

    /**
     * A sheet opened with an empty recap replays the cached recap response through onUpdate, if
     * one is cached, so it can fill in without waiting.
     */
    override fun onStart() {
        super.onStart()
        if (response.alarmRecapInfo.summaryItems.isEmpty()) {
            mAlarmApplication.getCachedResponse(GetAlarmRecapInfoResponse::class.java)?.let {
                onUpdate(it, null)
            }
        }
    }

    /**
     * Only a successful response with at least one summary item replaces the stored one. Any other
     * recap response keeps the old data and sets noAlarmInfoOnUpdate. Example: the sheet opens
     * empty and shows the loading item; a failed or empty update arrives, and the refresh shows
     * the no-info item instead. If the stored response already had items, the flag changes nothing
     * visible.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        if (response is GetAlarmRecapInfoResponse) {
            if (response.isSuccess && response.alarmRecapInfo.summaryItems.isNotEmpty()) {
                noAlarmInfoOnUpdate = false
                this.response = response
                view?.refresh(getActionSheetModels())
            } else {
                noAlarmInfoOnUpdate = true
                view?.refresh(getActionSheetModels())
            }
        }
    }

    /**
     * Only a failed recap request closes the sheet, with a negative result. Other failures go only
     * to the base class.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException) {
        super.onRequestFailed(request, e)
        if (request is GetAlarmRecapInfoRequest) {
            view?.sendNegativeResultAndDismiss(false)
        }
    }

    override fun createClient() = AlarmRecapClientImpl(mAlarmApplication, mRequestProcessor, this)
    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> = getCustomAdapterDelegates()

    /**
     * If the stored response is empty, both placeholder delegates are registered together, because
     * which placeholder item appears depends on a later update.
     */
    private fun getCustomAdapterDelegates(): MutableList<AdapterDelegate<*, *>> {
        return mutableListOf<AdapterDelegate<*, *>>(
            AlarmRecapSummaryAdapterDelegate(),
            AlarmRecapActivityAdapterDelegate(mAlarmApplication, mMsaManager, this)
        ).apply {
            // Decided from the flag and the current response at the time of the call. The
            // dashboard button delegate and the loading/no-info delegates may both be added
            // here.
            if (shownFromDashboard) add(AlarmRecapActivityButtonAdapterDelegate())
            if (response.alarmRecapInfo.summaryItems.isEmpty()) {
                add(AlarmRecapLoadingAdapterDelegate())
                add(AlarmRecapNoInfoAdapterDelegate())
            }
        }
    }

    override fun shouldEnableDelay(): Boolean = true

    override fun getInitialPageIndex(): Int = 0
    /**
     * Example: the user taps a saved-clip event, so openedThumbnail is true and this skips the
     * dismissal call and cache clear. A normal close with summary items reports dismissal of
     * alarmId and clears the cached recap. An empty recap is never reported.
     */
    override fun onActionSheetDismissed() {
        if (!openedThumbnail) {
            if (response.alarmRecapInfo.summaryItems.isNotEmpty()) {
                client?.dismissAlarmRecap(response.alarmRecapInfo.alarmId)
                mAlarmApplication.clearCachedResponse(GetAlarmRecapInfoResponse::class.java)
            }
        }
        openedThumbnail = false
    }

    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                content = getActionSheetContent(),
                buttons = getActionSheetButtons()
            )
        )
    }

    /**
     * Order of items: summary items, event history items, an optional placeholder, then the
     * dashboard button last.
     */
    private fun getActionSheetContent(): MutableList<Any> {
        return mutableListOf<Any>().apply {
            addAll(response.alarmRecapInfo.summaryItems.mapIndexed { index, model ->
                val isLastItem =
                    index == response.alarmRecapInfo.summaryItems.lastIndex && response.alarmRecapInfo.eventHistoryItems.isNotEmpty()
                AlarmRecapSummaryAdapterItem(model, index == 0, isLastItem)
            })
            addAll(response.alarmRecapInfo.eventHistoryItems)
            if (response.alarmRecapInfo.summaryItems.isEmpty()) {
                if (!noAlarmInfoOnUpdate) {

                    // The loading placeholder stays until an update reports that there is no alarm
                    // info.
                    add(AlarmRecapLoadingItem(true))
                } else {
                    remove(AlarmRecapLoadingItem(true))
                    add(AlarmRecapNoInfoItem(true))
                }
            }
            if (shownFromDashboard) {
                add(AlarmRecapActivityButtonItem { onButtonClicked() })
            }
        }
    }

    /**
     * When shown, the feedback button comes before the dismiss button.
     */
    private fun getActionSheetButtons(): MutableList<ActionSheetButtonModel> {
        return arrayListOf<ActionSheetButtonModel>().apply {
            if (response.shouldShowPostAlarmAnalytics(msaManager)) {
                addPostAlarmAnalyticsButton(this)
            }
            addDismissButton(this)
        }
    }

    private fun addDismissButton(actionSheetButtons: ArrayList<ActionSheetButtonModel>) {
        // No attached view means no context for colours, so the button is left out.
        val context = view?.viewContext ?: return
        actionSheetButtons.add(
            ActionSheetButtonModel(
                text = UiText.Resource(R.string.alarm_recap_dismiss),
                textColor = getButtonTextColor(
                    context = context,
                    enabledColorRes = com.lorvirio.alarmmobile.commonui.R.color.gray_80,
                ),
                backgroundTint = getButtonBackgroundTint(
                    context = context,
                    enabledColorRes = com.lorvirio.alarmmobile.commonui.R.color.gray_10,
                ),
                isEnabled = true,
                listener = {
                    view?.dismiss()
                }
            )
        )

    }

    /**
     * At tap time the listener reads alarmId and alarmStartDateUtc from the current response, so a
     * newer response from onUpdate is used. It dismisses the sheet, then opens
     * PostAlarmAnalyticsFragment on the back stack. Like the dismiss button, it is left out
     * without an attached view.
     */
    private fun addPostAlarmAnalyticsButton(actionSheetButtons: ArrayList<ActionSheetButtonModel>) {
        val context = view?.viewContext ?: return
        actionSheetButtons.add(
            ActionSheetButtonModel(
                text = UiText.Resource(R.string.alarm_recap_give_feedback),
                textColor = getButtonTextColor(
                    context = context,
                    enabledColorRes = R.color.white
                ),
                backgroundTint = getButtonBackgroundTint(
                    context = context,
                    enabledColorRes = R.color.adc_accent_uiblue
                ),
                isEnabled = true,
                listener = {
                    view?.dismiss()
                    val alarmId = response.alarmRecapInfo.alarmId
                    val alarmStartDateUtc = response.alarmRecapInfo.alarmStartDateUtc
                    view?.startNewFragment(
                        PostAlarmAnalyticsFragment.newInstance(
                            alarmId = alarmId,
                            alarmStartDateUtc = alarmStartDateUtc
                        ), addToBackStack = true
                    )

                }
            )
        )
    }

    /**
     * Any event type not listed here does nothing when selected.
     */
    override fun onEventSelected(eventHistoryItem: EventHistoryItemContract, url: ImageUrl?) {
        when (eventHistoryItem.eventTypeId) {
            // Events with a saved video clip
            71, 76 -> {
                // Set before dismissing so the dismissal callback leaves the recap undismissed and
                // its cache in place.
                openedThumbnail = true
                // The clip is identified by the event's correlatedId, as the only string in the id
                // list.
                val fragment = SavedClipExoPlaybackFragment.newInstance(
                    savedClipIds = arrayListOf(eventHistoryItem.correlatedId.toString()),
                    showTimestamp = true,
                    sourceAnalyticsFeature = ActivityAnalyticsFeature.featureName
                )
                view?.startNewFragment(fragment, true)
                view?.sendPositiveResultAndDismiss(false)
            }
            // Image sensor event
            99 -> {
                // Same reason as for clips: the recap is not reported dismissed when the sheet
                // closes for this screen.
                openedThumbnail = true
                // The argument bundle uses the selected customer and the device's current time
                // zone id, taken at the moment of the tap.
                view?.startNewFragment(
                    ImageSensorDetailsFragmentMvp.newInstance(
                        ImageSensorDetailsFragmentMvp.buildArgumentBundle(
                            eventModel = eventHistoryItem,
                            context = view?.viewContext,
                            customerId = msaManager.selectedCustomerId,
                            deviceTimeZoneId = AlarmDateUtils.getTimeZone().id,
                        )
                    ), true
                )
                view?.sendPositiveResultAndDismiss(false)
            }
        }
    }

}
