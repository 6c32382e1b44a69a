package com.lorvirio.alarmmobile.android.feature.security

/**
 * What the security card shows, by the number the server sends: the partitions (default), or, for
 * a new account without a panel yet, the prompt to add a device.
 */
enum class SecurityCardUiPermutationEnum(val value: Int) {
    DEFAULT(0),
    NAMI_SECURITY_ADD_DEVICE_PROMPT(1);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): SecurityCardUiPermutationEnum = entries.firstOrNull { it.value == value } ?: DEFAULT
    }
}
