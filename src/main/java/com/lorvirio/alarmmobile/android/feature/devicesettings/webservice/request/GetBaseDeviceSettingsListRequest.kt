/*
 * A token request for one settings list of a system: the list type picks the web service action,
 * and GetBaseDeviceSettingsListResponseParser reads the reply.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.GetBaseDeviceSettingsListResponseParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the [settingsListType] settings list of system [systemId].
 */
class GetBaseDeviceSettingsListRequest(
    systemId: Int,
    private val settingsListType: SettingsListRequestTypeEnum,
) : BaseTokenRequest<GetBaseDeviceSettingsListResponse>(systemId) {

    /**
     * Each list type carries its own action, so this one request class serves every list type.
     */
    override fun getAction(): String = settingsListType.action

    /**
     * A fresh parser is made for each reply, so no parse state carries over between calls.
     */
    override fun doParseXml(parser: XmlPullParser): GetBaseDeviceSettingsListResponse =
        GetBaseDeviceSettingsListResponseParser().parse(parser)
}
