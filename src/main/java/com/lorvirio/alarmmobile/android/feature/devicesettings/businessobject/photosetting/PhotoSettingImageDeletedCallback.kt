package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

/**
 * Told when the file a document preview showed has been deleted.
 */
fun interface PhotoSettingImageDeletedCallback {
    fun onImageDeleted()
}
