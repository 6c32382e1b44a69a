package com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable

/**
 * Whether an event can be linked to a video device's recording, and how.
 */
interface AssociateDeviceEventInfoContract {
    val isEligibleToBeLinked: Boolean
    val canBeInformedByVideo: Boolean
    val isGeneratedByVideoDevice: Boolean
}
