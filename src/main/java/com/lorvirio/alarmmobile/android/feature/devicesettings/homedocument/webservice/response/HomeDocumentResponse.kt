package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonClass

/**
 * One home document: its id and name.
 */
@JsonClass(generateAdapter = true)
class HomeDocumentResponse {
    var documentId: Long = -1L
    var name: String = ""
}
