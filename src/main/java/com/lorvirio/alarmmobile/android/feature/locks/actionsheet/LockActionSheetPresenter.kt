/*
 * Builds and drives a paged action sheet of locks, where each lock item becomes one page holding a
 * device summary and the command buttons that fit the lock's status and the user's permissions.
 * Pages are built from the lockItems field through a presentable list creator. They are rebuilt
 * and pushed to the attached view whenever a locks-list response arrives or polling starts. Button
 * taps send commands or status requests through the client made in createClient, then show a
 * snackbar and dismiss the sheet. The field must be replaced before pages are rebuilt, because
 * latching support is read from it.
 */
package com.lorvirio.alarmmobile.android.feature.locks.actionsheet

import android.content.Context
import android.os.Bundle

import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.locks.client.LockClient
import com.lorvirio.alarmmobile.android.feature.locks.client.LockClientImpl
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

import kotlin.Pair

/**
 * currentItemIndex picks the page shown first, and onlyDisplayMalfunctionedDevices narrows later
 * locks-list updates to locks that are both malfunctioning and securely enrolled.
 */
class LockActionSheetPresenter(
    private val alarmApplication: AlarmApplication, msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    lockItems: ArrayList<LockItem>,
    private val currentItemIndex: Int,
    private val onlyDisplayMalfunctionedDevices: Boolean,
) : AbstractActionSheetPresenter<LockClient>(alarmApplication, msaManager, requestProcessor) {

    /**
     * Replaced on each locks-list update. supportsLatching reads this field rather than any list
     * passed to getActionSheetModels, so both must hold the same items whenever models are built.
     */
    private var lockItems = lockItems

    override fun getActionSheetModels(): List<ActionSheetModel> = getActionSheetModels(lockItems)

    private fun getActionSheetModels(lockItems: ArrayList<LockItem>): List<ActionSheetModel> {
        // Checked once per build, and used both to pick the list creator and as the first
        // presentable parameter.
        val hasWritePermissions = mMsaManager.hasSufficientPermissions(LocksInAppWritePermissionsChecker())
        // If no view is attached, the resource lookup receives a null context, and the button
        // builder below then returns no buttons for any page.
        val presentableList = PresentableFactoryUtils.getLockPresentableListCreator(alarmApplication, hasWritePermissions).createPresentableList(
            lockItems,
            PresentableParams(
                hasWritePermissions,
                null,
                null,
                null,
                ItemResourceUtils.getLockResources((view as? BaseActionSheetView<LockClient>)?.viewContext),
                false,
                null,
                false
            )
        )

        // Each presentable yields exactly one page. The cast assumes the lock creator returns only
        // LockPresentable instances and throws otherwise.
        return presentableList.map { presentable ->
            presentable as LockPresentable

            ActionSheetModel(
                getActionSheetItems(presentable),
                getActionSheetFeatureSpecificButtonModels(presentable)
            )
        }
    }

    /**
     * The first resource is the title for the sheet form and the second is the title for the
     * dialog form.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.accessibility_locks_action_sheet_title,
            R.string.accessibility_locks_action_dialog_title
        )
    }

    /**
     * This index is not adjusted when a filtered update changes how many pages exist.
     */
    override fun getInitialPageIndex(): Int {
        return currentItemIndex
    }

    override fun createClient(): LockClient {
        // The presenter hands itself to the client together with the application's polling
        // manager.
        return LockClientImpl(mAlarmApplication, mRequestProcessor, this, mAlarmApplication.uberPollingManager)
    }

    override fun <T : BaseResponse> onUpdate(response: T, params: Bundle?) {
        // Other response types go only to the base class and leave the pages unchanged.
        super.onUpdate(response, params)

        if (response is GetLocksListResponse) {
            if (onlyDisplayMalfunctionedDevices) {
                // Only display securely enrolled and malfunctioned lock devices.
                val filteredList = response.locksList.filter { it.isInMalfunction && it.isSecurelyEnrolled }
                // For example, with four locks of which one is both malfunctioning and securely
                // enrolled, the sheet is refreshed with a single page.
                val filteredArrayList = ArrayList<LockItem>(filteredList)

                // Assigned before rebuilding so that supportsLatching sees the filtered list.
                this.lockItems = filteredArrayList
                (view as? BaseActionSheetView<LockClient>)?.refresh(getActionSheetModels(filteredArrayList))
            } else {
                // Copied into a new ArrayList so the field is an independent list of the
                // response's items.
                this.lockItems = response.locksList.toCollection(ArrayList<LockItem>())
                (view as? BaseActionSheetView<LockClient>)?.refresh(getActionSheetModels(lockItems))
            }
        }
    }

    /**
     * Rebuilds from the stored lockItems, so the pages are refreshed without waiting for a new
     * response.
     */
    override fun onPollingStarted(params: Bundle?) {
        super.onPollingStarted(params)

        (view as? BaseActionSheetView<LockClient>)?.refresh(getActionSheetModels())
    }

    /**
     * Shared by the Lock, Unlock and Unlatch buttons. Unlock and Unlatch both send command type 3
     * and Lock sends 2, so they differ only in the accessibility text. If no client exists, the
     * request is skipped, but the snackbar and the dismissal still happen.
     */
    private fun sendLockUnlockLocksRequest(commandType: Int, itemId: Int, itemDescription: String, @StringRes accessibilityId: Int) {
        client?.updateLockUnlockState(commandType, alarmApplication.selectedCustomerId, itemId)

        (view as? BaseActionSheetView<LockClient>)?.apply {
            displayConfirmationSnackbar(accessibilityId, itemDescription)
            sendPositiveResultAndDismiss(true)
        }
    }

    /**
     * Backs the Reconnect button by asking for the lock's latest status instead of changing it.
     * Its parameter order differs from sendLockUnlockLocksRequest, but it shows the same snackbar
     * and dismissal.
     */
    private fun requestLatestLockStatus(itemDescription: String, itemId: Int, @StringRes accessibilityId: Int) {
        client?.requestLatestLockStatus(itemId, alarmApplication.selectedCustomerId)

        (view as? BaseActionSheetView<LockClient>)?.apply {
            displayConfirmationSnackbar(accessibilityId, itemDescription)
            sendPositiveResultAndDismiss(true)
        }
    }

    /**
     * Each page shows one device summary built from the presentable.
     */
    private fun getActionSheetItems(presentable: LockPresentable): List<Any> {
        return listOf(ActionSheetSimpleDeviceModel(presentable))
    }

    private fun createOpenModel(context: Context, itemId: Int, itemDescription: String): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            UiText.Resource(R.string.unlock),
            getButtonTextColor(context, android.R.color.white),
            getButtonBackgroundTint(context, R.color.lock_unlocked),
            true
        ) { sendLockUnlockLocksRequest(3, itemId, itemDescription, R.string.accessibility_unlocking) }
    }

    private fun createCloseModel(context: Context, itemId: Int, itemDescription: String): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            UiText.Resource(R.string.lock),
            getButtonTextColor(context, android.R.color.white),
            getButtonBackgroundTint(context, R.color.lock_locked),
            true
        ) { sendLockUnlockLocksRequest(2, itemId, itemDescription, R.string.accessibility_locking) }
    }

    private fun createUnlatchModel(context: Context, itemId: Int, itemDescription: String): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            UiText.Resource(R.string.unlatch),
            getButtonTextColor(context, android.R.color.white),
            getButtonBackgroundTint(context, R.color.lock_unlocked),
            true
        ) { sendLockUnlockLocksRequest(3, itemId, itemDescription, R.string.accessibility_unlatching) }
    }

    /**
     * Enabled only when the user has write permission and the lock is not already polling. Every
     * other button is created enabled.
     */
    private fun createReconnectModel(context: Context, itemDescription: String, itemId: Int, isDevicePolling: Boolean): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            UiText.Resource(R.string.reconnect),
            getButtonTextColor(context, android.R.color.white),
            getButtonBackgroundTint(context, R.color.action_sheet_reconnection_button_color),
            mMsaManager.hasSufficientPermissions(LocksInAppWritePermissionsChecker()) && !isDevicePolling,
        ) { requestLatestLockStatus(itemDescription, itemId, R.string.accessibility_reconnecting) }
    }

    /**
     * On tap it logs the analytics event, opens the troubleshooting web view for this item, and
     * then dismisses the sheet. Nothing happens if no view is attached.
     */
    private fun createTroubleshootModel(context: Context, itemId: Int): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            UiText.Resource(R.string.troubleshoot),
            getButtonTextColor(context, R.color.troubleshoot_device_button_text_color),
            getButtonBackgroundTint(context, R.color.troubleshoot_button_background_tint_color),
            true,
        ) {
            (view as? BaseActionSheetView<LockClient>)?.let { actionSheetView ->
                ADCAnalyticsUtilsActions.logLockEvent(
                    13,
                    actionSheetView.viewMetricLocation,
                    false
                )

                actionSheetView.startNewFragment(
                    TroubleshootWebViewFragment.newInstance(itemId, 12, true),
                    true
                )
                actionSheetView.dismiss()
            }
        }
    }

    private fun getActionSheetFeatureSpecificButtonModels(presentable: LockPresentable): List<ActionSheetButtonModel> {
        // Locks that are not securely enrolled get no buttons.
        if (!presentable.isSecurelyEnrolled) return emptyList()

        // Without a view context no button can be coloured, so the page gets no buttons.
        val context = (view as? BaseActionSheetView<LockClient>)?.viewContext ?: return emptyList()

        val actionSheetButtonModels: ArrayList<ActionSheetButtonModel> = arrayListOf()
        // Statuses 3 and 1000000 give an optional Unlatch followed by Lock. Status 2 gives Unlock,
        // and 1000001 and 0 give Lock then Unlock. Status 13 goes to the malfunction handler, and
        // any other status gives no buttons.
        when (presentable.deviceStatus) {
            3, 1000000 -> {
                // For example, with id 7 and status 3, a stored item with id 7 that supports latch
                // control yields Unlatch then Lock. Otherwise only Lock is shown.
                if (supportsLatching(presentable.id)) {
                    actionSheetButtonModels.add(createUnlatchModel(context, presentable.id, presentable.deviceDescription))
                }
                actionSheetButtonModels.add(createCloseModel(context, presentable.id, presentable.deviceDescription))
            }
            2 -> {
                actionSheetButtonModels.add(createOpenModel(context, presentable.id, presentable.deviceDescription))
            }
            1000001 -> {
                actionSheetButtonModels.add(createCloseModel(context, presentable.id, presentable.deviceDescription))
                actionSheetButtonModels.add(createOpenModel(context, presentable.id, presentable.deviceDescription))
            }
            // Returns directly because the handler fills and returns this same list.
            13 -> {
                return handleMalfunctionButtonModels(
                    actionSheetButtonModels,
                    context,
                    presentable.deviceDescription,
                    presentable.id,
                    presentable.isDevicePolling
                )
            }
            0 -> {
                actionSheetButtonModels.add(createCloseModel(context, presentable.id, presentable.deviceDescription))
                actionSheetButtonModels.add(createOpenModel(context, presentable.id, presentable.deviceDescription))
            }
        }

        return actionSheetButtonModels
    }

    private fun handleMalfunctionButtonModels(
        actionSheetButtonModels: ArrayList<ActionSheetButtonModel>,
        context: Context,
        itemDescription: String,
        itemId: Int,
        isDevicePolling: Boolean,
    ): ArrayList<ActionSheetButtonModel> {
        // With the offline-status permission, a malfunctioning lock gets Reconnect and
        // Troubleshoot. Without it, the lock falls back to Lock then Unlock, the same as status 0.
        return if (hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())) {
            actionSheetButtonModels.add(createReconnectModel(context, itemDescription, itemId, isDevicePolling))
            actionSheetButtonModels.add(createTroubleshootModel(context, itemId))
            actionSheetButtonModels
        } else {
            actionSheetButtonModels.add(createCloseModel(context, itemId, itemDescription))
            actionSheetButtonModels.add(createOpenModel(context, itemId, itemDescription))

            actionSheetButtonModels
        }
    }

    /**
     * Looks the id up in the stored lockItems rather than in the presentable. An id missing from
     * the field counts as no latching support.
     */
    private fun supportsLatching(itemId: Int): Boolean {
        return lockItems.firstOrNull { it.id == itemId && it.supportsLatchControl() } != null
    }
}
