/*
 * Holds the parsed document list and maps it to the settings framework's list. Each document
 * becomes a SettingGroup whose id is its documentId as a string. Its values not typed YES_NO
 * become TextSettings with the KeyboardTypeEnum entry named by the type, or TEXT when no entry
 * matches. Its YES_NO values form the group's second list. E.g. one value with no type and one
 * typed YES_NO give one TEXT setting and one setting in the second list.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.KeyboardTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

/**
 * The customer's home documents.
 */
@JsonClass(generateAdapter = true)
class HomeDocumentListResponse : BaseMicroApiResponse() {
    /**
     * Stays empty when the reply has no documents key.
     */
    var documents: List<HomeDocumentResponse> = emptyList()
}

/**
 * The documents as a settings list: one setting group per document, known by its id, with a typed
 * setting per value (its yes/no values apart).
 */
fun HomeDocumentListResponse.toGetBaseDeviceSettingsListResponse(): GetBaseDeviceSettingsListResponse =
    GetBaseDeviceSettingsListResponse(
        documents.mapTo(ArrayList()) { document ->
            SettingGroup(
                document.documentId.toString(),
                document.name,
                document.settings.filter { it.type != "YES_NO" }.mapTo(ArrayList()) { setting ->
                    TextSetting(setting.id, setting.name, setting.value, KeyboardTypeEnum.entries.find { it.name == setting.type } ?: KeyboardTypeEnum.TEXT)
                },
                document.settings.filter { it.type == "YES_NO" }.mapTo(ArrayList()) { TextSetting(it.id, it.name, it.value) },
            )
        },
    )
