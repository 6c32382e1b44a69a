package com.lorvirio.alarmmobile.model.webview.businessobject

/**
 * The app's web pages, by the number the server knows each by (the GetWebViewUrl request sends
 * it). A number the app does not know reads as [NOT_SET].
 */
enum class WebViewItemEnum(val value: Int, private val locksToCurrentOrientation: Boolean = false) {
    NOT_SET(-1),
    LOGIN_INFORMATION(2),
    USERS_MANAGEMENT(3),
    ONVIF_INSTALLATION(4, true),
    VIDEO_RULES(5),
    VIDEO_ADD_SVR_RECORDING_SCHEDULE(6),
    VIDEO_ONBOARD_SCHEDULE(7),
    VIDEO_BUSINESS_ACTIVITY_ANALYTICS(8),
    VIEW_USAGE_REPORT(9),
    SMART_ARMING_ARM_EDIT(10),
    SMART_ARMING_DISARM_EDIT(11),
    EMBER_TROUBLE_CONDITION(12, true),
    EMBER_SMART_ARMING_EDIT(13),
    EMBER_HVAC_DASHBOARD(14),
    PANEL_WIFI_SETTINGS(15),
    MANAGE_CAMERA_LINKING(16),
    FAMILIAR_SUBJECTS_ENROLLMENT(17),
    EMBER_VIDEO_NETWORK_INFO_SETTINGS(18),
    EMBER_VIDEO_SETTINGS_STREAM_TO_PANEL(19),
    EMBER_VIDEO_SETTINGS_AI_FEATURES_INTRO(20),
    EMBER_VIDEO_SETTINGS_AI_FEATURES(21),
    EMBER_VIDEO_PRIVACY_SHUTTER_SETTINGS(22),
    EMBER_VIDEO_LIGHTS_SETTINGS_OVERVIEW(23),
    EMBER_VIDEO_LIGHTS_SETTINGS(24),
    EMBER_VIDEO_GENERAL_SETTINGS(25),
    EMBER_VIDEO_CONFIGURATION_SETTINGS(26),
    EMBER_VIDEO_BATTERY_STATUS(27),
    EMBER_VIDEO_AUDIO_SETTINGS(28),
    EMBER_VIDEO_ALERTS_SETTINGS(29),
    THERMOSTAT_SETUP_WIZARD(30),
    SUPPORT(31),
    ADD_NOTIFICATION(32)
;

    /** Whether the page's screen keeps the orientation it was opened in. */
    fun shouldLockToCurrentOrientation(): Boolean = locksToCurrentOrientation

    companion object {
        /** The clip donation release and waiver page. */
        const val clipDonationWebViewId = 33

        @JvmStatic
        fun fromInt(value: Int?): WebViewItemEnum = entries.firstOrNull { it.value == value } ?: NOT_SET
    }
}
