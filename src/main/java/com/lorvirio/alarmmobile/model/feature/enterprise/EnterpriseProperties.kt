package com.lorvirio.alarmmobile.model.feature.enterprise

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Login-wide enterprise settings: whether the login manages groups of systems.
 */
@JsonClass(generateAdapter = true)
data class EnterpriseProperties(
    @Json(name = "SupportsEnterpriseGroups") var supportsEnterpriseGroups: Boolean = false
)
