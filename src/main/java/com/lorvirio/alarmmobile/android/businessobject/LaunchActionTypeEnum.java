/*
 * Translates between integer launch-action codes and named constants: each constant keeps its code
 * in mValue, getValue reads it back, and fromInt turns a received code into a constant by scanning
 * every constant in declaration order.
 */
package com.lorvirio.alarmmobile.android.businessobject;

public enum LaunchActionTypeEnum {
    NOT_SET(-1),
    LAUNCH_INTERNAL_WEBVIEW(0),
    BACKGROUND_POST(1),
    LAUNCH_DEFAULT_WEBVIEW(2),
    LAUNCH_DOORBELL_INSTALL(3),
    LAUNCH_DASHBOARD(4),
    LAUNCH_LIVE_VIDEO_WITH_SOUND(5),
    LAUNCH_LIVE_VIDEO_MUTED(6),
    LAUNCH_ADD_DEVICE(7),
    /**
     * Codes skip 8, 14, 15 and 24, so those numbers have no constant here and fromInt maps them to
     * NOT_SET.
     */
    LAUNCH_DEVICE_BROWSER(9),
    LAUNCH_REPORTS(10),
    LAUNCH_REFER_A_FRIEND(11),
    LAUNCH_DEALER_MY_ACCOUNT(12),
    LAUNCH_SERVICE_REQUEST(13),
    LAUNCH_RVAN_DYNAMIC_ACTION(16),
    LAUNCH_CAR_STATUS(17),
    LAUNCH_CAR_TROUBLE_CONDITIONS(18),
    LAUNCH_CAR_MAP(19),
    LAUNCH_VIDEO_PAUSE_NOTIFICATION(20),
    LAUNCH_GENERIC_WIZARD_WEBVIEW(21),
    LAUNCH_VIDEO_UPLOAD_QUOTA(22),
    LAUNCH_VIDEO_FAMILIAR_VEHICLE_FEEDBACK(23),
    LAUNCH_USER_ACCESS_REVIEW(25),
    LAUNCH_VIDEO_FAMILIAR_VEHICLE_ENROLLMENT(26),
    LAUNCH_VIMD_INTERCOM_BUZZ_OPEN(27),
    LAUNCH_VIMD_INTERCOM_ACCEPT_CALL(28);

    private final int mValue;

    LaunchActionTypeEnum(int value) {
        mValue = value;
    }

    public static LaunchActionTypeEnum fromInt(int value) {
        for (LaunchActionTypeEnum launchAction : values()) {
            if (launchAction.getValue() == value) {
                return launchAction;
            }
        }

        // Any code without a match, such as 8 or 99, yields NOT_SET rather than null, so fromInt
        // never returns null.
        return NOT_SET;
    }

    public int getValue() {
        return mValue;
    }
}
