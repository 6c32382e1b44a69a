package com.lorvirio.alarmmobile.model.feature.devicesettings

/**
 * Icons the server names by number; a number the app does not know reads as [NOT_SET].
 */
enum class BackendImagesEnum(val value: Int) {
    NOT_SET(0);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): BackendImagesEnum = entries.firstOrNull { it.value == value } ?: NOT_SET
    }
}
