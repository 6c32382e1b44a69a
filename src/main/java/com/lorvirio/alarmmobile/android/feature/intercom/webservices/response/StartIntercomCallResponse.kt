/*
 * Carries no fields of its own. The Moshi-generated adapter handles only what BaseMwsResponse
 * declares.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StartIntercomCallResponse: BaseMwsResponse()
