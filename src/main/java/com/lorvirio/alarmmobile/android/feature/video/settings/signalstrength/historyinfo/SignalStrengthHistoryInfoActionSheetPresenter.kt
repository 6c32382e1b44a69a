/*
 * Presenter for an action sheet that explains signal strength history, built on
 * AbstractActionSheetPresenter, which calls these overrides to build its adapter, starting page,
 * titles and pages. The sheet has one page holding a single info item and, only when the user
 * passes the knowledge base permission check, a "learn more" button. The two adapter delegates
 * render those two kinds of entry. A button click forwards to the listener and then closes the
 * sheet with a positive result.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.permission.ViewKnowledgeBasePermissionChecker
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
 * The listener is the only collaborator here that is not passed to the base class, and it receives
 * only the learn-more click.
 */
internal class SignalStrengthHistoryInfoActionSheetPresenter(
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val listener: SignalStrengthHistoryInfoActionSheetListener,
) : AbstractActionSheetPresenter<AlarmNoClient>(
        alarmApplication,
        multiSystemAccessManager,
        requestProcessor,
) {

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    /**
     * One delegate per kind of entry that getActionSheetModels can produce: the info item and the
     * button.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return listOf(
                SignalStrengthHistoryInfoItemAdapterDelegate(),
                ActionSheetButtonAdapterDelegate()
        )
    }

    /**
     * Only one page is built, so the sheet always opens at index 0.
     */
    override fun getInitialPageIndex(): Int {
        return 0
    }

    /**
     * Returns two string resources for the base class to use for accessibility; both are fixed for
     * this sheet.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
                R.string.video_settings_signal_strength_history_info_action_sheet_title,
                R.string.video_settings_signal_strength_history_info_dialog
        )
    }

    override fun getActionSheetTitle(): UiText = UiText.Resource(R.string.video_settings_signal_strength_history_info_title)

    override fun getActionSheetModels(): List<ActionSheetModel> {
        // The check runs each time the models are built, so the button reflects the permissions at
        // that moment.
        val hasSufficientPermissions = mMsaManager.hasSufficientPermissions(ViewKnowledgeBasePermissionChecker())

        // Without permission the page still shows the info item but has an empty button list.
        return listOf(
                ActionSheetModel(
                        items = listOf(SignalStrengthHistoryInfoItem),
                        buttons = if (hasSufficientPermissions) listOf(createLearnMoreButton()) else listOf()
                )
        )
    }

    private fun createLearnMoreButton(): ActionSheetButtonModel {
        // The button colors are resolved against the application context, not a view context.
        val context = mAlarmApplication.context

        return ActionSheetButtonModel(
                text = UiText.Resource(R.string.message_learn_more),
                textColor = getButtonTextColor(context, R.color.action_sheet_button_primary_text),
                backgroundTint = getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background),
                isEnabled = true
        ) {
            // The listener is told first, then the sheet is dismissed; if the view is already
            // gone, only the listener call happens.
            listener.onLearnMoreClicked()
            view?.sendPositiveResultAndDismiss(false)
        }
    }
}
