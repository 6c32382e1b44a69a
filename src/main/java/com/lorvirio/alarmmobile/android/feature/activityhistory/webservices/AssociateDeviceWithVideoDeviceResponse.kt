/*
 * A call response that adds no fields, so Moshi fills only what BaseMwsResponse declares.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AssociateDeviceWithVideoDeviceResponse : BaseMwsResponse()
