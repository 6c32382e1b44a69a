package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

/**
 * The reply to adding or updating a home document: whether it worked, the error, and the document
 * as saved.
 */
@JsonClass(generateAdapter = true)
class HomeDocumentAddResponse : BaseMicroApiResponse() {
    var status: Boolean = true
    var error: String? = null
    var document: HomeDocumentResponse = HomeDocumentResponse()
}
