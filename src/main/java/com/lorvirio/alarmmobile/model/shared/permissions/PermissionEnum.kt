package com.lorvirio.alarmmobile.model.shared.permissions

/**
 * The permissions a customer's login carries, keyed by the PermissionId the server sends.
 */
enum class PermissionEnum(private val value: Int) {
    UNKNOWN(0),
    REMOTE_ARMING(1),
    REMOTE_ARMING_NO_DISARMING(2),
    ACCESS_CONTROL_PLUS(3),
    ADVERTISING(4),
    ALLOW_CUSTOMER_DEVICE_INSTALL_IN_APP(5),
    ANDROID_CLIP_CHOPPINESS_FIXES(6),
    CAMERA_PRIVACY_MODE(7),
    UNIFY_MOBILE_DEVICE_NAMES(8),
    VIDEO_INTERCOM_MOBILE_DIRECTORY_MANAGE(9),
    VIDEO_INTERCOM_MOBILE_DIRECTORY_USER(10),
    MOBILE_WEB_SERVICES(11);

    fun getValue(): Int = value

    companion object {
        @JvmStatic
        fun fromInt(value: Int): PermissionEnum = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
