/*
 * Moshi model for one menu entry: "Title" is required, while "MenuType" and titleStringRes fall
 * back to zero when absent.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemGroupMenuItem(
    @Json(name = "Title") var title: String,
    @Json(name = "MenuType") var menuTypeValue: Int = 0,
    val titleStringRes: Int = 0
) {
    companion object {
        /**
         * A getter rather than a stored value, so each access builds a fresh instance whose vars
         * callers can change without affecting others.
         */
        val emptyObject: SystemGroupMenuItem
            get() = SystemGroupMenuItem(title = "")
    }
}
