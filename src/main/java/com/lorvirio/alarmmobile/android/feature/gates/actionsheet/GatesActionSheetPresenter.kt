/*
 * Drives the action sheet for gates by turning the held gate items into presentables and wrapping
 * each in an ActionSheetModel. Each model holds a device row and the buttons chosen from the
 * gate's deviceStatus and from the write and offline-status permissions. A button tap goes through
 * the GatesClient built in createClient, which sends an open/close or latest-status request; the
 * sheet then shows a snackbar and dismisses. When polling starts or a new gate list response
 * arrives, the models are rebuilt and pushed to the view with refresh, so gateItems must be
 * current before each rebuild.
 */
package com.lorvirio.alarmmobile.android.feature.gates.actionsheet

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable
import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClient
import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClientImpl
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.GateMultiStateItem
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.toMultiStateItems
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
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

/**
 * gateItems is a var because onUpdate replaces it with the latest list. currentItemIndex picks the
 * starting page, and onlyDisplayMalfunctionDevices narrows the pages to malfunctioning gates.
 */
class GatesActionSheetPresenter(private val alarmApplication: AlarmApplication,
                                msaManager: IMultiSystemAccessManager,
                                requestProcessor: IRequestProcessor,
                                private var gateItems: ArrayList<GateMultiStateItem>,
                                private val currentItemIndex: Int,
                                private val onlyDisplayMalfunctionDevices: Boolean = false) :
        AbstractActionSheetPresenter<GatesClient>(alarmApplication, msaManager, requestProcessor) {
    companion object {}

    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(R.string.accessibility_gates_action_sheet_title, R.string.accessibility_gates_action_dialog_title)

    override fun getActionSheetModels(): List<ActionSheetModel> {
        // Write permission is computed once per rebuild and used both for the presentable params
        // and to select the list creator.
        val hasSufficientPermissions = mMsaManager.hasSufficientPermissions(GatesWritePermissionChecker())

        val gateResources = ItemResourceUtils.getGateResources(getView()?.viewContext)
        val presentableParams = PresentableParams(hasSufficientPermissions, gateResources)

        // With the filter on, a copy holding only items whose value reports isInMalfunction is
        // used, leaving gateItems unchanged; e.g. three gates with one malfunctioning yield a
        // single page.
        val gatesToDisplay = if (onlyDisplayMalfunctionDevices) {
            ArrayList(gateItems.filter { it().isInMalfunction })
        } else {
            gateItems
        }

        // Each presentable becomes one page: a single simple-device row plus the buttons chosen
        // for its status.
        return PresentableFactoryUtils
                .getGatePresentableListCreator(alarmApplication, hasSufficientPermissions)
                .createPresentableList(gatesToDisplay, presentableParams)
                .map {
                    ActionSheetModel(
                            getActionSheetItems(it),
                            getActionSheetFeatureSpecificButtonModels(it))
                }
    }

    override fun onPollingStarted(data: Bundle?) {
        super.onPollingStarted(data)

        (getView() as? BaseActionSheetView<*>)?.refresh(getActionSheetModels())
    }

    /**
     * Only gate list responses update the sheet. The new list replaces gateItems before the models
     * are rebuilt, so the pages reflect the latest statuses.
     */
    override fun <T : BaseResponse?> onUpdate(responseData: T, data: Bundle?) {
        super.onUpdate(responseData, data)

        if (responseData is GetGatesListResponse) {
            gateItems = responseData.gatesList.toMultiStateItems()
            (getView() as? BaseActionSheetView<*>)?.refresh(getActionSheetModels())
        }
    }

    override fun getInitialPageIndex(): Int = currentItemIndex

    override fun createClient(): GatesClient {
        return GatesClientImpl(mAlarmApplication, mRequestProcessor, this, mAlarmApplication.uberPollingManager)
    }

    private fun getActionSheetItems(gatePresentable: GatePresentable): List<Any> = listOf(ActionSheetSimpleDeviceModel(gatePresentable))

    /**
     * Chooses buttons by deviceStatus. 0 or 1000001 gives Close (if the gate supports remote
     * close) and then Open. 2 gives Open only, 3 gives Close only when supported, and 13 defers to
     * the malfunction rules. Any other status, or a missing view, yields no buttons.
     */
    private fun getActionSheetFeatureSpecificButtonModels(gatePresentable: GatePresentable): List<ActionSheetButtonModel> {
        val context = getView()?.viewContext ?: return emptyList()
        return arrayListOf<ActionSheetButtonModel>().apply {
            when (gatePresentable.deviceStatus) {
                0, 1000001 -> {
                    if (gatePresentable.supportsRemoteClose) {
                        add(createCloseButtonModel(context, gatePresentable.id, gatePresentable.deviceDescription))
                    }
                    add(createOpenButtonModel(context, gatePresentable.id, gatePresentable.deviceDescription))
                }
                2 -> add(createOpenButtonModel(context, gatePresentable.id, gatePresentable.deviceDescription))
                3 -> {
                    if (gatePresentable.supportsRemoteClose) {
                        add(createCloseButtonModel(context, gatePresentable.id, gatePresentable.deviceDescription))
                    }
                }
                // Malfunctioning gate
                13 -> return handleMalfunctionButtonModels(this, context, gatePresentable)
            }
        }
    }

    /**
     * With the offline-status permission, a malfunctioning gate gets Reconnect, plus Troubleshoot
     * when its trouble item has condition 140, and no open or close buttons. Without that
     * permission, it falls back to the same Close-then-Open pair as status 0.
     */
    private fun handleMalfunctionButtonModels(buttonModels: ArrayList<ActionSheetButtonModel>, context: Context, gatePresentable: GatePresentable): ArrayList<ActionSheetButtonModel> {
        if (hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())) {
            buttonModels.add(createReconnectButtonModel(context, gatePresentable.deviceDescription, gatePresentable.id, gatePresentable.isPolling))
            gatePresentable.troubleItem?.run {
                // Troubleshooting is only offered for trouble condition 140
                if (this.troubleConditionType == 140) {
                    buttonModels.add(createTroubleshootButtonModel(context, gatePresentable.id))
                }
            }
            return buttonModels
        }

        if (gatePresentable.supportsRemoteClose) {
            buttonModels.add(createCloseButtonModel(context, gatePresentable.id, gatePresentable.deviceDescription))
        }

        buttonModels.add(createOpenButtonModel(context, gatePresentable.id, gatePresentable.deviceDescription))

        return buttonModels
    }

    /**
     * Tapping sends request type 3 for this gate and announces the opening string.
     */
    private fun createOpenButtonModel(context: Context, id: Int, deviceDescription: String): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            UiText.Resource(R.string.open_command),
            getButtonTextColor(context, android.R.color.white),
            getButtonBackgroundTint(context, R.color.gate_open),
            true
        ) { sendRequest(3, id, deviceDescription, R.string.accessibility_opening) }
    }

    /**
     * Works like the open button but sends request type 2 with the closing announcement.
     */
    private fun createCloseButtonModel(context: Context, id: Int, deviceDescription: String): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            UiText.Resource(R.string.close),
            getButtonTextColor(context, android.R.color.white),
            getButtonBackgroundTint(context, R.color.gate_closed),
            true
        ) { sendRequest(2, id, deviceDescription, R.string.accessibility_closing) }
    }

    private fun createReconnectButtonModel(
        context: Context,
        deviceDescription: String,
        id: Int,
        isPolling: Boolean
    ): ActionSheetButtonModel {
        // Reconnect is disabled while the gate is already polling or the user lacks write
        // permission; e.g. isPolling true disables it even with full permissions.
        val isPermissionEnabled = !isPolling && mMsaManager.hasSufficientPermissions(GatesWritePermissionChecker())
        return ActionSheetButtonModel(
            UiText.Resource(R.string.reconnect),
            getButtonTextColor(context, android.R.color.white),
            getButtonBackgroundTint(context, R.color.action_sheet_reconnection_button_color),
            isEnabled = isPermissionEnabled
        ) { requestLatestGateStatus(deviceDescription, id, R.string.accessibility_reconnecting) }
    }

    private fun createTroubleshootButtonModel(context: Context, id: Int): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            UiText.Resource(R.string.troubleshoot),
            getButtonTextColor(context, R.color.troubleshoot_device_button_text_color),
            getButtonBackgroundTint(context, R.color.troubleshoot_button_background_tint_color),
            true
        ) {
            // The tap does nothing when no view is attached. Otherwise it logs the analytics
            // event, opens the troubleshooting web view for this gate with condition 140, and
            // closes the sheet.
            getView()?.apply {
                ADCAnalyticsUtilsActions.logGateEvent(13, viewMetricLocation)
                startNewFragment(TroubleshootWebViewFragment.newInstance(id, 140, true), true)
                dismiss()
            }
        }
    }

    private fun requestLatestGateStatus(deviceDescription: String, id: Int, resourceString: Int) {
        // client is nullable; when it is null the request is skipped, yet the snackbar and
        // dismissal below still run.
        client?.getLatestDeviceStatusRequest(id, alarmApplication.selectedCustomerId)
        (getView() as? BaseActionSheetView<*>)?.run {
            displayConfirmationSnackbar(resourceString, deviceDescription)
            sendPositiveResultAndDismiss(true)
        }
    }

    /**
     * requestType comes from the button: 3 for open, 2 for close. The id is wrapped in a
     * one-element list, and the request targets the currently selected customer.
     */
    private fun sendRequest(requestType: Int, id: Int, deviceDescription: String, resourceString: Int) {
        client?.openCloseGatesRequest(alarmApplication.selectedCustomerId, arrayListOf(id), requestType, true)
        (getView() as? BaseActionSheetView<*>)?.run {
            displayConfirmationSnackbar(resourceString, deviceDescription)
            sendPositiveResultAndDismiss(true)
        }
    }
}
