/*
 * Declares the contract for a live-video player view that is addressed one camera at a time.
 * Almost every method takes a CameraMemberModel to pick the camera it acts on. The exceptions are
 * the listener and background setters, clearVideoSurface and switchToGridView. Events flow the
 * other way through LivePlayerViewEventListener, and per-camera status changes through
 * CameraStatusListener. One player, or a grid that holds several of them, can stand behind the
 * same calls.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Surface;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeOverlayUiState;
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization;
import com.lorvirio.alarmmobile.android.videostreamer.OnCellWeightChangedListener;
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate;

import java.util.concurrent.BlockingQueue;

import org.webrtc.EglBase;
import org.webrtc.VideoSink;

/**
 * Extending OnCellWeightChangedListener lets a player be told when its grid cell is enlarged or
 * shrunk; the group implementation in this document ignores that call.
 */
public interface CompositeVideoPlayerView extends OnCellWeightChangedListener {

    // region Setters / Getters

    void setLivePlayerViewEventListener(LivePlayerViewEventListener viewEventListener);
    
    /**
     * Takes a color resource id, not a color value; the group resolves it against its own context.
     */
    void setVideoBackgroundColor(@ColorRes int colorRes);

    void showLiveVideoPlayer(
            CameraMemberModel cameraMemberModel,
            boolean isVisible);

    void showUnableToConnect(CameraMemberModel cameraMemberModel);

    void showCellDataLimitHasBeenReached(CameraMemberModel cameraMemberModel, String message);
    
    /**
     * Takes no camera; the group applies it to every player it currently holds.
     */
    void clearVideoSurface();

    void showNotEnabled(CameraMemberModel cameraMemberModel);

    void showIncompatibleDeviceResolution(CameraMemberModel cameraMemberModel);

    void showNotSupported(CameraMemberModel cameraMemberModel, @StringRes int resId, boolean isDialogVisible);

    void updateOnScreenDateTime(CameraMemberModel cameraMemberModel, Long timestamp);

    void setOnScreenDateTimeVisibility(CameraMemberModel cameraMemberModel, int visibility);

    void setOnScreenCameraName(CameraMemberModel cameraMemberModel, String name);

    void setPopupMessageText(CameraMemberModel cameraMemberModel, @StringRes int resId);

    void showPopupMessage(CameraMemberModel cameraMemberModel, boolean isPopupVisible);

    /**
     * In the group implementation, a camera with no cell only logs a warning and nothing is
     * created.
     */
    void createVideoView(
            CameraMemberModel cameraMemberModel,
            StreamProtocolEnum streamProtocolEnum, 
            boolean isAudioAvailable, 
            boolean isAudioEnabled);

    void setScaleType(CameraMemberModel cameraMemberModel, AspectRatioViewDelegate.ScaleType scale);

    void updateAspectRatio(CameraMemberModel cameraMemberModel, float ratio);

    /**
     * The group returns null when the camera has no cell, so callers must check before using the
     * surface; the same holds for the two WebRTC getters below.
     */
    Surface getRtspSurface(CameraMemberModel cameraMemberModel);

    VideoSink getWebRTCVideoSink(CameraMemberModel cameraMemberModel);

    EglBase getWebRTCSurfaceRenderer(CameraMemberModel cameraMemberModel);

    void clearPreviewImage(
        CameraMemberModel cameraMemberModel,
        CameraPreviewOptimization previewOptimization);

    void updateRestartLayoutState(
        CameraMemberModel cameraMemberModel,
        RestartLayoutState restartLayoutState);


    ImageView getPreviewImageView(CameraMemberModel cameraMemberModel);

    void showEnhancedModeView(CameraMemberModel cameraMemberModel, int quality);

    void createEnhancedModeSurface(CameraMemberModel cameraMemberModel);

    Surface getEnhancedModeSurface(CameraMemberModel cameraMemberModel);

    /**
     * The group answers false when the camera has no cell.
     */
    boolean shouldPerformEnhanceAnimation(CameraMemberModel cameraMemberModel);

    void blockGesturesOnVideoPlayer(CameraMemberModel cameraMemberModel, boolean blockGestures);

