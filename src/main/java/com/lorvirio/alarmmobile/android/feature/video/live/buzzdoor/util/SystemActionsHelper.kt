package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.util

import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.locks.util.LockPresentableFactory
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterListener
import com.lorvirio.alarmmobile.android.util.factory.ReaderPresentableFactory
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection

/**
 * Builds the system-actions button of a camera card (readers and locks associated with it). The
 * devices associated with a camera come from its associated items, which this build does not load
 * yet: every camera has none, so the button stays hidden and offers no actions.
 */
class SystemActionsHelper(
    private val listener: LiveVideoPresenterListener,
    private val readerResources: ItemResourcesCollection,
    private val readerPresentableFactory: ReaderPresentableFactory,
    private val lockResources: ItemResourcesCollection,
    private val lockPresentableFactory: LockPresentableFactory
) {

    /** The ids of the camera's associated devices of one kind (readers, locks...). */
    fun getCameraAssociatedDeviceIds(actionId: Int, camera: CameraMemberModel?): List<Int> = emptyList()

    /** The camera's associated devices of one kind, as the dialog lists them. */
    fun getCameraAssociatedDevicesOfType(actionId: Int, camera: CameraMemberModel?): List<Parcelable> = emptyList()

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
        val ACTION_IDS = listOf(0, 1)
    }
}
