/*
 * Supplies a single-page action sheet that shows an AI disclaimer message with one OK button that
 * closes the sheet. getActionSheetModels puts one AiDisclaimerModel, holding the message string
 * resource, into one ActionSheetModel; AiDisclaimerAdapterDelegate is the only delegate registered
 * to render it. The remaining overrides give the title text, title and close-button styles,
 * accessibility strings and an AlarmNoClientImpl client. The button colours need the attached
 * view's context, so the button list is empty while no view is attached.
 */
package com.lorvirio.alarmmobile.android.feature.aidisclaimer

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.aidisclaimer.ui.AiDisclaimerAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.aidisclaimer.ui.AiDisclaimerModel
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetCloseButtonStyle
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetTitleTextStyle
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl

class AiDisclaimerActionSheetPresenter(application: AlarmApplication) :
    AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication = application) {

    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> =
        listOf(AiDisclaimerAdapterDelegate())

    /**
     * Always one page. If no view is attached when this runs, the page holds the message but no
     * buttons.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                listOf(
                    AiDisclaimerModel(
                        UiText.Resource(R.string.ai_disclaimer_action_sheet_message)
                    )
                ), getActionSheetButton()
            )
        )
    }

    private fun getActionSheetButton(): List<ActionSheetButtonModel> {
        // getButtonTextColor and getButtonBackgroundTint need a Context, so with no attached view
        // no button is built.
        val context = view?.viewContext ?: return emptyList()
        return listOf(
            ActionSheetButtonModel(
                text = UiText.Resource(com.lorvirio.alarmmobile.commonui.R.string.okay),
                textColor = getButtonTextColor(
                    context = context,
                    enabledColorRes = R.color.action_sheet_button_primary_text,
                ),
                backgroundTint = getButtonBackgroundTint(
                    context = context,
                    enabledColorRes = R.color.action_sheet_button_primary_background,
                ),
                isEnabled = true,
                listener = {
                    view?.dismiss()
                }
            )
        )
    }

    /**
     * Two string resource ids for the accessibility titles, in the order the base class expects.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.ai_disclaimer_action_sheet,
            R.string.ai_disclaimer_dialog
        )
    }

    override fun getActionSheetTitle(): UiText = UiText.Resource(R.string.ai_disclaimer_action_sheet_title)

    override fun getActionSheetTitleTextStyle(): ActionSheetTitleTextStyle = ActionSheetTitleTextStyle(20f, false, com.lorvirio.alarmmobile.commonui.R.color.text_primary)

    override fun getActionSheetCloseButtonStyle(): ActionSheetCloseButtonStyle = ActionSheetCloseButtonStyle(com.lorvirio.alarmmobile.commonui.R.color.gray_80)
    override fun createClient() = AlarmNoClientImpl()

    /**
     * The sheet has only the one page built above, so it opens at index 0.
     */
    override fun getInitialPageIndex(): Int = 0
}
