package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Raises the panic [panicType] (a PanicItem's kind) on the customer's panel, for the partition
 * [partitionId] when the system has one (-1 for none).
 */
class SendPanicRequest(customerId: Int, panicType: Int, partitionId: Int) : BaseTokenRequest<BaseMwsResponse>(customerId) {

    init {
        setIntPostData("PanicType", panicType)
        setIntPostData("PartitionId", partitionId)
    }

    override fun getAction(): String = "SendPanic"

    override fun doParseXml(parser: XmlPullParser): BaseMwsResponse = BaseMwsResponse()
}
