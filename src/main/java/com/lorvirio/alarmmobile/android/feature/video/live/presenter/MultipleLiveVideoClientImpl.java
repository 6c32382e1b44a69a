/*
 * Builds and queues the network requests behind the multi-camera live video screen: camera lists,
 * enhance and pan-tilt controls, sirens, camera lights, streams, full-duplex sessions, privacy
 * mode and stream preload properties. Most methods build a request and, where extra context is
 * needed, an args Bundle holding the calling view tag, a MAC address or a device id, then pass
 * both to the inherited queueBaseModelRequest. Reader, lock and disarm actions go instead to a
 * nested LiveViewAssociatedDevicesClientImpl built on the same application, processor and
 * listener. That nested client's registration and relevance checks are folded into this client's
 * own. Privacy-mode writes use a custom listener that rewrites unexpected failures.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest;
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.request.GetSeasonalOverlayDataRequest;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.request.GetDoorbellAssociatedItemsRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.client.LiveViewAssociatedDevicesClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.request.GetCameraLightStateRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.request.SetCameraLightStateRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.request.GetAllCameraPrivacyModeInfoRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.request.SetCameraPrivacyModeStateRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.SetCameraPrivacyModeStateResponse;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request.GetAllSirenDevicesRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request.StartSirenRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request.StopSirenRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.request.CameraLightNullRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.request.EnhanceCameraRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.request.GetOpenEyeStreamPropertiesRequest;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.request.UnenhanceCameraRequest;
import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.request.GetStreamPreloadPropertiesRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.EndFullDuplexRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetLiveVideoStreamRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.StartFullDuplexRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.WakeUpDeviceRequest;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.webservice.request.CenterCameraRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.request.PanTiltPresetRequest;
import com.lorvirio.alarmmobile.android.webservice.request.RecordNowRequest;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.core.businessobject.HttpErrorMessage;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class MultipleLiveVideoClientImpl extends AlarmClientImpl implements MultipleLiveVideoClient {

    /**
     * Nested client owned by this one and created in the constructor; it receives this client's
     * listener and network processor.
     */
    private final LiveViewAssociatedDevicesClientImpl mLiveViewAssociatedDevicesClient;

    /**
     * Package-private, so only code in this package can construct it. The nested client is built
     * here with the fixed label "Fullscreen" and the same three collaborators.
     */
    MultipleLiveVideoClientImpl(AlarmApplication application,
                                IRequestProcessor networkProcessor,
                                AlarmClient.AlarmClientListener listener) {
        super(application, networkProcessor, listener);
        mLiveViewAssociatedDevicesClient = new LiveViewAssociatedDevicesClientImpl(application,
                networkProcessor, listener, "Fullscreen");
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Answers true when className equals the canonical name of one of the listed request
        // classes, or when the nested client reports it relevant. The || chain short-circuits: for
        // GetCameraListRequest's canonical name the first test is true and nothing further runs,
        // while the nested client is asked only after the first fifteen names fail to match. A new
        // request type queued for this screen has to be added here for its updates to count as
        // relevant.
        return GetCameraListRequest.class.getCanonicalName().equals(className)
                || EnhanceCameraRequest.class.getCanonicalName().equals(className)
                || UnenhanceCameraRequest.class.getCanonicalName().equals(className)
                || PanTiltPresetRequest.class.getCanonicalName().equals(className)
                || GetSeasonalOverlayDataRequest.class.getCanonicalName().equals(className)
                || GetOpenEyeStreamPropertiesRequest.class.getCanonicalName().equals(className)
                || GetAllSirenDevicesRequest.class.getCanonicalName().equals(className)
                || StartSirenRequest.class.getCanonicalName().equals(className)
                || StopSirenRequest.class.getCanonicalName().equals(className)
                || GetLiveVideoStreamRequest.class.getCanonicalName().equals(className)
                || GetCameraLightStateRequest.class.getCanonicalName().equals(className)
                || SetCameraLightStateRequest.class.getCanonicalName().equals(className)
                || WakeUpDeviceRequest.class.getCanonicalName().equals(className)
                || GetDoorbellAssociatedItemsRequest.class.getCanonicalName().equals(className)
                || LightsListRequest.class.getCanonicalName().equals(className)
                || mLiveViewAssociatedDevicesClient.isUpdateRelevant(className)
                || CameraLightNullRequest.class.getCanonicalName().equals(className)
                || GetStreamPreloadPropertiesRequest.class.getCanonicalName().equals(className)
                || SetCameraPrivacyModeStateRequest.class.getCanonicalName().equals(className)
                || GetAllCameraPrivacyModeInfoRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public void registerAsDelegate() {
        // Registration is mirrored onto the nested client, parent first; without this call the
        // nested client stays unregistered while this one is active.
        super.registerAsDelegate();
        mLiveViewAssociatedDevicesClient.registerAsDelegate();
    }

    @Override
    public void unregisterFromDelegates() {
        // Unregistering mirrors registerAsDelegate in the same order, so neither client stays
        // registered after the other leaves.
        super.unregisterFromDelegates();
        mLiveViewAssociatedDevicesClient.unregisterFromDelegates();
    }

    @Override
    public void doCameraListRequest(int unitId, String fromView, boolean passException) {
        // passException travels only in the bundle, under the EXPIRED_TOKEN key; the request
        // itself is always built with false as its second argument.
        final Bundle args = new Bundle();
        args.putString("tag_from_view", fromView);
        args.putBoolean("EXPIRED_TOKEN", passException);

        GetCameraListRequest request = new GetCameraListRequest(unitId, false);
        queueBaseModelRequest(request, args);
    }

    @Override
    public void doEnhanceCameraRequest(int unitId, String deviceMacAddress, int primaryDirection,
                                       FloatTriplet vector, String fromView){
        // The MAC address lives only in the bundle under ENHANCE_MAC_ADDRESS. The request is built
        // from unitId, primaryDirection and vector alone, so code handling the result must read
        // args to know which camera was enhanced.
        final Bundle args = new Bundle();
        args.putString("tag_from_view", fromView);
        args.putString("ENHANCE_MAC_ADDRESS", deviceMacAddress);

        queueBaseModelRequest(new EnhanceCameraRequest(unitId,
                primaryDirection, vector), args);
    }

    @Override
    public void doUnenhanceCameraRequest(int unitId, String deviceMacAddress, int computeId, String fromView) {
        // Same pattern as enhance, but keyed UNENHANCE_MAC_ADDRESS, with computeId in the request
        // instead of a direction and vector.
        final Bundle args = new Bundle();
        args.putString("tag_from_view", fromView);
        args.putString("UNENHANCE_MAC_ADDRESS", deviceMacAddress);

        queueBaseModelRequest(new UnenhanceCameraRequest(unitId,
                computeId), args);
    }

    @Override
    public void doPanTiltPresetRequest(int unitId, String deviceMacAddress, PanTiltPreset preset, String fromView) {
        // Unlike enhance, the MAC address and preset go into both the request and the bundle; the
        // preset is stored as a Parcelable under PANTILT_PRESET.
        final Bundle args = new Bundle();
        args.putString("tag_from_view", fromView);
        args.putString("MAC_ADDRESS", deviceMacAddress);
        args.putParcelable("PANTILT_PRESET", preset);

        queueBaseModelRequest(new PanTiltPresetRequest(
                unitId, deviceMacAddress, preset), args);
    }

    @Override
    public void doStartFullDuplexRequest(int unitId, int deviceId) {
        // Full-duplex start and end, record-now and center-camera requests are queued with no args
        // bundle. None of their classes appears in isUpdateRelevant, so they count as relevant
        // only if the nested client claims them.
        final StartFullDuplexRequest request = new StartFullDuplexRequest(unitId, deviceId);
        queueBaseModelRequest(request);
    }

    @Override
    public void doEndFullDuplexRequest(int unitId, int deviceId) {
        final EndFullDuplexRequest request = new EndFullDuplexRequest(unitId, deviceId);
        queueBaseModelRequest(request);
    }

    @Override
    public void doRecordNowRequest(int unitId, String name) {
        final RecordNowRequest request = new RecordNowRequest(unitId, name);
        queueBaseModelRequest(request);
    }

    @Override
    public void doCenterCameraRequest(int unitId, String macAddress, int xCoordinatePercentage, int yCoordinatePercentage) {
        // The coordinate percentages pass straight into the request; no range check is made here.
        final CenterCameraRequest request = new CenterCameraRequest(unitId, macAddress, xCoordinatePercentage, yCoordinatePercentage);
        queueBaseModelRequest(request);
    }

    @Override
    public void doGetSeasonalOverlayDataRequest(int unitId, String macAddress, int currentLightId, String fromView) {
        // macAddress rides only in the bundle; the request takes currentLightId instead.
        final Bundle args = new Bundle();
        args.putString("tag_from_view", fromView);
        args.putString("MAC_ADDRESS", macAddress);

        GetSeasonalOverlayDataRequest request = new GetSeasonalOverlayDataRequest(unitId, currentLightId);
        queueBaseModelRequest(request, args);
    }

    @Override
    public void doGetOpenEyeStreamPropertiesRequest(int unitId, String macAddress, int streamId, String fromView, int di, int dt) {
        final Bundle args = new Bundle();
        args.putString("tag_from_view", fromView);
        args.putString("MAC_ADDRESS", macAddress);
        // di and dt pass unchanged into the request alongside streamId.
        GetOpenEyeStreamPropertiesRequest request = new GetOpenEyeStreamPropertiesRequest(unitId, streamId, di, dt);
        queueBaseModelRequest(request, args);
    }

    @Override
    public void doGetAllSirenInfoForUnitRequest(int systemId, String fromView) {
        // Keyed by systemId where the camera calls use unitId; the value goes straight to the
        // request.
        final Bundle args = new Bundle();
        args.putString("tag_from_view", fromView);
        final GetAllSirenDevicesRequest request = new GetAllSirenDevicesRequest(systemId);
        queueBaseModelRequest(request, args);
    }

    @Override
    public void doStartSirenRequest(int systemId, int deviceId) {
        // Siren start and stop carry device_id in the bundle but, unlike the camera calls, no view
        // tag.
        final Bundle args = new Bundle();
        args.putInt("device_id", deviceId);
        final StartSirenRequest request = new StartSirenRequest(systemId, deviceId);
        queueBaseModelRequest(request, args);
    }

    @Override
    public void doGetAssociatedDevicesRequest(int unitId) {
        // Queued without a bundle, so no view tag or device id accompanies it.
        final GetDoorbellAssociatedItemsRequest request = new GetDoorbellAssociatedItemsRequest(unitId);
        queueBaseModelRequest(request);
    }

    @Override
    public void doStopSirenRequest(int systemId, int deviceId) {
        final Bundle args = new Bundle();
        args.putInt("device_id", deviceId);
        final StopSirenRequest request = new StopSirenRequest(systemId, deviceId);
        queueBaseModelRequest(request, args);
    }

    @Override
    public void doGetLiveVideoStreamRequest(int systemId, final int deviceId, LiveVideoDeviceEnum deviceType, String fromView) {
        // device_id goes in the bundle as well as the request. The request's fourth argument is
        // always null from this method.
        final Bundle args = new Bundle();
        args.putString("tag_from_view", fromView);
        args.putInt("device_id", deviceId);
        final GetLiveVideoStreamRequest request = new GetLiveVideoStreamRequest(systemId, deviceId, deviceType, null);
        queueBaseModelRequest(request, args);
    }

    @Override
    public void doGetCameraLightStateRequest(int unitId, final int deviceId, String fromView) {
        final Bundle args = new Bundle();
        args.putInt("device_id", deviceId);
        args.putString("tag_from_view", fromView);
        final GetCameraLightStateRequest request = new GetCameraLightStateRequest(unitId, deviceId);
        queueBaseModelRequest(request, args);
    }

    @Override
    public void doSetCameraLightStateRequest(int unitId, int deviceId, String fromView, boolean newState) {
        // newState is both sent in the request and saved in args, alongside device_id and the view
        // tag.
        final Bundle args = new Bundle();
        args.putInt("device_id", deviceId);
        args.putString("tag_from_view", fromView);
        args.putBoolean("ARG_NEW_CAMERA_LIGHT_STATE ",newState);
        final SetCameraLightStateRequest request = new SetCameraLightStateRequest(unitId, deviceId, newState);
        queueBaseModelRequest(request, args);
    }

    @Override
    public void doWakeUpDeviceRequest(int unitId, List<Integer> deviceIdList) {
        // The id list is handed over as-is; neither empty nor null lists are checked here.
        final WakeUpDeviceRequest request = new WakeUpDeviceRequest(unitId, deviceIdList);
        queueBaseModelRequest(request);
    }

    @Override
    public void sendReaderRequest(int systemId, final int readerId) {
        // Reader, lock and disarm calls are plain delegation to the nested client; this class adds
        // no bundle or tag to them.
        mLiveViewAssociatedDevicesClient.sendReaderRequest(systemId, readerId);
    }

    @Override
    public void sendReadersRequest(List<Integer> readerIdList, int systemId) {
        mLiveViewAssociatedDevicesClient.sendReadersRequest(readerIdList, systemId);
    }

    @Override
    public void sendReaderBuzzOpenRequest(int readerId) {
        mLiveViewAssociatedDevicesClient.sendReaderBuzzOpenRequest(readerId);
    }

    @Override
    public void sendLocksRequest(List<Integer> lockIdList, int systemId) {
        mLiveViewAssociatedDevicesClient.sendLocksRequest(lockIdList, systemId);
    }

    @Override
    public void sendLockRequest(int systemId, final int id) {
        mLiveViewAssociatedDevicesClient.sendLockRequest(systemId, id);
    }


    @Override
    public void doDisarmSystemPartitions(List<Integer> partitionIdList) {
        mLiveViewAssociatedDevicesClient.doDisarmSystemPartitions(partitionIdList);
    }

    @Override
    public void doSetCameraPrivacyModeRequest(int systemId, final int deviceId, boolean state) {
        final Bundle args = new Bundle();
        // Only device_id is put in args; the requested state travels in the request.
        args.putInt("device_id", deviceId);

        final SetCameraPrivacyModeStateRequest request = new SetCameraPrivacyModeStateRequest(systemId, deviceId, state);
        // An anonymous BaseModelRequestListener built on the inherited mAppNetworkInterface
        // replaces only the unexpected-error path; other outcomes follow the base listener.
        queueBaseModelRequest(request, new BaseModelRequestListener<SetCameraPrivacyModeStateResponse>
                (request, mAppNetworkInterface, args) {
            @Override
            protected void notifyUnexpectedError(Throwable throwable) {
                // Any unexpected throwable becomes a ClientException with status 408
                // (HTTP_CLIENT_TIMEOUT), whatever its real kind. The localized
                // privacy_mode_set_failed text fills both fields of the HttpErrorMessage.
                String errorMessage = new AppInstanceHolder().getAppInstance().getContext().getString(R.string.privacy_mode_set_failed);

                HttpErrorMessage errorMessageObj = new HttpErrorMessage(errorMessage, errorMessage);
                HttpException.ClientException clientException = new HttpException.ClientException(
                        HttpURLConnection.HTTP_CLIENT_TIMEOUT, errorMessageObj);
                // The original throwable is kept as the cause so its details survive the wrapping.
                clientException.initCause(throwable);

                // The wrapped exception is reported, together with the request, through the
                // inherited mRequestListenerDelegate.
                mRequestListenerDelegate.notifyUnexpectedError(request, clientException);
            }
        });
    }

    @Override
    public void doGetAllCameraPrivacyModeInfoRequest(int unitId) {
        // Queued with no bundle.
        queueBaseModelRequest(new GetAllCameraPrivacyModeInfoRequest(unitId));
    }

    @Override
    public void doGetStreamPreloadPropertiesRequest(int unitId, ArrayList<String> macAddresses) {
        // macAddresses is passed unchanged, and this method adds no args.
        final GetStreamPreloadPropertiesRequest request = new GetStreamPreloadPropertiesRequest(unitId, macAddresses);
        queueBaseModelRequest(request);
    }
}
