/*
 * Keeps cached camera privacy mode states current from websocket events 698 and 699.
 * doProcessMessage rejects messages with no extra data. It then looks up the camera whose deviceId
 * matches the message and overwrites its rawState in place: OFF for 698, ON otherwise. It returns
 * false when no cached camera matches, and isPolling is always false.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model.CameraPrivacyModeInfo
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model.CameraPrivacyModeStateEnum
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.request.GetAllCameraPrivacyModeInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.GetAllCameraPrivacyModeInfoResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * The class is open, so its overrides can be replaced by a subclass.
 */
open class PrivacyShutterMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    systemId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: ModelDelegatesUpdater<GetAllCameraPrivacyModeInfoResponse> = ModelDelegatesUpdater(appNetworkInterface),
) : MessageHandler<GetAllCameraPrivacyModeInfoRequest, GetAllCameraPrivacyModeInfoResponse>(
    appNetworkInterface,
    systemId,
    multiSystemAccessManager,
    modelDelegatesUpdater,
) {
    override fun getCacheKey(): Class<GetAllCameraPrivacyModeInfoResponse> {
        return GetAllCameraPrivacyModeInfoResponse::class.java
    }

    override fun getRequestClass(): Class<GetAllCameraPrivacyModeInfoRequest> {
        return GetAllCameraPrivacyModeInfoRequest::class.java
    }

    override fun getValidEventTypes(): List<Int> {
        return listOf(698, 699)
    }

    /**
     * A device is cached when any privacy-mode entry has its deviceId.
     */
    override fun hasCachedDeviceWithId(
        deviceId: Int,
        cachedResponse: GetAllCameraPrivacyModeInfoResponse
    ): Boolean {
        return cachedResponse.allCameraPrivacyModeInfo.any {
            it.deviceId == deviceId
        }
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetAllCameraPrivacyModeInfoResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {

        // Only the presence of the extra data is checked here. Its contents are not read later in
        // this handler.
        if (message.qStringForExtraData == null) {
            BaseLogger.w("No qStringForExtraData passed with privacy shutter message")
            return false
        }

        // If several entries share the deviceId, only the first one is updated.
        val cameraWithDataToUpdate = cachedResponse.allCameraPrivacyModeInfo.firstOrNull {
            it.deviceId == message.deviceId
        }

        // updatePrivacyModeInfo returns Unit, so let is never null here. The elvis returns false
        // only when no camera matched.
        cameraWithDataToUpdate?.let {
            updatePrivacyModeInfo(it, message)
        } ?: return false

        return true
    }

    private fun updatePrivacyModeInfo(
        privacyModeInfo: CameraPrivacyModeInfo,
        message: SocketMessage.WebSocketMessage
    ) {
        // 698 gives OFF. 699, and any other code that reaches this point, gives ON.
        val privacyModeState =
            if (message.eventType == 698) {
                CameraPrivacyModeStateEnum.OFF
            } else {
                CameraPrivacyModeStateEnum.ON
            }
        // The enum's value is stored as the raw state, not the enum itself.
        privacyModeInfo.rawState = privacyModeState.value
    }

    override fun isPolling(deviceId: Int, response: GetAllCameraPrivacyModeInfoResponse): Boolean {
        return false
    }
}
