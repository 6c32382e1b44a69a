package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

/**
 * The reply to uploading a document's files: whether it worked, and the error.
 */
@JsonClass(generateAdapter = true)
class HomeDocumentFilesUploadResponse : BaseMicroApiResponse() {
    var status: Boolean = true
    var error: String? = null
}
