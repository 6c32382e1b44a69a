/*
 * Builds an action sheet in which the user picks one drone point of interest from the list handed
 * in at construction. The list is shown as a two-column grid, with a single request-flight button
 * under it. SingleSelectionActionSheetPresenter drives the sheet and calls the overrides here for
 * its items, title, accessibility strings, adapter delegates and button models. The button's
 * listener reports a positive result through the attached view, which also dismisses the sheet.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.SingleSelectionActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class DroneSelectPoiActionSheetPresenter(alarmApplication: AlarmApplication,
                                         msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                         requestProcessor: IRequestProcessor = RequestProcessor(),
                                         private val pois: List<DronePoi>) :
    SingleSelectionActionSheetPresenter<DronePoi, DronePoiAdapterDelegate.ViewHolder, AlarmNoClient>(alarmApplication, msaManager, requestProcessor) {

    override fun getItems(): List<DronePoi> =
        pois

    override fun createClient() = AlarmNoClientImpl()

    override fun getActionSheetTitle() = UiText.Resource(R.string.drone_select_poi)

    override fun getAccessibilityTitlePair() = Pair(
        R.string.accessibility_drone_select_poi_action_sheet_title,
        R.string.accessibility_drone_select_poi_dialog
    )

    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> {
        // Keeps every delegate from the base class and adds one for action sheet buttons, to go
        // with the single button model that getActionSheetButtonModels returns.
        return super.getAdapterDelegates() + listOf(
            ActionSheetButtonAdapterDelegate()
        )
    }

    override fun getSelectableItemAdapterDelegate() = DronePoiAdapterDelegate()

    override fun getActionSheetButtonModels() = listOf(createStartFlightButton())

    override fun getActionSheetItemLayout(): ActionSheetModel.ItemLayout {
        // The argument 2 sets the number of grid columns, so five points of interest would fill
        // three rows, the last holding one.
        return ActionSheetModel.ItemLayout.Grid(2)
    }

    private fun createStartFlightButton(): ActionSheetButtonModel {
        // Both colors are resolved through the application context, not an activity.
        val context = mAlarmApplication.context
        return ActionSheetButtonModel(
            text = UiText.Resource(R.string.drone_request_flight),
            textColor = getButtonTextColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_0),
            backgroundTint = getButtonBackgroundTint(context, R.color.branding_accent),
            isEnabled = true,
            listener = {
                view?.apply {
                    sendPositiveResultAndDismiss(false)
                }
            })
    }
}
