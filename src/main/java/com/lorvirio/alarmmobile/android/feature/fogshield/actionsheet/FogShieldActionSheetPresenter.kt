/*
 * Builds the fog shield action sheet, with one page for each device group in fogShieldGroupItems,
 * opening at currentItemIndex. The read permission decides how each group's presentable is
 * created. The write permission decides whether a page gets any buttons at all. Button listeners
 * change the group's sirenActivated flag, then rebuild the buttons through getActionSheetButtons
 * and hand them to the view, so the second button switches between stop and activate. The view is
 * cast to BaseActionSheetView and may be null, in which case view updates are skipped.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.actionsheet

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.fogshield.client.FogShieldClient
import com.lorvirio.alarmmobile.android.feature.fogshield.client.FogShieldClientImpl
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.android.feature.fogshield.permission.FogShieldReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.fogshield.permission.FogShieldWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.presentable.FogShieldDeviceGroupPresentable
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSingleTextModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetSingleTextAdapterDelegate
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class FogShieldActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val fogShieldGroupItems: ArrayList<FogShieldDeviceGroup>,
    private val currentItemIndex: Int
): AbstractActionSheetPresenter<FogShieldClient>(alarmApplication, msaManager, requestProcessor) {

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return R.string.accessibility_fog_shield_action_sheet_title to R.string.accessibility_fog_shield_dialog_title
    }

    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> {
        // Adds the single-text delegate to the base delegates so the ActionSheetSingleTextModel
        // built in getActionSheetItems has a renderer.
        return super.getAdapterDelegates() + ActionSheetSingleTextAdapterDelegate()
    }

    override fun getActionSheetModels(): List<ActionSheetModel> {
        val fogShieldReadPermissionChecker = FogShieldReadPermissionChecker()
        // Read permission is checked once and feeds both the presentable params and the choice of
        // list creator.
        val hasSufficientPermissions = mMsaManager.hasSufficientPermissions(fogShieldReadPermissionChecker)
        // The context comes from the attached view, or is null when no view is attached.
        val itemResourceCollection = ItemResourceUtils.getFogShieldResources((view as BaseActionSheetView<*>?)?.viewContext)
        val params = PresentableParams(hasSufficientPermissions, itemResourceCollection)
        // Produces one ActionSheetModel per presentable, and item.invoke() supplies the group
        // whose flag and permissions shape that page's buttons.
        return PresentableFactoryUtils.getFogShieldPresentableListCreator(mAlarmApplication, hasSufficientPermissions).createPresentableList(fogShieldGroupItems, params).map { presentable ->
            ActionSheetModel(
                items = getActionSheetItems(presentable),
                buttons = getActionSheetButtons(presentable.item.invoke())
            )}
    }

    /**
     * Returns the items shown on a group's card: the device summary and the confirmation text.
     */
    private fun getActionSheetItems(presentable: FogShieldDeviceGroupPresentable): List<Any> {
        return listOf(
            ActionSheetSimpleDeviceModel(presentable),
            ActionSheetSingleTextModel(R.string.fog_shield_confirmation_text)
        )
    }

    /**
     * Constructs the list of action sheet button models based on group data.
     */
    private fun getActionSheetButtons(group: FogShieldDeviceGroup): List<ActionSheetButtonModel>
    {
        // Write permission is checked through the base presenter's hasSufficientPermissions, not
        // through mMsaManager as in getActionSheetModels.
        val fogShieldWritePermissionChecker = FogShieldWritePermissionChecker()
        val hasSufficientPermissions = hasSufficientPermissions(fogShieldWritePermissionChecker)

        // Without write permission the page shows only the device summary and confirmation text.
        if (!hasSufficientPermissions) { return emptyList() }

        // Returns exactly two buttons: a red deploy button first, then a gray siren button picked
        // by sirenActivated. For example, true gives "stop siren" wired to sendStopSirenCommand,
        // and false gives "activate siren" wired to sendActivateSirenCommand.
        return listOf(
            ActionSheetButtonModel(
                text = UiText.Resource(R.string.fog_shield_deploy_button_text),
                textColor = getButtonTextColor(mAlarmApplication.context, R.color.white),
                backgroundTint = getButtonBackgroundTint(
                    mAlarmApplication.context,
                    com.lorvirio.alarmmobile.commonui.R.color.button_red
                ),
                isEnabled = true,
                listener = { showFeatureScreenCountdown(group) }
            ),
            if (group.sirenActivated) ActionSheetButtonModel(
                text = UiText.Resource(R.string.fog_shield_stop_siren_button_text),
                textColor = getButtonTextColor(
                    mAlarmApplication.context,
                    com.lorvirio.alarmmobile.commonui.R.color.gray_80
                ),
                backgroundTint = getButtonBackgroundTint(
                    mAlarmApplication.context,
                    com.lorvirio.alarmmobile.commonui.R.color.gray_10
                ),
                isEnabled = true,
                listener = { sendStopSirenCommand(group) }
            ) else ActionSheetButtonModel(
                text = UiText.Resource(R.string.fog_shield_activate_siren_button_text),
                textColor = getButtonTextColor(
                    mAlarmApplication.context,
                    com.lorvirio.alarmmobile.commonui.R.color.gray_80
                ),
                backgroundTint = getButtonBackgroundTint(
                    mAlarmApplication.context,
                    com.lorvirio.alarmmobile.commonui.R.color.gray_10
                ),
                isEnabled = true,
                listener = { sendActivateSirenCommand(group) }
            )
        )
    }

    /**
     * The base presenter uses this as the starting page, which is a position in
     * fogShieldGroupItems and is not range-checked here.
     */
    override fun getInitialPageIndex(): Int = currentItemIndex

    /**
     * The presenter passes itself as the client's third argument.
     */
    override fun createClient(): FogShieldClient = FogShieldClientImpl(mAlarmApplication, mRequestProcessor, this)

    /**
     * Reuses the activate path, so the flag is set and the buttons are rebuilt before the sheet is
     * dismissed.
     */
    private fun showFeatureScreenCountdown(group: FogShieldDeviceGroup) {
        sendActivateSirenCommand(group)
        (view as BaseActionSheetView<FogShieldClient>?)?.dismiss()
    }

    private fun sendActivateSirenCommand(group: FogShieldDeviceGroup) {
        // Sets the flag in place on the group object (sirenActivated is a var), so later rebuilds
        // of this group's buttons see the new state.
        group.sirenActivated = true
        // Update the action sheet buttons to show the stop button.
        (view as BaseActionSheetView<FogShieldClient>?)?.updateButtons(getActionSheetButtons(group))
    }

    private fun sendStopSirenCommand(group: FogShieldDeviceGroup) {
        // Clears the flag in place, so the rebuilt buttons fall back to the activate variant.
        group.sirenActivated = false
        // Update the action sheet buttons to show the activate button.
        (view as BaseActionSheetView<FogShieldClient>?)?.updateButtons(getActionSheetButtons(group))
    }
}
