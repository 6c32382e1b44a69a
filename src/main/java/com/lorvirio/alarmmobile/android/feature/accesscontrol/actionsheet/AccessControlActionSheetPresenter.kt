/*
 * Builds the paged action sheet for access-control readers and sends lock, unlock and buzz-open
 * commands for them. Each ReaderItem becomes a ReaderPresentable through the reader presentable
 * list creator. That presentable is then wrapped in an ActionSheetModel with one device model and
 * buttons picked from the reader's status and the user's permissions. Button listeners call
 * sendOpenCloseRequest or sendBuzzRequest, which show a snackbar, run the request on
 * presenterScope through the client from createClient, may start polling, and dismiss the sheet.
 * Polling start rebuilds the pages from the constructor's readerItems, while a
 * GetReadersListResponse in onUpdate rebuilds them from the fresh list.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.actionsheet

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.analytics.feature.dashboard.DashboardScreen
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClient
import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClientImpl
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.ActionSheetDependencyProvider
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.core.common.accesscontrol.permission.AccessControlWritePermissionChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import kotlinx.coroutines.launch

/**
 * readerItems supplies one page per reader, currentItemIndex picks the page shown first, and
 * listenerTag is handed to error dialogs; a blank listenerTag suppresses those dialogs entirely.
 */
