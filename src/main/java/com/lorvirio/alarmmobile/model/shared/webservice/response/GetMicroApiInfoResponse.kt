package com.lorvirio.alarmmobile.model.shared.webservice.response

import com.squareup.moshi.JsonClass

/**
 *
 * Get Micro Api Info Response class
 */

@JsonClass(generateAdapter = true)
class GetMicroApiInfoResponse : BaseMwsResponse() {

}
