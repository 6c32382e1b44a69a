/*
 * Builds a PanTiltPreset call that names the camera by its MAC address and the position by the
 * preset's id, then reads the reply with a new BaseCommandResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseCommandResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Moves a camera to one of its stored pan/tilt positions.
 */
class PanTiltPresetRequest(customerId: Int, macAddress: String, preset: PanTiltPreset) : BaseTokenRequest<BaseCommandResponse>(customerId) {

    init {
        setPostData("MacAddress", macAddress)
        // Only presetId is taken from the PanTiltPreset; none of its other fields are posted.
        setIntPostData("PresetId", preset.presetId)
    }

    override fun getAction(): String = "PanTiltPreset"

    override fun doParseXml(parser: XmlPullParser): BaseCommandResponse = BaseCommandResponseParser().parse(parser)
}
