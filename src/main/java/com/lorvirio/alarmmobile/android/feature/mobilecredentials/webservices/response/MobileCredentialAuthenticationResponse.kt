/*
 * Maps the JSON reply of the mobile credential authentication action onto mutable fields through
 * Moshi's generated adapter. Each field has an explicit JSON key and a default that stays in place
 * when the key is missing. The status is stored as its raw integer and exposed as an
 * AuthenticationStatus enum.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MobileCredentialAuthenticationResponse : BaseMwsResponse() {

    @Json(name = "GlobalMobileCredentialId")
    var globalMobileCredentialId: Long = 0

    @Json(name = "WaveLynxDeviceId")
    var waveLynxDeviceId: String = ""

    @Json(name = "Kmd")
    var kmd: String = ""

    @Json(name = "CredentialPayload")
    var credentialPayload: String = ""

    @Json(name = "FirstName")
    var firstName: String = ""

    @Json(name = "LastName")
    var lastName: String = ""

    /**
     * The default is FAILED's code, so a reply without this key reads as a failed authentication.
     */
    @Json(name = "AuthenticationStatus")
    var authenticationStatusField: Int = AuthenticationStatus.FAILED.value

    /**
     * This property has no backing field of its own. Reads convert the stored int with fromInt,
     * and writes store the enum's value, so both views of the status always agree.
     */
    var authenticationStatus: AuthenticationStatus
        get() = AuthenticationStatus.fromInt(authenticationStatusField)
        set(value) {
            authenticationStatusField = value.value
        }
}
