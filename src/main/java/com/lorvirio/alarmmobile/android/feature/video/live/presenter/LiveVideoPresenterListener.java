/*
 * Declares what the live-video presenter needs from its host: permission checks, request triggers,
 * navigation and dialogs, audio routing, and lookups of per-camera state such as siren status,
 * privacy info and OpenEye stream properties. LiveVideoPresenter.getLiveVideoPresenterListener
 * returns this type. Most methods are void, so a do...Request call returns no result. The
 * presenter declares response methods such as onGenerateWebRTCStreamResponse and
 * onSetCameraPrivacyModeResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ICameraAssociatedDevicesManager;
import com.lorvirio.alarmmobile.android.feature.video.databases.OneTimeDialogConditions;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.util.SystemActionsHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistedStream;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model.CameraPrivacyModeInfo;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.model.CameraSirenStatus;
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;

import java.util.List;

public interface LiveVideoPresenterListener {
    MultipleLiveVideoView getMultipleLiveVideoView();

    /**
     * A plain count, usable alongside supportsMultiVideo and getSupportsGridView to choose a
     * layout.
     */
    int getNumberOfCameras();

    boolean supportsMultiVideo();

    /**
     * Same shape as the presenter's playVideoButtonClicked, with the flag named playVideoOnSelect.
     */
    void playButtonClicked(CameraMemberModel cameraMemberModel, int cameraPosition, boolean playVideoOnSelect);

    boolean getSupportsGridView();

    void gridViewToggleButtonClicked(CameraMemberModel cameraMemberModel);

    /**
     * Takes the camera list explicitly, while the presenter's playAllButtonClicked takes none, so
     * the presenter supplies the cameras.
     */
    void playAllButtonClicked(List<CameraMemberModel> cameras);

    /**
     * Narrower than MultipleLiveVideoClient.doGetLiveVideoStreamRequest, which also needs
     * applicationUnitId and a process string that this call does not carry.
     */
    void sendGetLiveVideoStreamRequest(int cameraId, LiveVideoDeviceEnum liveVideoDeviceEnum);

    /**
     * The client form additionally takes applicationUnitId, deviceKey, vsiUrlNumber and
     * azimuthDegreesOffDog, none of which are passed here.
     */
    void doGetOpenEyeStreamPropertiesRequest(final String unitId, final int streamingToken);

    void startVideoModalActivity(int cameraId);

    void keepScreenOn(boolean isLiveVideo);

    /**
     * Takes the requesting view and an id, so the result can be matched back to that view.
     */
    void requestRecordAudioPermission(LiveVideoView videoContainerView, int id);

    /**
     * Takes an int resource, not a message string.
     */
    void showUpstreamAudioStreamErrorDialog(int icLiveVideoSpeakerDenied);

    /**
     * Start and end take only a camera id. The client forms add applicationUnitId and call the id
     * streamId.
     */
    void sendStartFullDuplexRequest(int cameraId);

    boolean hasDoorbellInVideoCardPermission();

    void setFullDuplexAudio();

    void sendEndFullDuplexRequest(int id);

    void resetAudio();

    void unregisterAudioFocus();

    /**
     * Takes a string resource id rather than text.
     */
    void showErrorMessage(final int stringId);

    void setFullscreenActivityResultOk();

    void onSpeakerEnabled(boolean enabled, CameraMemberModel camera);

    void showGeneralOverlay(boolean isPortrait);

    void showItemDecoration(boolean show);

    void setActivityResultCancelled();

    boolean isFullscreen();

    /**
     * Enhance takes start coordinates as a FloatTriplet and unenhance does not. The client forms
     * add applicationUnitId and deviceKey.
     */
    void doUnenhanceCameraRequest(final String unitId, final int streamingToken);

    void doEnhanceCameraRequest(final String unitId, final int streamingToken, final FloatTriplet startCoordinates);

    int getEnhancedModeAnimColor();

    boolean isOESPValidForCamera(final CameraMemberModel cameraMemberModel);

    boolean hasRecordMobileStreamStatsPermission();

    boolean hasStreamingPermission();

    boolean hasDirectStreamingPermissions();

    /**
     * Returns the PersistedStream held for that camera, paired by type with the presenter's
     * registerActiveStream.
     */
    PersistedStream unregisterActiveStream(CameraMemberModel cameraMemberModel);

    /**
     * Looks up by Identifier and returns the session id as a String.
     */
    String unregisterNestMediaSessionId(Identifier identifier);

    void openVideoDeviceOverviewSettings(int cameraId);

    boolean hasCameraSirenPermission();

    /**
     * Fetches a CameraSirenStatus by id, which a caller can then hand to
     * checkAndHandleActiveSiren.
     */
    CameraSirenStatus getCameraSirenStatus(int cameraId);

    void checkAndHandleActiveSiren(CameraMemberModel camera, CameraSirenStatus cameraSirenStatus);

    void confirmCameraSirenActivation(final CameraMemberModel camera);

    void doStopSirenRequest(CameraMemberModel camera);

    void pttButtonPushed(boolean pushed);

    void onLongPressed(CameraMemberModel cameraMemberModel, int x, int y);

    /**
     * Each transport has its own entry point with the parameters it needs: WebRTC takes audio and
     * signaling parameters, RTSP takes RtspStreamProperties.
     */
    void webrtcButtonClicked(CameraMemberModel camera, WebRTCAudioParameters parameters,
                             SignalingServerParameters signalingServerParameters);

    void rtspButtonClicked(CameraMemberModel camera, RtspStreamProperties rtspProperties);

    void presetsButtonClicked(CameraMemberModel cameraMemberModel);

    void fullscreenButtonClicked(CameraMemberModel cameraMemberModel);

    /**
     * Takes the mediaSessionId delivered to the presenter's onGenerateWebRTCStreamResponse.
     */
    void doNestTalkBackRequest(boolean pushed, final CameraMemberModel camera, String mediaSessionId);

    void recordNowButtonClicked(CameraMemberModel cameraMemberModel);

    void showTroubleItemActionSheet(TroubleItemActionSheetItem troubleItemActionSheetItem, int cameraPosition);

    void onTroubleshootClicked(CameraMemberModel camera);

    boolean shouldShowSeasonalOverlay(CameraMemberModel cameraMemberModel);

    boolean shouldAutoplayVideo();

    void streamConnected(CameraMemberModel cameraMemberModel, OneTimeDialogConditions oneTimeDialogConditions);

    boolean isAnyCameraActive();

    void doSeasonalOverlayDataRequest(String cameraName, int cameraId);

    String getLocation();

    /**
     * Returns the same response type the presenter's
     * startStreamFromOpenEyeStreamPropertiesResponse accepts.
     */
    GetOpenEyeStreamPropertiesResponse getOpenEyeStreamProperties(CameraMemberModel camera);

    /**
     * Reader and lock requests are keyed by int ids; doLockRequest takes both a unit id and a lock
     * id.
     */
    void doReaderBuzzOpenRequest(final int readerId);

    void doLockReaderRequest(final int readerId);

    boolean hasLiveVideoDoorControlWritePermission();

    void onTokenExpired();

    void doLockRequest(final int unitId, final int lockId);

    boolean isPeekInTag();

    ICameraAssociatedDevicesManager getAssociatedDevicesManager();

    boolean isSingleViewMode();

    void showRequestErrorToast();

    boolean shouldDisplayCameraNameOverlay();

    void updateOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState openEyeStreamPttButtonState);

    /**
     * Identical to the presenter's showExternalTalkButton, so calls can pass between the two
     * unchanged.
     */
    void showExternalTalkButton(LiveVideoView liveVideoView, boolean showMicrophoneButton, TwoWayAudioType talkButtonEnabledState);

    boolean hasFullscreenButton();

    void doNestConnectivityStatusRequest(CameraMemberModel camera);

    boolean shouldAutoStartWhenSwiping();

    boolean isDroneCamera();

    boolean viewSupportsTwoWayAudio();

    boolean hasRecordAudioPermission();

    void startDoorbellStream(int cameraId);

    boolean hasRefreshedCameraSessionTokens();

    SystemActionsHelper getSystemActionsHelper();

    boolean hasAccessControlWritePermission();

    boolean hasStateOfChargePermission();

    boolean hasAccessControlDoorWritePermission();

    boolean hasConnectivity();

    boolean supportsSystemActions();

    /**
     * The wildcard lets callers read elements as MultiStateItem but not add non-null items to the
     * returned list.
     */
    List<? extends MultiStateItem> getSystemDevicesOfType(int systemTypeId);

    void startDragAndDropFragment(CameraMemberModel camera);

    void startGoogleSignInActivity(CameraMemberModel camera);

    boolean hasLockWritePermission();

    void doSetCameraLightStateRequest(int id, boolean isOn);

    /**
     * Takes two lists, an int parameter named BOTH_BATTERY_POWERED_AND_ALWAYS_POWERED, and a tag
     * string.
     */
    void showAssociatedDevicesDialog(List<Parcelable> devices, List<Integer> ids, int BOTH_BATTERY_POWERED_AND_ALWAYS_POWERED, String tag);

    void doGetCameraLightStateRequest(int id);

    /**
     * The camera id here is a String, unlike the int ids used elsewhere in this interface.
     */
    void doGenerateWebRTCStreamRequest(CameraMemberModel cameraMemberModel, String cameraId);

    void doStopWebRTCStreamRequest(CameraMemberModel cameraMemberModel, String mediaSessionId);

    boolean hasCameraPrivacyModeReadPermission();

    boolean hasCameraPrivacyModeWritePermission();

    /**
     * The privacy write takes the desired state as isChecked; reads go through
     * getCameraPrivacyModeInfo and are gated by the separate read and write permission checks.
     */
    void setCameraPrivacyMode(CameraMemberModel cameraMemberModel, boolean isChecked);

    CameraPrivacyModeInfo getCameraPrivacyModeInfo(CameraMemberModel camera);

    boolean shouldShowPlayAllButton(CameraMemberModel cameraMemberModel);
}
