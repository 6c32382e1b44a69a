/*
 * Sends an arming or disarming command for the chosen partitions. All post data is set once in
 * init, and GetSecuritySystemListResponseParser turns the reply into the updated security system
 * list.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.request

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.GetSecuritySystemListResponseParser
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Arms or disarms [partitions] of the panel [panelId] to [desiredState] with [armingOptions],
 * bypassing and unbypassing the listed sensors (ids separated by commas). The reply is the
 * security system list.
 */
open class SendArmingCommandForPartitionsRequest(
    panelId: Int,
    partitions: List<Int>,
    desiredState: ArmingStateEnum,
    armingOptions: Set<ArmingOptionEnum>,
    sensorsToBypass: String = "",
    sensorsToUnbypass: String = ""
) : BaseTokenRequest<GetSecuritySystemListResponse>(panelId) {

    init {
        // Ids are comma-joined without spaces, e.g. [1, 2] gives "1,2"; an empty list gives an
        // empty string.
        setPostData("PartitionIds", partitions.joinToString(","))
        setIntPostData("DesiredState", desiredState.value)
        // Options are sent by numeric value in the set's iteration order, e.g. two options with
        // values 1 and 4 give "1,4".
        setPostData("ArmingOptions", armingOptions.joinToString(",") { it.value.toString() })
        // Both sensor lists are posted as given.
        setPostData("SensorsToBypass", sensorsToBypass)
        setPostData("SensorsToUnbypass", sensorsToUnbypass)
    }

    override fun getAction(): String = "SendArmingCommandForPartitions"

    override fun doParseXml(parser: XmlPullParser): GetSecuritySystemListResponse =
        GetSecuritySystemListResponseParser().parse(parser)
}
