/*
 * Response for removing a care receiver; it adds no fields to the base service response.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoveAmbientCareReceiverResponse : BaseMwsResponse()
