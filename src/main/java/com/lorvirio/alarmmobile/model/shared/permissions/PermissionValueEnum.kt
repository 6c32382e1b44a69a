package com.lorvirio.alarmmobile.model.shared.permissions

/**
 * The access level the server grants for one permission. Each level includes the ones below it.
 */
enum class PermissionValueEnum(private val value: Int) {
    NONE(0),
    READ(1),
    WRITE(2);

    fun getValue(): Int = value

    companion object {
        /**
         * An unknown value grants nothing.
         */
        @JvmStatic
        fun fromInt(value: Int): PermissionValueEnum = values().firstOrNull { it.value == value } ?: NONE
    }
}
