package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

import java.util.ArrayList

/**
 * Response object for downloading document photos.
 *
 * Contains a list of [DocumentPhotoFile] objects representing the downloaded photos.
 */
data class DownloadDocumentPhotosResponse(
    var documentPhotoFiles: ArrayList<DocumentPhotoFile> = arrayListOf(),
) : BaseMwsResponse() {
    /**
     * Empty companion object gives extension functions a place to attach as
     * DownloadDocumentPhotosResponse.xxx(), since Kotlin needs the companion declared.
     */
    companion object
}
