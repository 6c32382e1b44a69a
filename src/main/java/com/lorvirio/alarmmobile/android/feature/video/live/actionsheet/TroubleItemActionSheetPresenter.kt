/*
 * Presents an action sheet for a single trouble item with two buttons, Dismiss and Go to settings.
 * Both buttons make the same sendPositiveResultAndDismiss(false) call. So the
 * GO_TO_SETTINGS_CLICKED extra, written in prepareIntent alongside the device id, is what lets a
 * receiver tell them apart. The settings button also logs a video analytics event before
 * dismissing. The device id stays -1 unless the secondary constructor supplies one.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.actionsheet

import android.content.Intent

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.util.DetermineVideoLocation
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStateOfChargeDialogSettingsAction
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class TroubleItemActionSheetPresenter(alarmApplication: AlarmApplication, msaManager: IMultiSystemAccessManager,
                                      requestProcessor: IRequestProcessor,
                                      private val troubleItem: TroubleItemActionSheetItem) :
    AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication, msaManager, requestProcessor) {

    companion object

    /**
     * Set to true only by the settings button listener, and read in prepareIntent.
     */
    private var goToSettingsButtonClicked = false
    /**
     * Stays -1 when the primary constructor is used.
     */
    private var deviceId = -1

    /**
     * Runs the primary constructor first, then overwrites the -1 default with the given id.
     */
    constructor(alarmApplication: AlarmApplication,
                msaManager: IMultiSystemAccessManager,
                requestProcessor: IRequestProcessor,
                troubleItem: TroubleItemActionSheetItem,
                deviceId: Int) : this(alarmApplication, msaManager, requestProcessor, troubleItem) {
        this.deviceId = deviceId
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        // The first resource is the sheet's accessibility title and the second its accessibility
        // description.
        return Pair(R.string.accessibility_trouble_item_action_sheet_title, R.string.accessibility_trouble_item_info_dialog)
    }

    /**
     * One delegate renders the trouble item and the other renders the button models, matching the
     * two lists built in getActionSheetModels.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return listOf(
            TroubleItemActionSheetAdapterDelegate(),
            ActionSheetButtonAdapterDelegate()
        )
    }

    override fun getActionSheetModels(): List<ActionSheetModel> {
        // Builds a single page with the trouble item and the buttons in order, Dismiss first and
        // Go to settings second.
        return listOf(ActionSheetModel(listOf(troubleItem), listOf(createDismissButton(), createGoToSettingsButton())))
    }

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun prepareIntent(intent: Intent, requestCode: Int?) {
        // The base class prepares the intent first, and this method then adds the two extras to
        // it.
        super.prepareIntent(intent, requestCode)
        // Receivers read these values by the literal keys "DEVICE_ID" and
        // "GO_TO_SETTINGS_CLICKED".
        intent.putExtra("DEVICE_ID", deviceId)
        intent.putExtra("GO_TO_SETTINGS_CLICKED", goToSettingsButtonClicked)
    }

    /**
     * The listener casts view to a nullable BaseActionSheetView; if view is null, the safe call
     * does nothing.
     */
    private fun createDismissButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        return ActionSheetButtonModel(
            text = UiText.Resource(CommonUiR.string.generic_dialog_dismiss),
            textColor = getButtonTextColor(context, R.color.action_sheet_button_trouble_item_dismiss_text),
            backgroundTint = getButtonBackgroundTint(context, R.color.action_sheet_button_trouble_item_dismiss_background),
            isEnabled = true,
            listener = {
                (view as BaseActionSheetView<AlarmNoClient>?)?.sendPositiveResultAndDismiss(false)
            }
        )
    }

    /**
     * The listener logs the event and sets the flag before dismissing. Both steps happen even when
     * view is null and no dismiss follows.
     */
    private fun createGoToSettingsButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        return ActionSheetButtonModel(
            text = UiText.Resource(R.string.action_sheet_go_to_settings),
            textColor = getButtonTextColor(context, R.color.action_sheet_button_trouble_item_settings_text),
            backgroundTint = getButtonBackgroundTint(context, R.color.action_sheet_button_trouble_item_settings_background),
            isEnabled = true,
            listener = {
                ADCAnalyticsUtils.logFeatureEvent(
                    VideoAnalyticsFeature,
                    DetermineVideoLocation.getAnalyticsLocation(),
                    VideoStateOfChargeDialogSettingsAction.eventName
                )
                goToSettingsButtonClicked = true
                (view as BaseActionSheetView<AlarmNoClient>?)?.sendPositiveResultAndDismiss(false)
            }
        )
    }

    override fun getInitialPageIndex(): Int {
        // There is only one page, so index 0 is the only valid start.
        return 0
    }
}
