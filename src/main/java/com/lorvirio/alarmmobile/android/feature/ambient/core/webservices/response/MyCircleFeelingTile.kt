/*
 * Moshi maps a tile's status code and UTC timestamp, both nullable, into this class.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response

import com.squareup.moshi.Json

data class MyCircleFeelingTile(
    @Json(name = "Status") var status: Int? = null,
    @Json(name = "DateTimeUtc") var dateTimeUtc: Long? = null
)
