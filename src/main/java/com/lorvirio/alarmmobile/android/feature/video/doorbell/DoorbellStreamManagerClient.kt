package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The requests of a doorbell stream or intercom call: the camera lists, the live stream endpoint
 * and its end, and the intercom call's start, accept and end.
 */
interface DoorbellStreamManagerClient : AlarmClient {

    /**
     * Returns the bundle stamped with [timeStamp] that the reply will carry.
     */
    fun sendGetDoorbellCameraListRequest(timeStamp: Long, maxHeight: Int, maxWidth: Int): Bundle

    fun sendGetIntercomCameraListRequest(maxWidth: Int, maxHeight: Int)

    /**
     * The reply carries [timeStampBundle].
     */
    fun sendGetLiveVideoStreamRequest(timeStampBundle: Bundle, deviceId: Int, liveVideoDeviceEnum: LiveVideoDeviceEnum)

    fun sendStartIntercomCallRequest(deviceId: Int)

    fun sendEndLiveStreamRequest(deviceId: Int, liveVideoDeviceEnum: LiveVideoDeviceEnum)

    fun sendIntercomAcceptCallRequest(callId: Long, deviceUid: String)

    fun sendIntercomEndCallRequest(callId: Long)
}
