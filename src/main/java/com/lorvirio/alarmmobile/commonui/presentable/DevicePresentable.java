package com.lorvirio.alarmmobile.commonui.presentable;

/**
 * A device tile: its name, icon, state of type {@code S} and how that state reads and looks, and
 * whether the device can be controlled now.
 */
public interface DevicePresentable<S> extends TilePresentable {
    int getId();

    boolean isEnabled();

    boolean isDevicePolling();

    int getIcon();

    int getIconHd();

    CharSequence getDeviceDescription();

    CharSequence getDeviceStatusDescription();

    int getDeviceStatusDescriptionColor();

    int getDeviceStatusColor();

    int getDeviceStatusColorHd();

    S getDeviceStatus();

    CharSequence getContentDescription();

    CharSequence getActionDescription();

    int getAccessibilityInstructionRes();

    boolean supportsRemoteControl();

    boolean isSecurelyEnrolled();

    String getIconUrl();

    int getDeviceErrorStringResId();

    boolean hasDeviceErrorText();

    boolean isInMalfunction();
}
