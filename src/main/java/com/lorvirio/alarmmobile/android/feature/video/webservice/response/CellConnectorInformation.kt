package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The cell data limit state of a cell connector.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CellConnectorInformation(
    @Json(name = "HasReachedCellDataLimit")
    val hasReachedCellDataLimit: Boolean,
    @Json(name = "CellDataLimitReachedErrorMessage")
    val cellDataLimitReachedErrorMessage: String
) : Parcelable
