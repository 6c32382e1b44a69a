/*
 * Maps numeric post-installation step type IDs to constants. The lookup scans values() in order
 * and returns the first constant whose ID matches. Any unmatched ID, for example 2, 3 or 14,
 * becomes Unknown.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

/**
 * Valid Post Installation Step Type IDs for installation steps.
 */

public enum PostInstallationStepTypeEnum {

    /**
     * Unknown carries -1, so looking up -1 also returns Unknown, by a direct match.
     */
    Unknown(-1),
    WebView(0),
    CallOut(1),
    PeekIn(4),
    DoorbellNotification(5),
    RecordingSchedules(6),
    SimpleTextImage(7),
    ObjectDetection(8),
    DoorbellCallBatteryPowered(9),
    SimpleTextImageWithInstructions(10),
    SimpleTextImageWithLink(11),
    WebViewWithDeviceId(12),
    SolarPanel(13);

    private final int value;

    PostInstallationStepTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PostInstallationStepTypeEnum fromPostInstallationStepId(int value) {
        for (PostInstallationStepTypeEnum step : PostInstallationStepTypeEnum.values()) {
            if (step.getValue() == value) {
                return step;
            }
        }

        return PostInstallationStepTypeEnum.Unknown;
    }

}
