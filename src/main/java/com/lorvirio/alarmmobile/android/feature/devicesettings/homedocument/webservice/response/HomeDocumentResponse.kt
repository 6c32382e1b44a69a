package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonClass

/**
 * One home document: its id, name and its settings (the values it was saved with).
 */
@JsonClass(generateAdapter = true)
class HomeDocumentResponse {
    var documentId: Long = -1L
    var name: String = ""
    var settings: List<HomeDocumentSettingResponse> = emptyList()
}
