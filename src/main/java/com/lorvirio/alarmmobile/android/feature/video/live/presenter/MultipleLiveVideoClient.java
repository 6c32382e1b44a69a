/*
 * Declares the web requests for multi-camera live video, and extends AlarmClient and
 * LiveViewAssociatedDevicesClient so one implementation serves all three contracts. Each method
 * here is void and takes applicationUnitId first, so no request returns its response to the
 * caller.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.client.LiveViewAssociatedDevicesClient;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

import java.util.ArrayList;
import java.util.List;

public interface MultipleLiveVideoClient extends AlarmClient, LiveViewAssociatedDevicesClient {
    /**
     * The camera list and siren info requests both take a sessionTokenId string.
     */
    void doCameraListRequest(int applicationUnitId, String sessionTokenId, boolean continueKeepAlive);

    void doGetLiveVideoStreamRequest(int applicationUnitId, int streamId, LiveVideoDeviceEnum deviceEnum, String process);

    /**
     * The parameter is typed ArrayList rather than List, so callers must pass an ArrayList. The
     * final modifiers in this interface do not bind implementations.
     */
    void doGetStreamPreloadPropertiesRequest(final int applicationUnitId, final ArrayList<String> droneCameraNumbers);

    void doEndFullDuplexRequest(final int applicationUnitId, final int streamId);

    void doStartFullDuplexRequest(final int applicationUnitId, final int streamId);

    /**
     * Enhance, unenhance, seasonal overlay and OpenEye requests all take unitId, streamingToken
     * and deviceKey; OpenEye adds two ints.
     */
    void doUnenhanceCameraRequest(final int applicationUnitId, final String unitId, final int streamingToken, String deviceKey);

    void doEnhanceCameraRequest(final int applicationUnitId, final String unitId, final int streamingToken, final FloatTriplet startCoordinates, String deviceKey);

    void doGetSeasonalOverlayDataRequest(final int applicationUnitId, final String unitId, final int streamingToken, String deviceKey);

    void doGetOpenEyeStreamPropertiesRequest(final int applicationUnitId, final String unitId, final int streamingToken, String deviceKey, final int vsiUrlNumber, final int azimuthDegreesOffDog);

    void doRecordNowRequest(int applicationUnitId, String deviceKey);

    /**
     * Carries a caller-chosen requestKey string alongside the preset.
     */
    void doPanTiltPresetRequest(int applicationUnitId, String deviceKey, PanTiltPreset preset, String requestKey);

    /**
     * Siren requests are addressed by an int resourceId.
     */
    void doStartSirenRequest(int applicationUnitId, int resourceId);

    void doStopSirenRequest(int applicationUnitId, int resourceId);

    void doGetAllSirenInfoForUnitRequest(int applicationUnitId, String sessionTokenId);

    void doGetAssociatedDevicesRequest(int applicationUnitId);

    /**
     * Light requests take both an int cameraId and a String deviceId.
     */
    void doSetCameraLightStateRequest(int applicationUnitId, int cameraId, String deviceId, boolean on);

    void doGetCameraLightStateRequest(int applicationUnitId, int cameraId, String deviceId);

    void doSetCameraPrivacyModeRequest(int applicationUnitId, int selectedResourceId, boolean on);

    void doGetAllCameraPrivacyModeInfoRequest(int applicationUnitId);

    /**
     * Coordinates are ints here, while enhance takes floats in a FloatTriplet.
     */
    void doCenterCameraRequest(int applicationUnitId, String deviceKey, int x, int y);

    /**
     * Takes a list of ids, so several devices go in one request.
     */
    void doWakeUpDeviceRequest(int applicationUnitId, List<Integer> deviceIds);
}