    // endregion

    // region Adapter Methods

    void switchToGridView(
        CompositeVideoPlayerConfig config,
        CameraGroupModel cameraGroupModel,
        CompositeVideoPlayerView.CameraStatusListener cameraStatusListener);

    // endregion

    void showStreamType(CameraMemberModel model, String streamType, boolean shouldBeVisible);

    /**
     * The group returns CameraStatus.NOT_DEFINED, not null, when the camera has no cell.
     */
    CameraStatus getCameraStatus(CameraMemberModel model);

    void showHideSirenOverlay(CameraMemberModel model, boolean hide, boolean force);

    // Update rendering of privacy mode icon overlay, on given camera
    void updatePrivacyModeOverlayState(CameraMemberModel cameraMemberModel,
                                       PrivacyModeOverlayUiState state);

    // Returns true if some icon overlay is visible
    boolean isAnyOverlayVisible(CameraMemberModel cameraMemberModel);

    /**
     * Callbacks from a player to whatever owns it. The group implementation both implements this
     * and holds an outer instance, so events from the cells it creates pass through it unchanged.
     */
    interface LivePlayerViewEventListener {
        void onMjpegSurfaceCreated(CameraMemberModel cameraMemberModel);

        void onMjpegSurfaceDestroyed(CameraMemberModel cameraMemberModel);

        /**
         * A pull rather than an event: the player asks its owner for a queue of decoded frames,
         * and the group hands back the outer listener's queue itself.
         */
        BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel cameraMemberModel);

        void onRtspSurfaceCreated(CameraMemberModel cameraMemberModel);

        void onRtspSurfaceDestroyed(CameraMemberModel cameraMemberModel);

        void onWebRTCSurfaceCreated(CameraMemberModel cameraMemberModel);

        void onWebRTCSurfaceDestroyed(CameraMemberModel cameraMemberModel);

        void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel cameraMemberModel);

        void onSynchronousSurfaceCreated(CameraMemberModel cameraMemberModel);

        void onSynchronousSurfaceDestroyed(CameraMemberModel cameraMemberModel);

        void onOespSurfaceCreated(CameraMemberModel cameraMemberModel);

        void onOespSurfaceDestroyed(CameraMemberModel cameraMemberModel);

        void onFirstMjpegFrameConsumed(CameraMemberModel cameraMemberModel);

        void onTroubleshootClicked(CameraMemberModel cameraMemberModel);

        void onRetryClicked(CameraMemberModel cameraMemberModel);

        /**
         * The owner decides whether a touch on this camera's player should be handled.
         */
        boolean isLivePlayerTouchEventRelevant(CameraMemberModel cameraMemberModel);

        void onLongPressed(CameraMemberModel cameraMemberModel, int longPressPositionX, int longPressPositionY);

        void onLivePlayerSingleTap(CameraMemberModel cameraMemberModel);

        void onScaleChanged(CameraMemberModel cameraMemberModel, float scaleFactor);

        void onSynchronizedScaleOrPositionChanged(
            CameraMemberModel cameraMemberModel,
            float scaleFactor, 
            float scaledXFocus,
            float scaledYFocus);
        
        void enhancedModeSurfaceCreated(CameraMemberModel cameraMemberModel);

        void onEnhanceAnimationEnd(CameraMemberModel cameraMemberModel);

        void onSingleTap(CameraMemberModel cameraMemberModel);

        void onRestartButtonClicked(CameraMemberModel cameraMemberModel);

        boolean isInFullscreenMode();

        void didLongPressForMVTUCamerasReorder(CameraMemberModel cameraMemberModel);

        /**
         * The group answers this itself from its own layout instead of relaying it.
         */
        Point getGridCellSize();

        // Fired when the privacy mode overlay button is clicked
        void onPrivacyModeOverlayButtonClicked(CameraMemberModel cameraMemberModel);
    }

    /**
     * Handed to each player when the grid is built, so status changes go straight to this listener
     * and not through the group.
     */
    interface CameraStatusListener {
        void onStatusChanged(CameraMemberModel cameraMemberModel, CameraStatus cameraStatus);
    }
}
