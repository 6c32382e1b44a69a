/*
 * Builds the pages of the elevator action sheet: one page per elevator, each showing the device
 * tile and a button that opens floor management for that elevator. The base presenter drives it,
 * asking for the client, the page models and the page to open on. Pages come from the shared
 * presentable list creator in ElevatorResourcesCache, built with the elevator resources and the
 * current write permission. Work that needs a view context returns empty lists when the view or
 * its context is absent.
 */
package com.lorvirio.alarmmobile.feature.elevators.actionSheet

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.feature.elevators.R
import com.lorvirio.alarmmobile.feature.elevators.model.toMultiStateItems
import com.lorvirio.alarmmobile.feature.elevators.permission.ElevatorsWritePermissionChecker
import com.lorvirio.alarmmobile.feature.elevators.ui.floors.ElevatorFloorsManagementFragment
import com.lorvirio.alarmmobile.model.elevators.businessobject.ElevatorItem
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClient
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClientFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

import kotlin.Pair

class CardElevatorsActionSheetPresenter(
    private val alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val elevatorItems: List<ElevatorItem>,
    private val currentItemIndex: Int
) : AbstractActionSheetPresenter<CardElevatorsClient>(
    alarmApplication,
    msaManager,
    requestProcessor
), AlarmClient.AlarmClientListener {

    override fun getAccessibilityTitlePair() = Pair(
        R.string.accessibility_elevators_action_sheet_title,
        R.string.accessibility_elevators_action_dialog_title
    )

    /**
     * The sheet opens on the page at the index the caller passed, so the index counts pages in the
     * order the list creator returns them.
     */
    override fun getInitialPageIndex() = currentItemIndex

    /**
     * The client gets this presenter as its AlarmClientListener, plus a coroutine-backed sync
     * response handler that shares the same application and request processor.
     */
    override fun createClient() = run {
        val factory = CardElevatorsClientFactory()
        factory.createClient(
            mAlarmApplication,
            mRequestProcessor,
            this,
            CoroutinesSyncResponseHandler(mAlarmApplication, mRequestProcessor)
        )
    }

    override fun getActionSheetModels(): List<ActionSheetModel> {
        // Without a view context the sheet gets no pages. The write-permission check runs again on
        // every call, and its result goes into the params used for this list.
        getView()?.viewContext?.let { context ->
            val hasWritePermissions =
                mMsaManager.hasSufficientPermissions(ElevatorsWritePermissionChecker())

            val presentableParams = PresentableParams(
                hasWritePermissions,
                ElevatorResourcesCache.getResources(context)
            )

            return ElevatorResourcesCache
                .getElevatorPresentableListCreator(alarmApplication, hasWritePermissions)
                .createPresentableList(elevatorItems.toMultiStateItems(), presentableParams)
                .map {
                    // Each page holds exactly one device row and the button list built below.
                    ActionSheetModel(
                        getActionSheetItems(it),
                        getActionSheetFeatureSpecificButtonModels(it)
                    )
                }
        }

        return emptyList()
    }

    private fun getActionSheetItems(presentable: ElevatorPresentable): List<Any> =
        listOf(ActionSheetSimpleDeviceModel(presentable))

    private fun getActionSheetFeatureSpecificButtonModels(
        presentable: ElevatorPresentable
    ): List<ActionSheetButtonModel> =
        getView()?.viewContext?.let { context ->
            listOf(
                ActionSheetButtonModel(
                    text = UiText.Resource(R.string.elevator_action_sheet_manage_floors),
                    textColor = getButtonTextColor(context, CommonUiR.color.gray_80),
                    backgroundTint = getButtonBackgroundTint(context, CommonUiR.color.gray_10),
                    isEnabled = true,
                    listener = {
                        getView()?.let { v ->
                            v.startNewFragment(
                                ElevatorFloorsManagementFragment.newInstance(
                                    presentable.id,
                                    presentable.item.dataItem.name
                                ),
                                true
                            )
                            v.dismiss()
                        }
                    }
                )
            )
        } ?: emptyList()
}
