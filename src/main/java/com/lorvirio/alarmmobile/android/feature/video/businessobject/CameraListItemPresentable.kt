/*
 * Pairs a CameraListItem with a state-of-charge resource and exposes some of the item's fields
 * through getters. These getters read the wrapped item on every access. Equality and hashing cover
 * both constructor values, so two presentables match only when their items are equal and they
 * share the same resource.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

class CameraListItemPresentable(private val cameraListItem: CameraListItem, val stateOfChargeResource: VideoDeviceTroubleConditionResource) {

    val macAddress
        get() = cameraListItem.macAddress

    val hasLiveVideoFrameThumbnailUrl
        get() = cameraListItem.hasLiveVideoFrameThumbnailUrl

    val liveVideoFrameThumbnailUrl
        get() = cameraListItem.liveVideoFrameThumbnailUrl

    val deviceId
        get() = cameraListItem.deviceId

    val cameraDescription
        get() = cameraListItem.cameraDescription

    val hasRecordingDevice
        get() = cameraListItem.hasRecordingDevice

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraListItemPresentable) return false

        if (cameraListItem != other.cameraListItem) return false
        // This is a reference comparison, not equals, so equal but distinct resource instances
        // make two presentables unequal. That still keeps hashCode consistent, because identical
        // references hash alike.
        if (stateOfChargeResource !== other.stateOfChargeResource) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cameraListItem.hashCode()
        // Uses the usual 31-multiplier combination: an item hash of 2 and a resource hash of 5
        // give 31*2+5 = 67.
        result = 31 * result + stateOfChargeResource.hashCode()
        return result
    }

    override fun toString(): String {
        return "CameraListItemPresentable(cameraListItem=$cameraListItem, stateOfChargeResource=$stateOfChargeResource)"
    }
}
