/*
 * Drives the elevators dashboard card from the cached elevators-and-floors response. On start it
 * maps that response to presentable elevators, splits them into pages of six and gives the view
 * either a single elevator or the page list. A click passes only if the status-dependent
 * permissions and the action-sheet permission hold. It is then resolved against the cached raw
 * elevators so the view can open the action sheet at the right position.
 */
package com.lorvirio.alarmmobile.feature.elevators.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.permission.ActionSheetPermissionChecker
import com.lorvirio.alarmmobile.core.common.accesscontrol.permission.AccessControlWritePermissionChecker
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorAccessControlStatusEnum
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable
import com.lorvirio.alarmmobile.feature.elevators.model.mapper.ElevatorItemToPresentableMapper
import com.lorvirio.alarmmobile.feature.elevators.model.mapper.ElevatorsAndFloorsResponseToPresentableMapper
import com.lorvirio.alarmmobile.feature.elevators.permission.ElevatorsReadPermissionChecker
import com.lorvirio.alarmmobile.feature.elevators.permission.ElevatorsWritePermissionChecker
import com.lorvirio.alarmmobile.feature.elevators.ui.dashboardCard.CardElevatorsView
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClient
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClientImpl
import com.lorvirio.alarmmobile.model.elevators.webservices.response.GetElevatorsAndFloorsResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CardElevatorsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val mapper: ElevatorsAndFloorsResponseToPresentableMapper = ElevatorsAndFloorsResponseToPresentableMapper(
        ElevatorItemToPresentableMapper()
    )
) : AlarmPresenterImpl<CardElevatorsView, CardElevatorsClient>(application, msaManager,  requestProcessor), CardElevatorsPresenter {

    /**
     * Holds pages of at most PAGE_SIZE elevators, rebuilt on every onStart, and is empty when
     * nothing is cached.
     */
    private var elevatorPages: List<List<ElevatorItemPresentable>> = emptyList()

    companion object {
        private const val PAGE_SIZE = 6
    }

    override fun createClient(): CardElevatorsClient {
        return CardElevatorsClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        super.onStart()

        // Only the cache is read here, and nothing in this method requests fresh data.
        val cachedResponse = mAlarmApplication.getCachedResponse(GetElevatorsAndFloorsResponse::class.java)

        var elevatorsAndFloors = if(cachedResponse != null){
            mapper(cachedResponse)
        }else {
            null
        }

        // chunked keeps the order and leaves the remainder in the last page, so 13 elevators give
        // pages of 6, 6 and 1. No cached response gives an empty list.
        elevatorPages = elevatorsAndFloors?.chunked(PAGE_SIZE) ?: emptyList()

        // The first page holds min(total, 6) items, so a size of 1 means exactly one elevator
        // overall. With 13 elevators the first page has 6, so the paged layout is used. An empty
        // list also goes to updateElevatorPages.
        if (elevatorPages.firstOrNull()?.size == 1) {
            view?.updateSingleElevator(elevatorPages.first().first())
        } else {
            view?.updateElevatorPages(elevatorPages)
        }
    }

    override fun onElevatorClicked(deviceId: Int, status: ElevatorAccessControlStatusEnum) {
        if (
            !hasPermissionsToClickCard(status)
            || !hasSufficientPermissions(ActionSheetPermissionChecker())
        ) return

        // Reads the raw cached elevators, not the presentable pages. A missing cache, a missing
        // list or an unknown deviceId ends the click silently.
        val cachedResponse = mAlarmApplication.getCachedResponse(GetElevatorsAndFloorsResponse::class.java) ?: return
        val elevators = cachedResponse.elevators ?: return
        val index = elevators.indexOfFirst { it.deviceId == deviceId }
        if (index == -1) return

        // The index points into the full raw list, not into a page. While the cache is unchanged
        // since onStart, the second elevator on the second page is index 7.
        view?.openElevatorActionSheet(index, elevators)
    }


    /**
     * Unlocked or unknown elevators need elevator write access, which also requires the
     * ElevatorsEnabled flag. Locked or buzzing ones need only elevator read access. Both branches
     * also require access-control write permission.
     */
    private fun hasPermissionsToClickCard(
        eacse: ElevatorAccessControlStatusEnum
    ): Boolean {
        return when (eacse) {
            ElevatorAccessControlStatusEnum.UNLOCKED,
            ElevatorAccessControlStatusEnum.UNKNOWN -> {
                hasSufficientPermissions(AccessControlWritePermissionChecker()) && hasSufficientPermissions(
                    ElevatorsWritePermissionChecker())
            }
            ElevatorAccessControlStatusEnum.LOCKED,
            ElevatorAccessControlStatusEnum.BUZZING -> {
                hasSufficientPermissions(AccessControlWritePermissionChecker()) && hasSufficientPermissions(
                    ElevatorsReadPermissionChecker())
            }
        }
    }


}
