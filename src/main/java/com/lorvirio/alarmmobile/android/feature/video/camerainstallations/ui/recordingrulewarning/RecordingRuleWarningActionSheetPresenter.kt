/*
 * Builds a single-page action sheet that warns the user about a recording rule and offers two
 * choices, creating the rule or skipping for now. The base presenter calls these overrides for the
 * title, client, pages, adapter delegates, start page and accessibility titles. The one page holds
 * the warning item above two buttons. Each button's listener reports a result to the view and
 * dismisses it. Create sends a positive result and Skip sends a negative one, so the caller tells
 * them apart only by that result.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.recordingrulewarning

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class RecordingRuleWarningActionSheetPresenter(
    private val applicationInstance: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AbstractActionSheetPresenter<AlarmNoClient>(
    applicationInstance, msaManager, requestProcessor
) {
    override fun getActionSheetTitle(): UiText {
        return UiText.Resource(R.string.post_installation_obj_detection_important_warning)
    }

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * Returns exactly one page. Its content list holds only the RecordingRuleWarningItem object,
     * and its buttons run in the order create, then skip.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                listOf(RecordingRuleWarningItem),
                listOf(
                    getCreateRecordingRuleButton(),
                    getSkipForNowButton()
                )
            )
        )
    }

    /**
     * This delegate renders RecordingRuleWarningItem. Without it, the page's only content item
     * would have no delegate to draw it.
     */
    override fun getAdapterDelegates() = listOf(
        RecordingRuleWarningAdapterDelegate()
    )

    /**
     * Uses the primary text and background colours so this reads as the main action. The view is
     * nullable, so a click after the view is gone sends nothing.
     */
    private fun getCreateRecordingRuleButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        return ActionSheetButtonModel(
            text = UiText.Resource(R.string.post_installation_obj_detection_create_recording_rule),
            textColor = getButtonTextColor(context, R.color.action_sheet_button_primary_text),
            backgroundTint = getButtonBackgroundTint(
                context,
                R.color.action_sheet_button_primary_background
            ),
            isEnabled = true,
            listener = {
                view?.sendPositiveResultAndDismiss(false)
            }
        )
    }

    /**
     * Mirrors the create button but uses the secondary colours and sends the negative result,
     * which tells the caller the user declined.
     */
    private fun getSkipForNowButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        return ActionSheetButtonModel(
            text = UiText.Resource(R.string.post_installation_obj_detection_skip_for_now),
            textColor = getButtonTextColor(
                context,
                R.color.action_sheet_button_secondary_text
            ),
            backgroundTint = getButtonBackgroundTint(
                context,
                R.color.action_sheet_button_secondary_background
            ),
            isEnabled = true,
            listener = {
                view?.sendNegativeResultAndDismiss(false)
            }
        )
    }

    /**
     * With a single page, 0 is the only valid index.
     */
    override fun getInitialPageIndex(): Int = 0

    /**
     * Both entries are string resource ids: the first is the action-sheet accessibility title and
     * the second the dialog title.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.accessibility_recording_rule_warning_action_sheet_title,
            R.string.accessibility_recording_rule_warning_dialog_title
        )
    }
}
