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
    MOBILE_WEB_SERVICES(11),
    // Checked by the shared permission checkers (android.permission, common.actionsheet)
    STORIES(12),
    VIEW_KNOWLEDGE_BASE(13),
    OFFLINE_STATUS_PHASE_ONE(14),
    BROADSIGHT_ANYTHING_SEARCH(15),
    BLE_VIDEO_DEVICE_RECOVERY(16),
    LIVE_VIDEO(17),
    VIDEO_SETTINGS_REDESIGN(18),
    NOTIFICATIONS(19),
    SAVED_CLIPS(20),
    VIDEO_SETTINGS_BATTERY_STATUS_IN_APP(21),
    CAMERA_ARMING(22),
    IRRIGATION(23),
    SAVED_CLIPS_HISTORY(24),
    DOORBELL(25),
    CANCEL_VERIFY_ALARM(26),
    BROADSIGHT_SEARCH_USES_LLM(27),
    SHOW_DELETE_CAMERA_LINK(28),
    VIEW_CHANGE_VIDEO_SETTINGS(29),
    MULTI_VIDEO_DEBUG(30),
    LOCAL_PANIC(31),
    ACTION_SHEETS(32),
    ALARM_MODE_DEVICE_LOCATION(33),
    GARAGE_DOORS(34),
    LIGHTS(35),
    THERMOSTATS(36),
    ALARM_MODE(37),
    LOCKS(38),
    CARS(39),
    VIEW_CAR_LOCATION(40),
    ADVANCED_CAR(41),
    ENERGY_CONSUMPTION(42),
    SAFETY_BUTTON(52),
    POST_ALARM_ANALYTICS(60),
    SMART_ARMING_SCHEDULED(61),
    SMART_ARMING_SENSOR_BASED(62),
    VIDEO_ANALYTICS(70),
    AUDIO(100),
    FOG_SHIELD(101);

    fun getValue(): Int = value

    companion object {
        @JvmStatic
        fun fromInt(value: Int): PermissionEnum = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
