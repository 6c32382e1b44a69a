/*
 * Builds the paged drone-control action sheet. Each drone in the list becomes one page with a
 * DronePresentable row and, when the permission check passes, two action buttons. The base
 * presenter pulls the title, accessibility strings, adapter delegates, page models and starting
 * page from the overrides here. A button tap sends a numeric result to the view and dismisses the
 * sheet, and prepareIntent adds the chosen page's drone id to the outgoing intent.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.controldrone

import android.content.Intent
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneUiModel
import com.lorvirio.alarmmobile.android.feature.drone.common.permission.ControlVideoDronePermissionChecker
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class ControlDroneActionSheetPresenter(
    alarmApplication: AlarmApplication,
    private val drones: List<DroneUiModel>,
    private val currentItemIndex: Int,
    private val controlVideoDronePermissionChecker: ControlVideoDronePermissionChecker,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AbstractActionSheetPresenter<AlarmNoClient>(
    alarmApplication, msaManager, requestProcessor
) {

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun getActionSheetTitle(): UiText {
        return UiText.Resource(R.string.drone_control_drone_action_sheet_header)
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return R.string.drone_control_drone_action_sheet_title to R.string.drone_control_drone_dialog
    }

    /**
     * Each page built below holds both a DronePresentable and button models, so both delegates are
     * listed.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> {
        return listOf(
            DronePresentableAdapterDelegate(),
            ActionSheetButtonAdapterDelegate()
        )
    }

    /**
     * Makes one model per drone in list order, so page n matches drones[n], which
     * getInitialPageIndex and prepareIntent rely on. An empty drones list yields no pages.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return drones.map { drone ->
            toActionSheetModel(drone)
        }
    }

    /**
     * This value is not range-checked here. With three drones and currentItemIndex 1, the sheet
     * opens on the second drone's page.
     */
    override fun getInitialPageIndex(): Int {
        return currentItemIndex
    }

    override fun prepareIntent(intent: Intent, index: Int?) {
        // Base setup runs first. The deviceId extra is added only when index is non-null and
        // inside drones, so a null index, or index 5 with three drones, leaves the intent without
        // it.
        super.prepareIntent(intent, index)
        index?.let {
            drones.getOrNull(it)?.let { droneItem ->
                intent.putExtra("deviceId", droneItem.deviceId)
            }
        }
    }

    /**
     * The same permission result decides whether the drone row is clickable and whether the page
     * gets buttons. Without permission the page shows only the row, with an empty button list.
     */
    private fun toActionSheetModel(drone: DroneUiModel): ActionSheetModel {
        val dronePresentableParams = PresentableParams(
            isClickable = hasSufficientPermissions(controlVideoDronePermissionChecker),
            resources = ItemResourceUtils.getDroneResources(mAlarmApplication.context)
        )
        val dronePresentable = DronePresentable(mAlarmApplication.selectedCustomerId, dronePresentableParams, drone)
        val droneButtons: List<ActionSheetButtonModel> =
            if (hasSufficientPermissions(controlVideoDronePermissionChecker)) {
                listOf(
                    createPoiButton(),
                    createMissionButton()
                )
            } else {
                listOf()
            }
        return ActionSheetModel(listOf(dronePresentable), droneButtons)
    }

    private fun createPoiButton(): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            text = UiText.Resource(R.string.drone_go_to_poi),
            textColor = getButtonTextColor(
                context = mAlarmApplication.context,
                enabledColorRes = CommonUiR.color.gray_0
            ),
            backgroundTint = getButtonBackgroundTint(
                context = mAlarmApplication.context,
                enabledColorRes = R.color.branding_accent
            ),
            isEnabled = true
        ) {
            // Result code 10 tells this button apart from the mission button's 12. The sheet is
            // dismissed in the same call, and nothing happens if view is null.
            view?.sendResultAndDismiss(10, false)
        }
    }

    private fun createMissionButton(): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            text = UiText.Resource(R.string.drone_start_mission),
            textColor = getButtonTextColor(
                context = mAlarmApplication.context,
                enabledColorRes = R.color.action_sheet_button_primary_text
            ),
            backgroundTint = getButtonBackgroundTint(
                context = mAlarmApplication.context,
                enabledColorRes = R.color.action_sheet_button_primary_background
            ),
            isEnabled = true
        ) {
            // Result code 12 marks the mission choice. As with the POI button, the call is skipped
            // if view is null.
            view?.sendResultAndDismiss(12, false)
        }
    }

    companion object
}
