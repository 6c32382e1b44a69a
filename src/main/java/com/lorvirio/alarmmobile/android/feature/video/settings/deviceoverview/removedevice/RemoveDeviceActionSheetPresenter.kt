/*
 * Builds a one-page action sheet that asks the user to confirm removing a device. The overrides
 * supply the base presenter with its client, its adapter delegates, its titles and a single page
 * that holds the remove-device item and one Delete button. The presenter does no removal itself.
 * Pressing Delete tells the listener and then dismisses the sheet with a positive result.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * The manager and request processor default to new instances, so callers normally pass only the
 * application and the listener.
 */
class RemoveDeviceActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val listener: RemoveDeviceActionSheetListener
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication, msaManager, requestProcessor) {

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * There is one delegate for the remove-device item and one for the button row, matching the
     * two kinds of content that the single page holds.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> =
        listOf(
            RemoveDeviceItemAdapterDelegate(),
            ActionSheetButtonAdapterDelegate()
        )

    override fun getAccessibilityTitlePair(): Pair<Int, Int> =
        Pair(R.string.video_settings_device_overview_remove_device_action_sheet_title, R.string.video_settings_device_overview_remove_device_dialog)

    override fun getActionSheetTitle(): UiText =
        UiText.Resource(R.string.video_settings_device_overview_remove_device_title)

    /**
     * The sheet has exactly one page: the static RemoveDeviceItem above the Delete button.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                listOf(RemoveDeviceItem),
                listOf(createOKButton())
            )
        )
    }

    /**
     * This indexes the list from getActionSheetModels, which has one entry, so 0 is the only valid
     * page.
     */
    override fun getInitialPageIndex(): Int = 0

    private fun createOKButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        return ActionSheetButtonModel(
            UiText.Resource(R.string.delete),
            getButtonTextColor(context, R.color.action_sheet_button_primary_text),
            getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background),
            true,
            {
                // The listener runs before dismissal, so the confirmation is delivered even when
                // no view is attached and the safe call skips the dismiss.
                listener.onRemoveDeviceConfirmed()
                view?.sendPositiveResultAndDismiss(false)
            }
        )
    }
}
