/*
 * Records whether the terms were accepted; Moshi sets the flag from JSON, and it stays false when
 * absent.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetVATermsAndConditionsResponse : BaseMwsResponse() {

    var hasAcceptedTerms = false

}
