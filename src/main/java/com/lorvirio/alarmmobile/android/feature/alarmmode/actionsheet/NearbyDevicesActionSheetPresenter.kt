/*
 * Shows the nearby-devices action sheet as one page: a map summary item first, then device rows or
 * empty placeholders grouped by location state, all built from the current params. The first call
 * to getActionSheetModels starts a timer on the main looper that rebuilds the sheet every minute.
 * Dismissing or destroying the sheet stops that timer. A successful device-location response
 * passed to onUpdate replaces params and refreshes the sheet at once, so later timer ticks also
 * use the new data.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmAssessmentClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmAssessmentClientImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.NearbyDevicsAccessibilityGroupInfo
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.mapper.AlarmModeDeviceLocationMapper
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetCloseButtonStyle
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetTitleTextStyle
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * params is reassigned by onUpdate, so the items always come from the latest successful response;
 * msaManager and requestProcessor default to new instances when the caller supplies none.
 */
class NearbyDevicesActionSheetPresenter(
    applicationInstance: AlarmApplication,
    private var params: AlarmModeDeviceLocationTransformer,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
) :
    AbstractActionSheetPresenter<AlarmAssessmentClient>(
        alarmApplication = applicationInstance,
        msaManager = msaManager,
        requestProcessor = requestProcessor,
    ) {

    /**
     * Makes getActionSheetModels start the timer only once; without it every refresh, including
     * the timer's own, would restart the timer.
     */
    private var isTimerStarted = false
    /**
     * Bound to the main looper, so each tick runs on the UI thread, where the view is refreshed.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var updateRunnable: Runnable? = null

    override fun createClient(): AlarmAssessmentClient {
        return AlarmAssessmentClientImpl(
            applicationInstance = mAlarmApplication,
            requestProcessor = mRequestProcessor,
            classTag = this,
        )
    }

    /**
     * getActionSheetModels returns a single page, so index 0 is the only start page.
     */
    override fun getInitialPageIndex(): Int = 0

    override fun getAccessibilityTitlePair(): Pair<Int, Int> =
        Pair(
            R.string.accessibility_alarm_assessment_action_sheet_title,
            R.string.accessibility_alarm_assessment_action_sheet_title,
        )

    override fun getAdapterDelegates(): MutableList<AdapterDelegate<*, *>> =
        mutableListOf(
            NearbyDevicesViewMapDelegate(),
            NearbyDevicesAdapterDelegate(),
            NearbyDevicesEmptyDelegate(),
        )

    override fun onActionSheetDismissed() {
        stopPeriodicUpdates()
        super.onActionSheetDismissed()
    }

    override fun onDestroy() {
        stopPeriodicUpdates()
        super.onDestroy()
    }

    /**
     * Can be called more than once: with no runnable queued it only clears the flag, so both
     * dismiss and destroy may call it.
     */
    private fun stopPeriodicUpdates() {
        updateRunnable?.let { handler.removeCallbacks(it) }
        updateRunnable = null
        isTimerStarted = false
    }

    // Refreshes the sheet once a minute until the updates are stopped.
    private fun startPeriodicUpdates() {
        // Removes any runnable still queued, so a restart never leaves two loops posting.
        stopPeriodicUpdates()
        isTimerStarted = true
        updateRunnable = object : Runnable {
            override fun run() {
                view?.refresh(getActionSheetModels())
                // The runnable posts itself again, so the loop runs until stopPeriodicUpdates
                // removes it; a null view skips the refresh but not the re-post.
                handler.postDelayed(this, 60000)
            }
        }
        // The first tick fires 60000 ms after the start, not at once, because the caller is
        // already building the current models.
        handler.postDelayed(updateRunnable!!, 60000)
    }

    override fun <T : BaseResponse> onUpdate(
        response: T?,
        extraData: Bundle,
    ) {
        // Responses of other types and failed responses leave params and the view unchanged.
        if (response is GetAlarmModeDeviceLocationsResponse && response.isSuccess) {
            params = AlarmModeDeviceLocationMapper().invoke(response)
            view?.refresh(getActionSheetModels())
        }
    }

    override fun getActionSheetTitle(): UiText =
        UiText.Resource(R.string.accessibility_alarm_assessment_action_sheet_title)

    override fun getActionSheetTitleTextStyle(): ActionSheetTitleTextStyle = ActionSheetTitleTextStyle(
        sizeSp = 20f,
        isBold = false,
        textColorRes = color.text_primary,
    )

    override fun getActionSheetCloseButtonStyle(): ActionSheetCloseButtonStyle = ActionSheetCloseButtonStyle(
        imageTintColorRes = color.text_primary,
        margin = 12f,
    )

    override fun getActionSheetModels(): List<ActionSheetModel> {
        // The timer starts the first time the sheet asks for content, not when the presenter is
        // constructed.
        if (!isTimerStarted) {
            startPeriodicUpdates()
        }
        return listOf(
            ActionSheetModel(items = getActionSheetItems()),
        )
    }

    /**
     * Builds a flat list with the map item first, then for each location group either one empty
     * placeholder or one row per device. Example: group A with 2 devices and group B with none
     * give map, A 1 of 2, A 2 of 2, B empty.
     */
    private fun getActionSheetItems(): List<Any> {
        val result = mutableListOf<Any>(
            NearbyDevicesViewMapAdapterItem(params.deviceSummaryStatus, params.isStillSearching),
        )
        params.devices.forEach { (locationState, devices) ->
            if (devices.isEmpty()) {
                result += NearbyDevicesEmptyAdapterItem(locationState, true)
            } else {
                // The index is 1-based, so the second of three devices gets index 2 with
                // totalDevices 3.
                result.addAll(devices.mapIndexed { index, deviceModel ->
                    NearbyDevicesAdapterItem(
                        deviceModel = deviceModel,
                        showBottomDivider = true,
                        distanceUnit = params.distanceUnit,
                        accessibilityGroupInfo = NearbyDevicsAccessibilityGroupInfo(
                            index = index + 1,
                            totalDevices = devices.size,
                            locationGroup = locationState,
                        ),
                    )
                })
            }
        }
        return result
    }

    companion object
}
