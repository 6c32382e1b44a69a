/*
 * Shows an action sheet for editing a camera's name and hands the chosen name to a listener. The
 * edit item reports three events through lambdas: a text change, a submit and a disable. The
 * presenter keeps the latest text and whether Save is enabled. A text change stores the name and
 * enables Save. A submit saves only while Save is enabled. The disable event turns Save off. When
 * the enabled state changes, the button row is rebuilt and pushed to the view, so the flag and the
 * visible button stay in step.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname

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

class SetCameraNameActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val listener: SetCameraNameActionSheetListener,
    private val currentCameraName: String
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication, msaManager, requestProcessor) {

    /**
     * This starts false, so Save is disabled until the first text change. It also gates the item's
     * submit callback.
     */
    private var isSaveButtonEnabled: Boolean = false
    /**
     * This holds the latest edited text. It stays empty until a change arrives, which also enables
     * Save.
     */
    private var tempDeviceName: String = ""

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> =
        listOf(
            SetCameraNameItemAdapterDelegate(),
            ActionSheetButtonAdapterDelegate()
        )

    override fun getAccessibilityTitlePair(): Pair<Int, Int> =
        Pair(R.string.video_settings_device_overview_set_camera_name_action_sheet_title, R.string.video_settings_device_overview_set_camera_name_action_dialog)

    override fun getActionSheetTitle(): UiText =
        UiText.Resource(R.string.device_name)

    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                listOf(
                    SetCameraNameItem(
                        currentCameraName,
                        { newCameraName ->
                            tempDeviceName = newCameraName
                            // Any reported change enables Save, even if the text matches
                            // currentCameraName.
                            setSaveButtonEnabled(isEnabled = true)
                        },
                        {
                            // Checking the flag keeps a submit from the item from saving while the
                            // Save button is shown disabled.
                            if (isSaveButtonEnabled) {
                                listener.onSetCameraNameSaveClicked(tempDeviceName)
                                view?.sendPositiveResultAndDismiss(false)
                            }
                        },
                        {
                            // The item decides when this fires. It is the only path that turns
                            // Save back off.
                            setSaveButtonEnabled(isEnabled = false)
                        }
                    )
                ),
                getButtons()
            )
        )
    }

    override fun getInitialPageIndex(): Int = 0

    private fun getButtons(): List<ActionSheetButtonModel> {
        // The button is rebuilt from the current flag on every call, so updateButtons always
        // receives a model in the current enabled state.
        return listOf(createSaveButton(isSaveButtonEnabled))
    }

    private fun createSaveButton(isEnabled: Boolean): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        return ActionSheetButtonModel(
            UiText.Resource(R.string.save),
            getButtonTextColor(context, R.color.action_sheet_button_primary_text),
            getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background),
            isEnabled,
            {
                // Like the item's submit path, this notifies the listener first and then dismisses
                // if a view is attached.
                listener.onSetCameraNameSaveClicked(tempDeviceName)
                view?.sendPositiveResultAndDismiss(false)
            }
        )
    }

    private fun setSaveButtonEnabled(isEnabled: Boolean) {
        // Redrawing only on a real change avoids repeated updates. For example, typing three
        // characters sets true and redraws on the first, then skips the next two.
        if (isSaveButtonEnabled != isEnabled) {
            isSaveButtonEnabled = isEnabled
            view?.updateButtons(getButtons())
        }
    }
}
