/*
 * Moshi-parsed response to deleting a family circle profile photo, declaring no fields beyond
 * BaseMwsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeleteFamilyCircleProfilePhotoResponse : BaseMwsResponse()
