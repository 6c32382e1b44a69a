/*
 * Reply to a fog shield command, with no fields beyond BaseMwsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SendFogShieldCommandResponse : BaseMwsResponse()
