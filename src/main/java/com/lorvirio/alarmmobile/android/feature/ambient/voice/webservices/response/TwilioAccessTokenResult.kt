/*
 * Token response holding an id, an access token and a conference name, each an empty string when
 * the JSON lacks it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TwilioAccessTokenResult : BaseMicroApiResponse() {
    var id: String = ""
    var accessToken: String = ""
    var conferenceName: String = ""
}
