package com.lorvirio.alarmmobile.android.feature.video.live.siren.model

/**
 * A camera's siren as the live view knows it: whether the user may sound it by hand.
 */
data class CameraSirenStatus(val canManuallyTriggerSiren: Boolean)
