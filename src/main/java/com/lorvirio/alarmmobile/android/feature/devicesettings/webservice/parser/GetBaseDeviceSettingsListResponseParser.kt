/*
 * Turns the reply's XML into a GetBaseDeviceSettingsListResponse. doParse creates the empty
 * response and hands it, with the root name, to the base parser. Child elements come back through
 * parseInnerNode, where only "sgl" is read here and each "sg" inside it becomes one SettingGroup.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the "gbdslr" reply: the common attributes and, in an "sgl" child, each "sg" group with its
 * "id" and name "n".
 */
class GetBaseDeviceSettingsListResponseParser : BaseResponseParser<GetBaseDeviceSettingsListResponse>() {

    override fun doParse(parser: XmlPullParser): GetBaseDeviceSettingsListResponse {
        val response = GetBaseDeviceSettingsListResponse()
        parseResponse("gbdslr", response, parser)
        return response
    }

    override fun parseInnerNode(innerNodeName: String, response: GetBaseDeviceSettingsListResponse, parser: XmlPullParser) {
        // Each "sgl" assigns a new list, so a second "sgl" would replace the groups of the first
        // rather than add to them.
        when (innerNodeName) {
            "sgl" -> response.settingGroups = object : ArrayListParser<SettingGroup>() {
                override fun getListElementName(): String = "sg"

                // A missing "id" or "n" attribute gives an empty string rather than null, so each
                // group has both fields.
                override fun doParseListElement(parser: XmlPullParser): SettingGroup =
                    SettingGroup(getString(parser, "id", ""), getString(parser, "n", ""))
            }.parse(parser)
            else -> super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}
