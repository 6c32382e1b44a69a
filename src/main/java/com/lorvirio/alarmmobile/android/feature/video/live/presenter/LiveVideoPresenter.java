/*
 * Declares the presenter contract that live-video views and view holders call into. It covers
 * lifecycle hooks, binding of single cameras and camera groups, stream start and teardown for
 * several transports, audio and talk controls, zoom, privacy mode and selection state. It extends
 * SingleCameraControlsView.SingleCameraControlsViewListener, so an implementation also takes that
 * listener's callbacks. getLiveVideoPresenterListener exposes the LiveVideoPresenterListener, and
 * several methods here share a name and signature with methods on it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.graphics.Bitmap;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.SetCameraPrivacyModeStateResponse;
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState;
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.SingleCameraControlsView;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse;
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization;
import com.lorvirio.alarmmobile.api.AlarmApplication;

import java.util.List;
import java.util.concurrent.BlockingQueue;

public interface LiveVideoPresenter extends SingleCameraControlsView.SingleCameraControlsViewListener {

    /**
     * attachView and getView deal in a single LiveVideoView, while detachSurfaceView takes its
     * view as an argument, so it can target a view other than the attached one.
     */
    void attachView(LiveVideoView liveVideoView);

    void detachView();

    void detachSurfaceView(LiveVideoView liveVideoView);

    LiveVideoView getView();

    void onViewAttached();

    void onAssociatedItemsUpdated();

    void onViewDetachedFromWindow();

    void onAppBackground();

    void onFragmentVisibilityChanged(boolean isVisible);

    void onDestroy();

    void onPause();

    /**
     * Overloaded with the CameraGroupModel form below. The argument's static type picks the method
     * at compile time, so a bare null literal as the second argument is ambiguous and needs a
     * cast.
     */
    void onBindViewHolder(LiveVideoView videoContainerView, CameraMemberModel camera, CameraPreviewOptimization previewOptimization);

    void onBindViewHolder(LiveVideoView videoContainerView, CameraGroupModel camera, CameraPreviewOptimization previewOptimization);

    /**
     * Shares its parameter list (camera, position, autoplay) with retryClicked, so the two can
     * forward to one shared routine.
     */
    void playVideoButtonClicked(CameraMemberModel camera, int position, boolean autoplay);

    void retryClicked(CameraMemberModel camera, int position, boolean autoplay);

    void displayPreviewFrame(CameraPreviewOptimization previewOptimization);

    void playAllButtonClicked();

    @Override
    void recordedButtonClicked();

    void restartStream();

    void showNoStreamingPermissionsText(LiveVideoView videoContainerView);

    void showRetryButton(LiveVideoView videoContainerView);

    /**
     * Takes both one view and the list of all views, so an implementation can set the flag on one
     * container while reading or updating the others.
     */
    void hasAttemptedToStream(LiveVideoView videoContainerView, List<LiveVideoView> videoContainerViews, boolean hasAttempted);

    /**
     * Counterpart by type to the listener's unregisterActiveStream, which takes the same
     * CameraMemberModel and returns a PersistedStream.
     */
    void registerActiveStream(StreamHandoffHelper streamHandoffHelper, CameraMemberModel currentlySelectedCamera);

    void showControlsAndCancelHiding();

    void hideCameraControlsAfterTimeout();

    void cancelHideControls();

    void autoplayVideoIfSupported();

    void onScaleChanged(CameraMemberModel camera, boolean isZoomed);

    void onTroubleshootClicked(CameraMemberModel camera);

    void onVideoPageSwipe(boolean isSwiping);

    /**
     * Two stream-start entry points, one per web response type. The OpenEye form accepts the same
     * response type that the listener's getOpenEyeStreamProperties returns.
     */
    void startStreamFromLiveVideoStreamResponse(CameraMemberModel camera, GetLiveVideoStreamResponse liveVideoStreamResponse);

    void startStreamFromOpenEyeStreamPropertiesResponse(CameraMemberModel camera, GetOpenEyeStreamPropertiesResponse openEyeStreamPropertiesResponse);

    void pauseActiveStreams();

    void onPageSnappedFromStreamHandoff();

    void onCameraSelected(CameraMemberModel cameraMemberModel, boolean isSelected);

    void onCameraGroupSelected(CameraGroupModel cameraGroupModel, boolean isSelected);

    AlarmApplication getAlarmApplication();

    /**
     * Returns a BlockingQueue of frames. A consumer that calls take waits while the queue is
     * empty, so that call belongs off the UI thread. The final on the parameter is not part of the
     * signature and does not bind implementations.
     */
    BlockingQueue<Bitmap> getVideoFrameStream(final CameraMemberModel camera);

    LiveVideoPresenterListener getLiveVideoPresenterListener();

    boolean hasMicrophonePermission();

    boolean isHandlingCamera(CameraMemberModel camera);

    /**
     * Getter and setter over one boolean speaker state; the listener's onSpeakerEnabled takes the
     * same flag together with a camera.
     */
    boolean isSpeakerEnabled();

    void setSpeakerEnabled(boolean speakerEnabled);

    boolean viewSupportsTwoWayAudio();

    void microphonePermissionAllowed(boolean allowed);

    /**
     * Same signature as the listener's showExternalTalkButton, so an implementation can pass the
     * call straight through.
     */
    void showExternalTalkButton(LiveVideoView liveVideoView, boolean showMicrophoneButton, TwoWayAudioType talkButtonEnabledState);

    void requestMicrophonePermissionWithRationale();

    void enhanceButtonClicked(LiveVideoView liveVideoView);

    void speakerButtonClicked();

    /**
     * The error arrives as a raw int, and its meaning is left to the implementation.
     */
    void onNestErrorReceived(CameraMemberModel camera, int lastNestSessionError);

    boolean isZooming();

    boolean isLivePlayerTouchEventRelevant(CameraMemberModel cameraMemberModel);

    /**
     * Mirrors the listener's pttButtonPushed(boolean), which it can forward to.
     */
    void pttButtonPushed(boolean pttPushed);

    void audioFocusChangedAudioFocusLoss();

    void updateOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState openEyeStreamPttButtonState);

    /**
     * Separate queries for the streaming and the connecting state of one camera's streamer.
     */
    boolean isVideoStreamerStreaming(CameraMemberModel camera);

    boolean isVideoStreamerConnecting(CameraMemberModel camera);

    /**
     * Surface callbacks come in created and destroyed pairs, keyed by CameraMemberModel, for RTSP,
     * MJPEG, OESP, doorbell synchronous and WebRTC surfaces.
     */
    void rtspSurfaceCreated(CameraMemberModel cameraMemberModel);

    void mjpegSurfaceCreated(CameraMemberModel cameraMemberModel);

    void mjpegSurfaceDestroyed(CameraMemberModel cameraMemberModel);

    void oespSurfaceCreated(CameraMemberModel cameraMemberModel);

    void oespSurfaceDestroyed(CameraMemberModel cameraMemberModel);

    /**
     * Unlike the other surface callbacks, this one also receives the LiveVideoView that owns the
     * surface.
     */
    void enhancedModeSurfaceCreated(LiveVideoView view, CameraMemberModel cameraMemberModel);

    void doorbellSynchronousSurfaceCreated(CameraMemberModel camera);

    void doorbellSynchronousSurfaceDestroyed(CameraMemberModel camera);

    void rtspSurfaceDestroyed(CameraMemberModel cameraMemberModel);

    void onWebRTCSurfaceCreated(CameraMemberModel cameraMemberModel);

    void onWebRTCSurfaceDestroyed(CameraMemberModel cameraMemberModel);

    void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel cameraMemberModel);

    void onNestConnectivityStatusResponse(CameraMemberModel cameraMemberModel, DeviceTrait.ConnectivityStatusEnum connectivityStatusEnum, boolean basicAuth);

    /**
     * Delivers the mediaSessionId that later calls use, such as the listener's
     * doStopWebRTCStreamRequest and doNestTalkBackRequest.
     */
    void onGenerateWebRTCStreamResponse(CameraMemberModel cameraMemberModel, String cameraDeviceName, String mediaSessionId);

    void onExtendWebRTCStreamResponse(CameraMemberModel cameraMemberModel, String mediaSessionId);

    void onNestNoConnection(CameraMemberModel camera);

    void onTalkButtonPushed(boolean talkButtonPushed);

    void fullDuplexButtonClicked();

    void onLongPressed(CameraMemberModel cameraMemberModel, int x, int y);

    void hideCameraOverlayControls(CameraMemberModel camera);

    /**
     * Both arguments are ints, including the one named cameraName.
     */
    void readTalkbackText(int cameraName, int cameraId);

    void setCameraLightShouldTurnOffWithLiveViewEnd(boolean shouldTurnOffWithLiveViewEnd);

    void onFirstMjpegFrameConsumed(CameraMemberModel cameraMemberModel);

    void onSingleTap(LiveVideoView videoContainerView, CameraMemberModel mCurrentlyDisplayedCamera);

    void onGoogleSignInActivitySuccess(CameraMemberModel camera);

    void onGoogleSignInActivityFailure(CameraMemberModel camera);

    void updateCameraControlsVisibility(CameraMemberModel currentlySelectedCamera);

    /**
     * Two flags let a caller show the restart layout with or without its in-progress state.
     */
    void updateRestartLayoutState(CameraMemberModel camera, boolean showRestart, boolean isRestarting);

    void didLongPressForMVTUCamerasReorder(CameraMemberModel cameraMemberModel);

    void updatePrivacyModeState();

    /**
     * Privacy calls split into a per-camera query, a refresh, and the success and failure outcomes
     * of a set request.
     */
    boolean isPrivacyModeActive(CameraMemberModel camera);

    void onSetCameraPrivacyModeResponse(SetCameraPrivacyModeStateResponse cameraPrivacyModeStateResponse);

    void onSetCameraPrivacyModeFailed();

    /**
     * Carries a scale and an x, y position as floats, so a change on one view can be applied to
     * others.
     */
    void onSynchronizedScaleOrPositionChanged(LiveVideoView videoContainerView, CameraMemberModel cameraMemberModel, float scale, float x, float y);

    /**
     * Selection getters that pair with onCameraSelected and onCameraGroupSelected, which take an
     * isSelected flag.
     */
    CameraMemberModel getCurrentlySelectedCamera();

    CameraGroupModel getSelectedCameraGroup();
}
