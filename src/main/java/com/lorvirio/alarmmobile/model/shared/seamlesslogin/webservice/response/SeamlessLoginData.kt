/*
 * Moshi model for the seamless login response, mapping the service's capitalized JSON keys onto
 * mutable Kotlin properties.
 */
package com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response

import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter through code generation. Every property has a default, so an absent
 * key leaves the strings, the list and the enterprise object null and the integer codes at 0,
 * which reads the same as a sent 0.
 */
@JsonClass(generateAdapter = true)
data class SeamlessLoginData(
    @Json(name = "AccountSetupUrl")
    var accountSetupUrl: String? = null,
    @Json(name = "ClientVersionStatus")
    var clientVersionStatus: Int = 0,
    @Json(name = "CustomerPermissions")
    var customerPermissions: List<CustomerPermissionItem>? = null,
    @Json(name = "DefaultCustomerId")
    var defaultCustomerId: Int = 0,
    @Json(name = "EnterpriseProperties")
    var enterpriseProperties: EnterpriseProperties? = null,
    @Json(name = "LoginResult")
    var loginResult: Int = 0,
    @Json(name = "NewVersionDownloadUrl")
    var newVersionDownloadUrl: String? = null,
    @Json(name = "SessionToken")
    var sessionToken: String? = null
)
