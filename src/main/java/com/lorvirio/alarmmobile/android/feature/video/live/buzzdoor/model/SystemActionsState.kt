package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model

/**
 * The system-actions button of a camera card (the doors, locks and partitions associated with the
 * camera): closed, open with its popup items, running the long-press actions, or done with them.
 */
sealed class SystemActionsState {
    data class Idle(val canLongPress: Boolean) : SystemActionsState()
    data class Expanded(val actionIds: List<Int>) : SystemActionsState()
    data class Triggering(val actionIds: List<Int>) : SystemActionsState()
    data class TriggerComplete(val succeeded: Boolean) : SystemActionsState()
}
