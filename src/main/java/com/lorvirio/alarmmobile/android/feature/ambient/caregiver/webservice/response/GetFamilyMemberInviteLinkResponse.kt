/*
 * Carries the invite link for a family member; welcomeLink keeps its empty default and
 * careReceiverId stays -1 when the response omits them.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetFamilyMemberInviteLinkResponse : BaseMwsResponse() {
    // link to invite the family member
    @Json(name = "welcomeLink")
    var welcomeLink: String = ""

    var careReceiverId: Int = -1
}
