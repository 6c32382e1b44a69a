/*
 * Plain values for the contract that says whether an event can be linked to video.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable

data class AssociateDeviceEventInfoPresentable(
    override val isEligibleToBeLinked: Boolean,
    override val canBeInformedByVideo: Boolean,
    override val isGeneratedByVideoDevice: Boolean,
) : AssociateDeviceEventInfoContract
