/*
 * Request for the DismissAlarmRecap action that posts alarmId under the AlarmId key. doParseXml
 * ignores the parser and returns a new BaseMwsResponse, so no reply fields are read.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import org.xmlpull.v1.XmlPullParser

class DismissAlarmRecapRequest(id: Int, alarmId: Int) : BaseTokenRequest<BaseMwsResponse>(id) {
    override fun getAction(): String = "DismissAlarmRecap"

    override fun doParseXml(parser: XmlPullParser): BaseMwsResponse = BaseMwsResponse()

    init {
        setIntPostData("AlarmId", alarmId)
    }
}
