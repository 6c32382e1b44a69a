package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonClass

/**
 * One value of a home document: the setting's id (the key it is saved under), its name and value.
 */
@JsonClass(generateAdapter = true)
class HomeDocumentSettingResponse {
    var id: String = ""
    var name: String = ""
    var value: String = ""
}
