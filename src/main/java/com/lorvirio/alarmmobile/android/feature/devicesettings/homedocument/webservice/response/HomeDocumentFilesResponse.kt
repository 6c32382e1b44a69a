/*
 * Holds a list of document photo files plus a status flag and optional error text; without JSON
 * input, status is true, error null and the list empty.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeDocumentFilesResponse : BaseMicroApiResponse() {

    var error : String? = null
    var status : Boolean = true

    @Json(name = "documentPhotoFiles")
    var documentPhotoFiles = emptyList<DocumentPhotoFile>()
}
