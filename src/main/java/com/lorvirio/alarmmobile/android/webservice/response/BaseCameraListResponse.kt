/*
 * Holds a camera list and, whenever that list is assigned, stamps each item with the subclass's
 * view type and rebuilds two filtered lists of Nest cameras and cameras with saved clips. Equality
 * and hashing look only at the main list.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

abstract class BaseCameraListResponse : BaseMwsResponse() {
    abstract fun viewType(): VideoViewHolderTypeEnum

    private val nestCameraList = ArrayList<CameraListItem>()
    private val supportSavedClipsCameraList = ArrayList<CameraListItem>()

    /**
     * Only assignment refreshes the derived lists and view types; adding to the current list in
     * place leaves them stale. An item may land in both derived lists.
     */
    var cameraList: ArrayList<CameraListItem> = ArrayList()
        set(value) {
            field = value
            nestCameraList.clear()
            supportSavedClipsCameraList.clear()
            for (item: CameraListItem in value) {
                item.viewType = viewType()

                if (item.isNestCamera) {
                    nestCameraList.add(item)
                }

                if (item.supportsSavedClips) {
                    supportSavedClipsCameraList.add(item)
                }
            }
        }

    open fun containsNestCamera() = nestCameraList.isNotEmpty()

    open fun getNestCameras(): List<CameraListItem> = nestCameraList

    open fun getSupportSavedClipsCameras(): List<CameraListItem> = supportSavedClipsCameraList

    /**
     * The exact runtime class must match, so instances of two different subclasses are never equal
     * even with identical lists.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseCameraListResponse

        if (cameraList != other.cameraList) return false

        return true
    }

    override fun hashCode(): Int {
        return cameraList.hashCode()
    }
}
