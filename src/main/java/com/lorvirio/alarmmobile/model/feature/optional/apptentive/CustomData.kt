/*
 * A key, type and value triple that Moshi maps to and from the JSON fields Key, Type and Value
 * through a generated adapter.
 */
package com.lorvirio.alarmmobile.model.feature.optional.apptentive

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomData(
    @Json(name = "Key")
    var key: String = "",
    @Json(name = "Type")
    var type: Int = -1,
    @Json(name = "Value")
    var value: String = "")
