package com.lorvirio.alarmmobile.android.feature.matter.businessobject

/**
 * One of the hub's async messages about a commissioning session (carried by MatterNullResponse).
 * Used as a criterion, a message matches loosely: every field the criterion sets must be equal in
 * the message, and the fields it leaves null match anything.
 */
sealed class CommissioningSessionMessage {
    abstract fun looselyMatches(message: CommissioningSessionMessage): Boolean

    protected fun <T> Pair<T?, T?>.matches() = first == null || first == second
}

/** The hub's readiness for Matter (MatterReadiness). */
data class ReadinessMessage(
    val isReady: Boolean? = null,
    val matterReadinessStatus: MatterReadinessStatus? = null,
) : CommissioningSessionMessage() {
    override fun looselyMatches(message: CommissioningSessionMessage) = message is ReadinessMessage &&
        (isReady to message.isReady).matches() &&
        (matterReadinessStatus to message.matterReadinessStatus).matches()
}

/** How far the hub got commissioning the device (MatterCommissioningProgress). */
data class ProgressMessage(
    val pairingStatus: PairingStatusEnum? = null,
    val progress: CommissioningProgressEnum? = null,
    val failureReason: FailureReasonEnum? = null,
) : CommissioningSessionMessage() {
    override fun looselyMatches(message: CommissioningSessionMessage) = message is ProgressMessage &&
        (pairingStatus to message.pairingStatus).matches() &&
        (progress to message.progress).matches() &&
        (failureReason to message.failureReason).matches()
}

/** The hub's confirmation that the device was paired (PairingConfirmation). */
data class PairingConfirmationMessage(
    val pairingStatus: PairingStatusEnum? = null,
) : CommissioningSessionMessage() {
    override fun looselyMatches(message: CommissioningSessionMessage) = message is PairingConfirmationMessage &&
        (pairingStatus to message.pairingStatus).matches()
}
