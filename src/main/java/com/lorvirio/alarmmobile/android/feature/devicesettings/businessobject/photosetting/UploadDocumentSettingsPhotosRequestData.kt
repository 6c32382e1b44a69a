package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import android.content.Context
import android.net.Uri

/**
 * The files picked for a document, read through [context] when they are uploaded.
 */
class UploadDocumentSettingsPhotosRequestData(
    val context: Context,
    val documentPhotoUriFiles: List<Uri>,
)
