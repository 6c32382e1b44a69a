package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

/**
 * The dealer's branding, as the login carries it.
 */
@JsonClass(generateAdapter = true)
class GetDealerBrandingResponse : BaseMwsResponse()
