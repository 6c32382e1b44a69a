/*
 * Response carrying an on-demand code and its UTC expiry text, both empty until set.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class RequestOnDemandCodeResponse : BaseMwsResponse() {
  var onDemandCode = ""
  var onDemandCodeExpirationUtc = ""
}