class AccessControlActionSheetPresenter(
    private val alarmApplication: AlarmApplication,
    private val actionSheetDependencyProvider: ActionSheetDependencyProvider,
    private val readerItems: ArrayList<ReaderItem>,
    private val currentItemIndex: Int,
    private val listenerTag: String
) : AbstractActionSheetPresenter<ReaderClient>(
    alarmApplication,
    actionSheetDependencyProvider.msaManager,
    actionSheetDependencyProvider.requestProcessor
) {
    override fun getActionSheetModels(): List<ActionSheetModel> = getActionSheetModels(readerItems)

    private fun getActionSheetModels(items: ArrayList<ReaderItem>): List<ActionSheetModel> {
        // Checked once per build and passed both to the presentable list creator and into
        // PresentableParams, so every page in one build shares the same writability.
        val isWritable = mMsaManager.hasSufficientPermissions(AccessControlWritePermissionChecker())

        // Runs even when no view is attached, in which case a null context is passed through.
        val readerResources = ItemResourceUtils.getReaderResources(view?.viewContext)
        val presentableParams = PresentableParams(
                isWritable, null, null, null, readerResources, false, null, false
        )

        // Each presentable yields exactly one ActionSheetModel, and its deviceStatus is converted
        // to Int so the status switch in getActionSheetFeatureSpecificButtonModels can match on
        // it.
        return PresentableFactoryUtils.getReaderPresentableListCreator(alarmApplication, isWritable)
                .createPresentableList(items, presentableParams)
                .map { presentable ->
                    ActionSheetModel(
                            getActionSheetItems(presentable),
                            getActionSheetFeatureSpecificButtonModels(
                                    presentable.deviceStatus.toInt(),
                                    presentable.item.id,
                                    presentable.deviceDescription
                            )
                    )
                }
    }

    override fun getAccessibilityTitlePair() = Pair(R.string.accessibility_access_control_action_sheet_title,
                R.string.accessibility_access_control_action_dialog_title)

    /**
     * Used as a page index into the models built from readerItems; it is not range-checked here.
     */
    override fun getInitialPageIndex() = currentItemIndex

    override fun createClient() = ReaderClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun <T : BaseResponse> onUpdate(response: T, tag: Bundle?) {
        // The base handling runs first; response types other than GetReadersListResponse get only
        // that handling.
        super.onUpdate(response, tag)
        when (response) {
            is GetReadersListResponse -> view?.refresh(getActionSheetModels(response.readerItems))
        }
    }

    override fun onPollingStarted(tag: Bundle?) {
        super.onPollingStarted(tag)
        // Rebuilds from the constructor's readerItems, not from any newer list received through
        // onUpdate.
        updateReaderList()
    }

    /**
     * desiredState is 2 from the lock button and 3 from the unlock button; message is a string
     * resource shown with deviceName. The snackbar appears before the request, so it shows even if
     * no client exists.
     */
    fun sendOpenCloseRequest(desiredState: Int, deviceId: Int, deviceName: String, message: Int) {
        view?.displayConfirmationSnackbar(message, deviceName)

        presenterScope.launch {
            // Without a client the coroutine ends quietly and the sheet stays open.
            val readerClient = client ?: return@launch

            val response = readerClient.doOpenClose(alarmApplication.selectedCustomerId, deviceId, desiredState)
            when {
                // A null response ends the coroutine without dismissing. A success does nothing
                // extra here, and any other response shows an error dialog and then still
                // continues to the polling check and dismissal below.
                response == null -> return@launch
                response.isSuccess -> Unit
                else -> showErrorDialog(response.errorMessage)
            }

            // Polling is driven by the reader ids the response lists; an empty list skips polling
            // but the sheet is still dismissed.
            if (response.validatedReaderIds.isNotEmpty()) {
                actionSheetDependencyProvider.alarmUberPollingManager.startPollingReaders(
                    response.validatedReaderIds,
                    desiredState,
                    alarmApplication.selectedCustomerId,
                    DashboardScreen.locationName
                )
            }
            view?.sendPositiveResultAndDismiss(true)
        }
    }

    /**
     * Unlike open/close, polling here depends only on isSuccess and tracks the single deviceId
     * rather than a list from the response.
     */
    fun sendBuzzRequest(deviceId: Int, deviceName: String, message: Int) {
        view?.displayConfirmationSnackbar(message, deviceName)

        presenterScope.launch {
            val readerClient = client ?: return@launch

            val response = readerClient.doBuzzOpen(alarmApplication.selectedCustomerId, deviceId)
            when {
                response == null -> return@launch
                response.isSuccess -> actionSheetDependencyProvider.alarmUberPollingManager.startPollingBuzzOpenReaders(
                    deviceId,
                    alarmApplication.selectedCustomerId,
                    DashboardScreen.locationName
                )
                else -> showErrorDialog(response.errorMessage)
            }
            // Reached after both success and error responses; only a missing client or a null
            // response skips it.
            view?.sendPositiveResultAndDismiss(true)
        }
    }

    private fun updateReaderList() {
        view?.refresh(getActionSheetModels())
    }

    fun showErrorDialog(errorMessage: String?) {
        // Both the tag and the message must be non-blank. A null errorMessage makes the safe call
        // yield null, which is not equal to true, so no dialog is shown.
        if (listenerTag.isNotBlank() && errorMessage?.isNotBlank() == true) {
            view?.displayDialog(DialogFactory.buildSimpleErrorDialog(listenerTag, -1, errorMessage))
        }
    }

    private fun getActionSheetItems(presentable: ReaderPresentable) = listOf(
            ActionSheetSimpleDeviceModel(presentable)
    )

    /**
     * Sends desiredState 3 through sendOpenCloseRequest.
     */
    private fun createUnlockButtonModel(context: Context, deviceId: Int, deviceName: String) = ActionSheetButtonModel(
            text = UiText.Resource(R.string.reader_unlock),
            textColor = getButtonTextColor(context, android.R.color.white),
            backgroundTint = getButtonBackgroundTint(context, R.color.reader_unlocked),
            isEnabled = true,
            listener = {
                sendOpenCloseRequest(3, deviceId, deviceName, R.string.accessibility_unlocking)
            }
    )

    /**
     * Sends desiredState 2 through sendOpenCloseRequest.
     */
    private fun createLockButtonModel(context: Context, deviceId: Int, deviceName: String) = ActionSheetButtonModel(
            text = UiText.Resource(R.string.reader_lock),
            textColor = getButtonTextColor(context, android.R.color.white),
            backgroundTint = getButtonBackgroundTint(context, R.color.reader_locked),
            isEnabled = true,
            listener = {
                sendOpenCloseRequest(2, deviceId, deviceName, R.string.accessibility_locking)
            }
    )

    private fun createOpenButtonModel(context: Context, deviceId: Int, deviceName: String) = ActionSheetButtonModel(
            text = UiText.Resource(R.string.reader_buzz_open),
            textColor = getButtonTextColor(context, android.R.color.white),
            backgroundTint = getButtonBackgroundTint(context, R.color.reader_unlocked),
            isEnabled = true,
            listener = {
                sendBuzzRequest(deviceId, deviceName, R.string.accessibility_opening)
            }
    )

    /**
     * The permission checks decide which buttons appear, and their order is the order they show
     * in. For status 1000001 with both permissions the result is lock, open, unlock; with only the
     * doors permission it is lock, unlock. A status matching no branch yields an empty list.
     */
    private fun getActionSheetFeatureSpecificButtonModels(
        deviceStatus: Int,
        deviceId: Int,
        deviceName: String
    ): List<ActionSheetButtonModel> {
        // With no attached view there is no context for colors, so the page gets no buttons at
        // all.
        val context = view?.viewContext ?: return emptyList()
        val buttons = ArrayList<ActionSheetButtonModel>()

        when (deviceStatus) {
            1000001 -> {
                // Stored so the same answer governs both the lock and the unlock button in this
                // branch.
                val hasDoorsWritePermission = hasSufficientPermissions(AccessControlDoorsWritePermissionChecker())
                if (hasDoorsWritePermission) {
                    buttons.add(createLockButtonModel(context, deviceId, deviceName))
                }
                if (hasSufficientPermissions(AccessControlWritePermissionChecker())) {
                    buttons.add(createOpenButtonModel(context, deviceId, deviceName))
                }
                if (hasDoorsWritePermission) {
                    buttons.add(createUnlockButtonModel(context, deviceId, deviceName))
                }
            }
            0 -> {
                if (hasSufficientPermissions(AccessControlDoorsWritePermissionChecker())) {
                    buttons.add(createLockButtonModel(context, deviceId, deviceName))
                }
                if (hasSufficientPermissions(AccessControlWritePermissionChecker())) {
                    buttons.add(createOpenButtonModel(context, deviceId, deviceName))
                }
            }
            // Both statuses share one branch that offers open and then unlock.
            3523,
            2 -> {
                if (hasSufficientPermissions(AccessControlWritePermissionChecker())) {
                    buttons.add(createOpenButtonModel(context, deviceId, deviceName))
                }
                if (hasSufficientPermissions(AccessControlDoorsWritePermissionChecker())) {
                    buttons.add(createUnlockButtonModel(context, deviceId, deviceName))
                }
            }
            // Status 3, the same value the unlock button sends, offers only the lock button.
            3 -> {
                if (hasSufficientPermissions(AccessControlDoorsWritePermissionChecker())) {
                    buttons.add(createLockButtonModel(context, deviceId, deviceName))
                }
            }
        }

        return buttons
    }
}
