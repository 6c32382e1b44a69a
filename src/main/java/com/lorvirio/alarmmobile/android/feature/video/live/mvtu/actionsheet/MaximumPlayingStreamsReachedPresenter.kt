/*
 * Presents a one-page action sheet that shows a MaximumPlayingStreamsReachedModel row above two
 * buttons. The OK button only dismisses the sheet. The do-not-show-again button logs an analytics
 * event, saves a true flag in MessageDisplayCache and then dismisses. Every dismissal runs the
 * base handling first and then notifies CurrentlyPlayingStreamsManager. The extra adapter delegate
 * is added next to the base delegates so the model row can be rendered.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.actionsheet

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.cache.MessageDisplayCache
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.CurrentlyPlayingStreamsManager
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoDontShowAgainAction
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Presenter for the MVTU information action sheet.
 */
class MaximumPlayingStreamsReachedPresenter(
    applicationInstance: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor
) : AbstractActionSheetPresenter<AlarmNoClient>(
    applicationInstance,
    msaManager,
    requestProcessor
) {

    /**
     * The first resource is the action sheet title and the second is the dialog title, both used
     * for accessibility.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(
            R.string.mvtu_accessibility_action_sheet_title,
            R.string.mvtu_accessibility_dialog_title
        )
    override fun getActionSheetTitle(): UiText.Resource = UiText.Resource(R.string.mvtu_important_information)
    /**
     * This builds a single page, so getInitialPageIndex returning 0 selects it.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> = listOf(
            ActionSheetModel(
                mutableListOf(MaximumPlayingStreamsReachedModel()),
                actionSheetButtons
            )
        )

    /**
     * The getter runs on every access, so the buttons are rebuilt against the view context that
     * exists at that moment.
     */
    private val actionSheetButtons: List<ActionSheetButtonModel>
        get() {
            // If no view is attached, the page gets no buttons instead of failing.
            val context = (view as BaseActionSheetView<AlarmNoClient>?)?.viewContext
                ?: return emptyList()

            val primaryButton = ActionSheetButtonModel(
                text = UiText.Resource(R.string.mvtu_ok_message),
                textColor = getButtonTextColor(context, R.color.action_sheet_button_timeline_primary_text),
                backgroundTint = getButtonBackgroundTint(context, R.color.action_sheet_button_timeline_primary_background),
                isEnabled = true
            ) {
                (view as BaseActionSheetView<AlarmNoClient>?)?.dismiss()
            }

            val secondaryButton = ActionSheetButtonModel(
                text = UiText.Resource(R.string.mvtu_do_not_show_again),
                textColor = getButtonTextColor(context, R.color.action_sheet_button_timeline_secondary_text),
                backgroundTint = getButtonBackgroundTint(context, R.color.action_sheet_button_timeline_secondary_background),
                isEnabled = true
            ) {
                // The event is logged and the flag is saved before dismiss is requested, so the
                // stored value is already written when the dismissal callbacks run.
                ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature, VideoDontShowAgainAction.eventName)
                MessageDisplayCache(context = context).saveMaxStreamsReachedDoNotShowAgainValue(true)
                (view as BaseActionSheetView<AlarmNoClient>?)?.dismiss()
            }

            return listOf(primaryButton, secondaryButton)
        }

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> {
        // The base delegates are kept, and the model-specific delegate is appended for the
        // MaximumPlayingStreamsReachedModel row.
        return super.getAdapterDelegates() + listOf(
            MaximumPlayingStreamsReachedDelegate()
        )
    }

    override fun onActionSheetDismissed() {
        // Either button, or any other dismissal, ends here, so the manager is notified once the
        // base dismissal work is done.
        super.onActionSheetDismissed()
        CurrentlyPlayingStreamsManager.onMaximumStreamsReachedActionSheetDismiss()
    }

    override fun getInitialPageIndex(): Int {
        return 0
    }
}
