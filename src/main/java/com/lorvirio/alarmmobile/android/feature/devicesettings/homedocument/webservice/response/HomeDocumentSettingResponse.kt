package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonClass

/**
 * One value of a home document: the setting's id (the key it is saved under), its name and value,
 * and its [type]: a KeyboardTypeEnum name (the row's input; TEXT when absent or unknown) or
 * YES_NO (an on/off row, valued 1 or 0).
 */
@JsonClass(generateAdapter = true)
class HomeDocumentSettingResponse {
    var id: String = ""
    var name: String = ""
    var value: String = ""
    var type: String = ""
}
