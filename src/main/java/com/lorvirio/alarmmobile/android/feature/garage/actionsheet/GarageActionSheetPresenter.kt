/*
 * Builds the garage door action sheet, with one swipeable page per garage door and buttons chosen
 * from each door's status code and the user's permissions. getActionSheetModels turns the stored
 * door list into presentables through GarageResourcesCache, then wraps each presentable with its
 * device item and its buttons. The pages are rebuilt from onPollingStarted with the stored list,
 * and from onUpdate with the door list in a GetGarageDoorsListResponse. Button listeners send
 * open, close or status requests through the GarageClient made in createClient, then show a
 * confirmation snackbar and dismiss the sheet. The mutable garageDoorItems is the shared state,
 * and only malfunction mode replaces it.
 */
package com.lorvirio.alarmmobile.android.feature.garage.actionsheet

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClient
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClientImpl
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * garageDoorItems feeds the first build and every polling-start refresh, currentItemIndex is
 * handed back unchanged as the initial page, and onlyDisplayMalfunctionDevices decides whether
 * list updates are filtered before display.
 */
class GarageActionSheetPresenter(
    private val alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var garageDoorItems: ArrayList<GarageDoorItem>,
    private val currentItemIndex: Int,
    private val onlyDisplayMalfunctionDevices: Boolean = false
) : AbstractActionSheetPresenter<GarageClient>(alarmApplication, msaManager, requestProcessor) {

    override fun getActionSheetModels(): List<ActionSheetModel> {
        return getActionSheetModels(garageDoorItems)
    }

    /**
     * Both permissions are read again on every call, so each refresh reflects the current access;
     * the result holds one ActionSheetModel for each presentable the creator returns, in that
     * order.
     */
    private fun getActionSheetModels(devices: ArrayList<GarageDoorItem>): List<ActionSheetModel> {
        val hasWritePermission = mMsaManager.hasSufficientPermissions(GarageDoorsWritePermissionChecker())
        val hasViewPermission = mMsaManager.hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())

        // Only the write-permission flag and the cached garage resources are supplied here; the
        // other positions are passed as null or false.
        val garagePresentableParams = PresentableParams(
            hasWritePermission,
            null,
            null,
            null,
            GarageResourcesCache.getResources(alarmApplication.context),
            false,
            null,
            false
        )

        val garagePresentables = GarageResourcesCache.getGaragePresentableListCreator(
            alarmApplication, hasWritePermission, hasViewPermission
        ).createPresentableList(devices, garagePresentableParams)

        return garagePresentables.map { presentable ->
            ActionSheetModel(
                actionSheetItems = getActionSheetItems(presentable),
                featureSpecificButtonModels = getActionSheetFeatureSpecificButtonModels(presentable)
            )
        }
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.accessibility_garage_action_sheet_title,
            R.string.accessibility_garage_action_dialog_title
        )
    }

    override fun getInitialPageIndex() = currentItemIndex

    override fun createClient(): GarageClient {
        return GarageClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
            mAlarmApplication.uberPollingManager
        )
    }

    /**
     * The base handling runs first, and only a door-list response rebuilds the pages. In
     * malfunction mode the list is cut down to doors flagged isInMalfunction: for three doors with
     * one malfunctioning, the sheet refreshes to one page. Otherwise every returned door is shown,
     * and the stored list is left as it was.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, clientTag: Bundle?) {
        super.onUpdate(response, clientTag)
        if (response is GetGarageDoorsListResponse) {
            val devices = response.garageDoorsList
            val calledFromMalfunctionActionSheet = ArrayList(devices.filter { it.isInMalfunction })
            if (onlyDisplayMalfunctionDevices) {
                getView()?.refresh(getActionSheetModels(calledFromMalfunctionActionSheet))
                // Storing the filtered list means a later onPollingStarted refresh shows the same
                // malfunction-only pages rather than the constructor's list.
                garageDoorItems = calledFromMalfunctionActionSheet
            } else {
                getView()?.refresh(getActionSheetModels(response.garageDoorsList))
            }
        }
    }

    /**
     * Rebuilds from the stored list so that changes such as a device's polling flag, which
     * controls whether Reconnect is enabled, reach the open pages.
     */
    override fun onPollingStarted(clientTag: Bundle?) {
        super.onPollingStarted(clientTag)
        getView()?.refresh(getActionSheetModels())
    }

    /**
     * The client call carries the selected customer id; the snackbar pairs the given message
     * resource with the door description, and the sheet then closes with a positive result.
     */
    private fun sendOpenCloseRequest(command: Int, deviceId: Int, description: String, confirmMessage: Int) {
        getClient()?.openCloseSingleGarageDoor(command, alarmApplication.selectedCustomerId, deviceId, true)
        getView()?.apply {
            displayConfirmationSnackbar(confirmMessage, description)
            sendPositiveResultAndDismiss(true)
        }
    }

    /**
     * Follows the same request, snackbar and dismiss sequence as sendOpenCloseRequest, but asks
     * for the door's latest status instead of sending a command.
     */
    private fun requestLatestGarageStatus(description: String, deviceId: Int, confirmMessage: Int) {
        getClient()?.requestLatestGarageStatus(deviceId, alarmApplication.selectedCustomerId)
        getView()?.apply {
            displayConfirmationSnackbar(confirmMessage, description)
            sendPositiveResultAndDismiss(true)
        }
    }

    private fun getActionSheetItems(presentable: GaragePresentable): List<Any> {
        return listOf(ActionSheetSimpleDeviceModel(presentable))
    }

    /**
     * The listener captures id and description when the page is built, so a tap acts on the door
     * as it was at the last refresh.
     */
    private fun createOpenModel(context: Context, id: Int, description: String): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            text = UiText.Resource(R.string.open_command),
            textColor = getButtonTextColor(context, android.R.color.white),
            backgroundTint = getButtonBackgroundTint(context, R.color.garage_open),
            isEnabled = true,
            // 3 is the open command
            listener = { sendOpenCloseRequest(3, id, description, R.string.accessibility_opening) }
        )
    }

    private fun createCloseModel(context: Context, id: Int, description: String): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            text = UiText.Resource(R.string.close),
            textColor = getButtonTextColor(context, android.R.color.white),
            backgroundTint = getButtonBackgroundTint(context, R.color.garage_closed),
            isEnabled = true,
            // 2 is the close command
            listener = { sendOpenCloseRequest(2, id, description, R.string.accessibility_closing) }
        )
    }

    /**
     * Takes description before id, unlike the open and close builders. The button is disabled
     * while the device is polling or when the user lacks garage write permission, and the write
     * permission is read at build time.
     */
    private fun createReconnectModel(context: Context, description: String, id: Int, isDevicePolling: Boolean): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            text = UiText.Resource(R.string.reconnect),
            textColor = getButtonTextColor(context, android.R.color.white),
            backgroundTint = getButtonBackgroundTint(context, R.color.action_sheet_reconnection_button_color),
            isEnabled = (!isDevicePolling && mMsaManager.hasSufficientPermissions(GarageDoorsWritePermissionChecker())),
            listener = { requestLatestGarageStatus(description, id, R.string.accessibility_reconnecting) }
        )
    }

    /**
     * On tap it logs an analytics event, opens the troubleshooting web view for this device, then
     * dismisses the sheet. All three steps run inside the view scope, so nothing happens once the
     * view is gone.
     */
    private fun createTroubleShootModel(context: Context, deviceId: Int): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            text = UiText.Resource(R.string.troubleshoot),
            textColor = getButtonTextColor(context, R.color.troubleshoot_device_button_text_color),
            backgroundTint = getButtonBackgroundTint(context, R.color.troubleshoot_button_background_tint_color),
            isEnabled = true,
            listener = {
                getView()?.apply {
                    ADCAnalyticsUtilsActions.logGarageDoorEvent(
                        13,
                        viewMetricLocation,
                        false
                    )

                    val troubleshootFragment = TroubleshootWebViewFragment.newInstance(
                        deviceId,
                        12,
                        true
                    )

                    startNewFragment(troubleshootFragment, true)
                    dismiss()
                }
            }
        )
    }

    /**
     * Returns an empty list when there is no view or context. A status code not listed in the when
     * adds no buttons. Close is always added before Open, so status 0 yields [Close, Open] and
     * status 2 yields only [Open].
     */
    private fun getActionSheetFeatureSpecificButtonModels(presentable: GaragePresentable): List<ActionSheetButtonModel> {
        return getView()?.viewContext?.let { context ->
            val actionSheetButtonModels = mutableListOf<ActionSheetButtonModel>()
            when (presentable.deviceStatus) {
                0 -> {
                    actionSheetButtonModels.add(createCloseModel(context, presentable.id, presentable.deviceDescription.toString()))
                    actionSheetButtonModels.add(createOpenModel(context, presentable.id, presentable.deviceDescription.toString()))
                }
                2 -> {
                    actionSheetButtonModels.add(createOpenModel(context, presentable.id, presentable.deviceDescription.toString()))
                }
                3 -> {
                    actionSheetButtonModels.add(createCloseModel(context, presentable.id, presentable.deviceDescription.toString()))
                }
                39, 1000001 -> {
                    actionSheetButtonModels.add(createCloseModel(context, presentable.id, presentable.deviceDescription.toString()))
                    actionSheetButtonModels.add(createOpenModel(context, presentable.id, presentable.deviceDescription.toString()))
                }
                13 -> {
                    // Uses the same offline-status checker as hasViewPermission. With it, status
                    // 13 shows Reconnect and Troubleshoot; without it, the door falls back to
                    // Close and Open.
                    if (hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())) {
                        actionSheetButtonModels.add(createReconnectModel(context, presentable.deviceDescription.toString(), presentable.id, presentable.isDevicePolling))
                        actionSheetButtonModels.add(createTroubleShootModel(context, presentable.id))
                    } else {
                        actionSheetButtonModels.add(createCloseModel(context, presentable.id, presentable.deviceDescription.toString()))
                        actionSheetButtonModels.add(createOpenModel(context, presentable.id, presentable.deviceDescription.toString()))
                    }
                }
            }
            actionSheetButtonModels
        }.orEmpty()
    }
}
