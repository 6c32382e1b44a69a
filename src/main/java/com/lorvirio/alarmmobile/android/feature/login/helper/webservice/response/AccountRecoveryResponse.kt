/*
 * Moshi-generated response for account recovery, mapping the JSON field ResultCode onto
 * resultCode, which defaults to 0.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AccountRecoveryResponse : BaseMwsResponse() {

  @Json(name = "ResultCode")
  var resultCode = 0
}
