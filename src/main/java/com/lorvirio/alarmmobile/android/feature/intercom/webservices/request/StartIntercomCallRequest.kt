package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.StartIntercomCallResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * StartIntercomCall: opens the call to the intercom camera [mc] of system [lc] before its stream is
 * played ("DeviceId").
 */
class StartIntercomCallRequest(lc: Int, mc: Int) : BaseTokenRequest<StartIntercomCallResponse>(lc) {

    init {
        setIntPostData("DeviceId", mc)
    }

    override fun getAction(): String = "StartIntercomCall"

    override fun useJson(): Boolean = true
}
