package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatResourcesCache
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClientImpl
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatRequestBuilderDependencyProvider
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse

/**
 * The presenter for the thermostat offline action sheet.
 *
 * @property provider the dependencies that are required to interact with the Thermostat service
 * required to present the view.
 */
class ThermostatMalfunctionActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val provider: ThermostatRequestBuilderDependencyProvider,
    private var currentItemIdx: Int,
    private var thermostatPresentables: ArrayList<ThermostatPresentable>
) : AbstractActionSheetPresenter<ThermostatClient>(alarmApplication, msaManager, requestProcessor) {

    /**
     * @see AbstractActionSheetPresenter.prepareIntent
     */
    override fun prepareIntent(intent: Intent, index: Int?) {
        // position indexes the malfunction list, which can differ from the full list. It is mapped
        // back to the thermostat's index in the full list. The match is by thermostat id and yields -1
        // when that thermostat is absent.
        index?.let { position ->
            val malfunctionId = thermostatPresentablesInMalfunction[position].id
            intent.putExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", thermostatPresentables.indexOfFirst { it.id == malfunctionId })
        }
    }

    private fun getActionSheetModels(list: ArrayList<ThermostatPresentable>) =
        list.map { item ->
            ActionSheetModel(
                getActionSheetItems(item),
                getActionSheetFeatureSpecificButtonModels(item)
            )
        }

    /**
     * List of the thermostats that are currently in malfunction. This is used to keep track of the
     * thermostat IDs offline so that we can backtrack from the adapter position of the items if one
     * of the thermostats in the list goes online/offline in the background.
     */
    private var thermostatPresentablesInMalfunction: ArrayList<ThermostatPresentable>

    init {
        // Copied into a new ArrayList, so reassigning this property later never changes
        // thermostatPresentables. The full list stays as passed in and is not refreshed by
        // onUpdate.
        thermostatPresentablesInMalfunction = ArrayList(thermostatPresentables.filter { item -> item.isInMalfunction })
    }

    /**
     * @see AbstractActionSheetPresenter.getAccessibilityTitlePair
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(
        R.string.accessibility_thermostat_offline_action_sheet_title,
        R.string.accessibility_thermostat_offline_dialog_title
    )

    /**
     * @see AbstractActionSheetPresenter.getActionSheetModels
     */
    override fun getActionSheetModels() = getActionSheetModels(thermostatPresentablesInMalfunction)

    /**
     * @see AbstractActionSheetPresenter.onUpdate
     */
    override fun <T : BaseResponse?> onUpdate(response: T, requestKey: Bundle?) {
        // The base class handles the response first. Only a thermostat list response rebuilds the
        // pages here.
        super.onUpdate(response, requestKey)
        if (response is GetThermostatsListResponse) {
            // Filtering before building presentables keeps one page per malfunctioning thermostat.
            // The page count can grow or shrink from update to update.
            val offlineThermostats = response.thermostatsList.filter { it.isInMalfunction }
            // Write permission is checked again on every update, so the rebuilt presentables
            // reflect the current permission.
            thermostatPresentablesInMalfunction = ThermostatResourcesCache
                .getThermostatPresentableListCreator(mAlarmApplication, hasSufficientPermissions(ThermostatsWritePermissionChecker()))
                .createPresentableList(offlineThermostats)

            // Pages are rebuilt from the new list, so a thermostat that came back online
            // disappears from the sheet.
            view?.refresh(getActionSheetModels(thermostatPresentablesInMalfunction))
        }
    }

    /**
     * @see AbstractActionSheetPresenter.onPollingStarted
     */
    override fun onPollingStarted(requestKey: Bundle?) {
        super.onPollingStarted(requestKey)
        // Rebuilding the models re-reads each presentable's polling flag, which controls whether
        // Reconnect is enabled. The redraw then applies the new state.
        view?.refresh(getActionSheetModels())
        view?.forceRedraw()
    }

    /**
     * @see AbstractActionSheetPresenter.getInitialPageIndex
     */
    override fun getInitialPageIndex() = currentItemIdx

    /**
     * @see AbstractActionSheetPresenter.createClient
     */
    override fun createClient(): ThermostatClient = ThermostatClientImpl(mAlarmApplication, mRequestProcessor, this, true)

    /**
     * Retrieves the action sheet items for the given thermostat.
     *
     * @param presentable the ThermostatPresentable to map
     * @return the action sheet items for the thermostat
     */
    private fun getActionSheetItems(presentable: ThermostatPresentable): List<Any> = listOf(
        ActionSheetSimpleDeviceModel(presentable)
    )

    /**
     * This retrieves the button models for the thermostat action sheet cell.
     *
     * @param presentable the ThermostatPresentable created
     * @return list of [ActionSheetButtonModel]s
     */
    private fun getActionSheetFeatureSpecificButtonModels(presentable: ThermostatPresentable): List<Any> {
        // Without a view context no buttons are built. Models created before a view is attached
        // therefore carry an empty button list.
        view?.viewContext?.let { context ->
            val list = ArrayList<Any>()
            list.add(
                createReconnectModel(context, presentable.isDevicePolling, presentable.id, presentable.deviceDescription)
            )
            // Troubleshoot is offered only for trouble condition type 12. The same value is passed
            // to the troubleshoot page.
            if (presentable.troubleConditionType == 12) {
                list.add(createTroubleshootModel(context, presentable.id))
            }
            return list
        }
        return emptyList()
    }

    /**
     * This helper method creates a reconnect model.
     *
     * @param context The [Context] under which a reconnect model will operate.
     * @param isSomethingLoadingInARow Whether the device is polling; the button is disabled while it is.
     * @param deviceId the device id, used in the reconnect device button if applicable
     * @param deviceDescription the device description, used in the reconnect device button if applicable
     * @return the [ActionSheetButtonModel] to display.
     */
    private fun createReconnectModel(
        context: Context,
        isSomethingLoadingInARow: Boolean,
        deviceId: Int,
        deviceDescription: String
    ): ActionSheetButtonModel {
        // Reconnect is enabled only with thermostat write permission and while the device is not
        // already polling.
        return ActionSheetButtonModel(
            UiText.Resource(R.string.reconnect),
            getButtonTextColor(context, android.R.color.white),
            getButtonBackgroundTint(context, R.color.action_sheet_reconnection_button_color),
            mMsaManager.hasSufficientPermissions(ThermostatsWritePermissionChecker()) && !isSomethingLoadingInARow
        ) {

            // The request targets the selected customer and this device.
            provider.provideThermostatRequestBuilder(
                mAlarmApplication.selectedCustomerId,
                deviceId
            ).let { request ->
                val listener = provider.provideThermostatRequestListenerBuilder()
                // client is nullable. When it is null no status request is sent, but the index
                // update and dismissal below still run.
                client?.getLatestThermostatStatus(request, listener, mMsaManager, 20)
            }

            //We need to update the currentItemIndex because some device may have got online/offline in the background. So need to update
            currentItemIdx = thermostatPresentablesInMalfunction.indexOfFirst { it.id == deviceId }

            //various offline devices got online/offline in the background. In this case just show the first item in the list:
            if (currentItemIdx == -1) {
                currentItemIdx = 0
            }
            // The snackbar is shown before the sheet is dismissed with a positive result of true.
            view?.let {
                it.displayConfirmationSnackbar(R.string.accessibility_reconnecting, deviceDescription)
                it.sendPositiveResultAndDismiss(true)
            }
        }
    }

    /**
     * This helper method creates a troubleshooting model.
     *
     * @param context The [Context] under which the model will operate.
     * @param thermostatId the ID of the thermostat which the thermostat troubleshoot button should bring up
     * @return the [ActionSheetButtonModel] to display.
     */
    private fun createTroubleshootModel(
        context: Context,
        thermostatId: Int
    ): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            UiText.Resource(R.string.troubleshoot),
            getButtonTextColor(context, R.color.troubleshoot_device_button_text_color),
            getButtonBackgroundTint(context, R.color.troubleshoot_button_background_tint_color),
            true
        ) {
            // Opens the troubleshoot page for this thermostat with condition type 12, then closes
            // the sheet. Nothing happens when no view is attached.
            view?.let {
                // Open the troubleshoot page in a new TroubleshootWebViewFragment
                it.startNewFragment(
                    TroubleshootWebViewFragment.newInstance(
                        thermostatId,
                        12,
                        true),
                    true)

                // Dismiss the action sheet
                it.dismiss()
            }
        }
    }
}
