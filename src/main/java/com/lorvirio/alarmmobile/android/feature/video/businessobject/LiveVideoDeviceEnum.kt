package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * The kind of device a live stream is asked for (GetLiveVideoStream's "DeviceType").
 */
enum class LiveVideoDeviceEnum(val value: Int) {
    CAMERA(0),
    DOORBELL(1),
    WEB_RTC(2),
    BUTTERFLY_MX_PANEL(3)
}
