/*
 * Builds a one-page action sheet that explains device status history. A Learn More button appears
 * only for users allowed to view knowledge base content. AbstractActionSheetPresenter takes the
 * title, the accessibility strings, the adapter delegates and the page models from the overrides
 * here. The Learn More button first notifies the listener passed to the constructor, then closes
 * the sheet through its view.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.historyinfo

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.permission.ViewKnowledgeBasePermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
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
 * msaManager and requestProcessor default to new instances, so callers need to pass only the
 * application and the listener.
 */
internal class DeviceStatusHistoryInfoActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val listener: DeviceStatusHistoryInfoActionSheetListener,
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication, msaManager, requestProcessor) {

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * There is a single ActionSheetModel, so page 0 is the only page.
     */
    override fun getInitialPageIndex(): Int {
        return 0
    }

    /**
     * These two delegates match the two kinds of items in the models below: the history info item
     * and the button models.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return listOf(
            DeviceStatusHistoryInfoItemAdapterDelegate(),
            ActionSheetButtonAdapterDelegate(),
        )
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return R.string.video_settings_device_status_history_info_action_sheet_title to
            R.string.video_settings_device_status_history_info_dialog
    }

    override fun getActionSheetTitle(): UiText {
        return UiText.Resource(R.string.video_settings_device_status_history_info_title)
    }

    /**
     * Permissions are checked each time the models are built. Without the permission, the page
     * keeps the info item but has no buttons.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        val hasSufficientPermissions = mMsaManager.hasSufficientPermissions(
            ViewKnowledgeBasePermissionChecker(),
        )

        return listOf(
            ActionSheetModel(
                listOf(DeviceStatusHistoryInfoItem),
                featureSpecificButtonModels = if (hasSufficientPermissions) listOf(createLearnMoreButton()) else emptyList(),
            )
        )
    }

    /**
     * Colors come from the primary button resources, resolved against the application context. On
     * click, the listener is told first; then the view, if it is still attached, is dismissed with
     * a positive result, and the false argument is passed through as is.
     */
    private fun createLearnMoreButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context

        return ActionSheetButtonModel(
            text = UiText.Resource(R.string.message_learn_more),
            textColor = getButtonTextColor(context, R.color.action_sheet_button_primary_text),
            backgroundTint = getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background),
            isEnabled = true,
            listener = {
                listener.onLearnMoreClicked()
                val view: BaseActionSheetView<AlarmNoClient>? = getView() as BaseActionSheetView<AlarmNoClient>?
                view?.sendPositiveResultAndDismiss(false)
            }
        )
    }
}
