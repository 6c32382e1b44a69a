package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.util

import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.locks.util.LockPresentableFactory
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterListener
import com.lorvirio.alarmmobile.android.util.factory.ReaderPresentableFactory
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem

/**
 * Builds the system-actions button of a camera card (readers and locks associated with it). The
 * action id is the device type (73 door readers, 21 locks). The system's associated items
 * (GetDoorbellAssociatedItems) are the devices associated with its doorbells, so a doorbell camera
 * has the listener's devices of each type; any other camera has none.
 */
class SystemActionsHelper(
    private val listener: LiveVideoPresenterListener,
    private val readerResources: ItemResourcesCollection,
    private val readerPresentableFactory: ReaderPresentableFactory,
    private val lockResources: ItemResourcesCollection,
    private val lockPresentableFactory: LockPresentableFactory
) {

    /** The ids of the camera's associated devices of one kind (readers, locks...). */
    fun getCameraAssociatedDeviceIds(actionId: Int, camera: CameraMemberModel?): List<Int> =
        getCameraAssociatedDevices(actionId, camera).map { it.id }

    /** The camera's associated devices of one kind, as the dialog lists them. */
    fun getCameraAssociatedDevicesOfType(actionId: Int, camera: CameraMemberModel?): List<Parcelable> =
        getCameraAssociatedDevices(actionId, camera).filterIsInstance<Parcelable>()

    private fun getCameraAssociatedDevices(actionId: Int, camera: CameraMemberModel?): List<MultiStateItem> =
        if (camera?.cameraListItem?.isDoorbellCamera == true) listener.getSystemDevicesOfType(actionId) else emptyList()

    private fun getActionIds(camera: CameraMemberModel?): List<Int> =
        ACTION_IDS.filter { getCameraAssociatedDeviceIds(it, camera).isNotEmpty() }

    fun shouldShowSystemActionsButton(camera: CameraMemberModel?): Boolean = getActionIds(camera).isNotEmpty()

    /** A long press runs every action at once, so it needs more than one kind of device. */
    fun canLongPressSystemActionsButton(camera: CameraMemberModel?): Boolean = getActionIds(camera).size > 1

    fun createExpandedState(camera: CameraMemberModel?): SystemActionsState.Expanded? =
        getActionIds(camera).takeIf { it.isNotEmpty() }?.let { SystemActionsState.Expanded(it) }

    fun onSystemActionsButtonLongPressed(camera: CameraMemberModel?): SystemActionsState? =
        getActionIds(camera).takeIf { it.size > 1 }?.let { SystemActionsState.Triggering(it) }

    /**
     * A state whose devices went away falls back to the closed button; a running trigger is
     * complete once the camera's devices report back.
     */
    fun updateStateOnItemsChanged(state: SystemActionsState, camera: CameraMemberModel?): SystemActionsState {
        val actionIds = getActionIds(camera)
        return when {
            actionIds.isEmpty() -> SystemActionsState.Idle(false)
            state is SystemActionsState.Triggering -> SystemActionsState.TriggerComplete(true)
            state is SystemActionsState.Expanded -> SystemActionsState.Expanded(actionIds)
            else -> state
        }
    }

    private companion object {
        /** The kinds of associated devices: door readers and locks. */
        val ACTION_IDS = listOf(73, 21)
    }
}
