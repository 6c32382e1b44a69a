/*
 * Response type for adding a family circle profile photo, declaring nothing beyond
 * BaseMwsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class AddFamilyCircleProfilePhotoResponse : BaseMwsResponse()
