/*
 * Supplies the content of the device-offline action sheet: one page whose only item is a
 * DeviceOfflinePopupActionSheetModel and whose only possible button is a reconnect action.
 * getActionSheetModels joins the content item and the button list into a single ActionSheetModel.
 * The content item is drawn by the adapter delegate returned from getAdapterDelegates, which
 * matches items by their class. The item and button lists are computed properties, so each read
 * builds new instances. Tapping the button hands a positive result back through the view.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.actionsheet

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.actionsheet.adapter.DeviceOfflinePopupActionSheetAdapterDelegate
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.android.R as AppR

/**
 * A presenter that provides the content of the action sheet to display when a device is offline.
 */
class DeviceOfflinePopupActionSheetPresenter @JvmOverloads constructor(
    applicationInstance: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AbstractActionSheetPresenter<AlarmNoClient>(applicationInstance, msaManager, requestProcessor) {

    /**
     * Points to the shared empty_string resource rather than a feature title; the offline title is
     * shown by the content item instead.
     */
    override fun getActionSheetTitle(): UiText =
        UiText.Resource(R.string.empty_string)

    override fun getActionSheetModels(): List<ActionSheetModel> =
        listOf(
            ActionSheetModel(
                actionSheetItems = actionSheetItems,
                featureSpecificButtonModels = actionSheetButtons
            )
        )

    /**
     * The first id is for the sheet form and the second for the dialog form, following the
     * resource names.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> =
        Pair(
            AppR.string.accessibility_video_settings_device_overview_device_offline_action_sheet,
            AppR.string.accessibility_video_settings_device_overview_device_offline_action_dialog
        )

    /**
     * Returns a fresh client on every call.
     */
    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    /**
     * Only DeviceOfflinePopupActionSheetModel items have a delegate, so those are the only item
     * type this sheet can render.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> =
        listOf(DeviceOfflinePopupActionSheetAdapterDelegate())

    /**
     * getActionSheetModels returns a single model, so index 0 is the only page.
     */
    override fun getInitialPageIndex(): Int = 0

    private val actionSheetItems: List<Any>
        get() = listOf(deviceOfflineActionSheetContent)

    /**
     * If mAlarmApplication or its context is null, the list is empty and the sheet shows its
     * content with no buttons.
     */
    private val actionSheetButtons: List<Any>
        get() =
            mAlarmApplication?.context?.let { context ->
                listOf(getReconnectDeviceButton(context))
            } ?: emptyList()

    /**
     * Built anew on every read, so two reads give equal but not identical models.
     */
    private val deviceOfflineActionSheetContent: DeviceOfflinePopupActionSheetModel
        get() = DeviceOfflinePopupActionSheetModel(
            iconResId = R.drawable.icn_circle_x,
            iconColorId = R.color.adc_accent_red,
            titleResId = AppR.string.video_settings_device_overview_device_offline_action_sheet_title,
            bodyResId = AppR.string.video_settings_device_overview_device_offline_action_sheet_body
        )

    /**
     * Text color and background tint are resolved through the base presenter's helpers from app
     * color resources; the button is always enabled.
     */
    private fun getReconnectDeviceButton(context: Context): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            text = UiText.Resource(AppR.string.video_settings_device_overview_reconnect_device_button_text),
            textColor = getButtonTextColor(context, AppR.color.white),
            backgroundTint = getButtonBackgroundTint(
                context,
                AppR.color.branding_action_button
            ),
            isEnabled = true
        ) {
            // The safe call makes a tap do nothing when no view is attached.
            view?.sendPositiveResultAndDismiss(false)
        }
    }
}
