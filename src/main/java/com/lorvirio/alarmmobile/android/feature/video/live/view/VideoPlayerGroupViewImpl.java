/*
 * A grid layout view that holds one composite player per camera and routes calls to it by camera
 * model. switchToGridView rebuilds the cells from a camera group and records each player in a map
 * keyed by its model. Most per-camera methods look the model up and forward the call, doing
 * nothing, or returning null, false or NOT_DEFINED, when that camera has no cell. The view also
 * registers itself as the event listener of every cell it creates and relays each event unchanged
 * to the listener set from outside. The exception is getGridCellSize, which it answers from its
 * own layout. The map is the shared state: it is cleared and refilled on each grid switch.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeOverlayUiState;
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization;
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.webrtc.EglBase;
import org.webrtc.VideoSink;

/**
 * {@link VideoPlayerGroupView} implementation
 */
public class VideoPlayerGroupViewImpl extends VideoGridLayout
    implements VideoPlayerGroupView, CompositeVideoPlayerView.LivePlayerViewEventListener {

    /**
     * The outer listener. Each relay method dereferences it directly, so
     * setLivePlayerViewEventListener must run before cells start raising events.
     */
    private CompositeVideoPlayerView.LivePlayerViewEventListener mLivePlayerViewEventListener;

    /**
     * LinkedHashMap keeps insertion order, which matches grid position because switchToGridView
     * inserts cells as it increments the position. Lookups rely on CameraMemberModel's equals and
     * hashCode. Its size also drives getGridCellSize and getNumberOfCamerasInGrid.
     */
    private final Map<CameraMemberModel, CompositeVideoPlayerView> mVideoPlayerViewMap = new LinkedHashMap<>(1);

    // region Constructor

    public VideoPlayerGroupViewImpl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // endregion

    // region [VideoPlayerGroupView]

    @Override
    public void updateOnScreenDateTime(CameraMemberModel cameraMemberModel, Long timestamp) {

        // Every per-camera method below follows this shape: find the player for the model and
        // return quietly when the camera is not in the current grid, for example after a switch to
        // another group.
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.updateOnScreenDateTime(cameraMemberModel, timestamp);
    }

    @Override
    public void setOnScreenDateTimeVisibility(CameraMemberModel cameraMemberModel, int visibility) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.setOnScreenDateTimeVisibility(cameraMemberModel, visibility);
    }

    @Override
    public void setOnScreenCameraName(CameraMemberModel cameraMemberModel, String name) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.setOnScreenCameraName(cameraMemberModel, name);
    }

    @Override
    public void setLivePlayerViewEventListener(CompositeVideoPlayerView.LivePlayerViewEventListener viewEventListener) {
        mLivePlayerViewEventListener = viewEventListener;
    }

    @Override
    public void setVideoBackgroundColor(@ColorRes int colorRes) {
        // Colors the whole grid's background, not any single cell.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    public void  showLiveVideoPlayer(
            CameraMemberModel cameraMemberModel,
            boolean isVisible) {

        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.showLiveVideoPlayer(cameraMemberModel, isVisible);
    }

    @Override
    public void showUnableToConnect(CameraMemberModel cameraMemberModel) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.showUnableToConnect(cameraMemberModel);
    }

    @Override
    public void showCellDataLimitHasBeenReached(CameraMemberModel cameraMemberModel, String resolution) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.showCellDataLimitHasBeenReached(cameraMemberModel, resolution);
    }

    @Override
    public void showNotEnabled(CameraMemberModel cameraMemberModel) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.showNotEnabled(cameraMemberModel);
    }

    @Override
    public void showIncompatibleDeviceResolution(CameraMemberModel cameraMemberModel) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.showIncompatibleDeviceResolution(cameraMemberModel);
    }


    @Override
    public void showNotSupported(CameraMemberModel cameraMemberModel, @StringRes int resId, boolean isDialogVisible) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.showNotSupported(cameraMemberModel, resId, isDialogVisible);
    }

    @Override
    public void setPopupMessageText(CameraMemberModel cameraMemberModel, @StringRes int resId) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.setPopupMessageText(cameraMemberModel, resId);
    }

    @Override
    public void showPopupMessage(CameraMemberModel cameraMemberModel, boolean isPopupVisible) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.showPopupMessage(cameraMemberModel, isPopupVisible);
    }

    @Override
    public void clearVideoSurface() {
        // The only call fanned out to every cell, in insertion order; with no cells yet it does
        // nothing.
        mVideoPlayerViewMap.forEach((cameraMemberModel, videoPlayerView) -> videoPlayerView.clearVideoSurface());
    }
    
    @Override
    public void createVideoView(
        CameraMemberModel cameraMemberModel, 
        StreamProtocolEnum streamProtocolEnum, 
        boolean isAudioAvailable, 
        boolean isAudioEnabled) {

        @Nullable
        final CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            // Unlike most forwards here, a missing cell is logged as a warning, so a video view
            // requested for a camera outside the grid leaves a trace.
            BaseLogger.w("createVideoView - CompositeVideoPlayerView is null");
            return;
        }

        videoPlayerView.createVideoView(cameraMemberModel, streamProtocolEnum, isAudioAvailable, isAudioEnabled);
    }

    @Override
    public void setScaleType(CameraMemberModel cameraMemberModel, AspectRatioViewDelegate.ScaleType scale) {
        @Nullable
        final CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            BaseLogger.w("createVideoView - CompositeVideoPlayerView is null");
            return;
        }

        videoPlayerView.setScaleType(cameraMemberModel, scale);
    }

    @Override
    public void updateAspectRatio(CameraMemberModel cameraMemberModel, float ratio) {
        @Nullable
        final CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            BaseLogger.w("updateAspectRatio - CompositeVideoPlayerView is null");
            return;
        }

        videoPlayerView.updateAspectRatio(cameraMemberModel, ratio);
    }

    @Override
    public Surface getRtspSurface(CameraMemberModel cameraMemberModel) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            // Null here means the camera has no cell, not that the cell has no surface yet;
            // callers can't tell the two apart from the result.
            return null;
        }

        return videoPlayerView.getRtspSurface(cameraMemberModel);
    }

    @Override
    public VideoSink getWebRTCVideoSink(CameraMemberModel cameraMemberModel) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return null;
        }

        return videoPlayerView.getWebRTCVideoSink(cameraMemberModel);
    }

    @Override
    public EglBase getWebRTCSurfaceRenderer(CameraMemberModel cameraMemberModel) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return null;
        }

        return videoPlayerView.getWebRTCSurfaceRenderer(cameraMemberModel);
    }

    @Override
    public void clearPreviewImage(CameraMemberModel cameraMemberModel, CameraPreviewOptimization previewOptimization) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.clearPreviewImage(cameraMemberModel, previewOptimization);
    }

    @Override
    public void updateRestartLayoutState(CameraMemberModel cameraMemberModel, RestartLayoutState restartLayoutState) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.updateRestartLayoutState(cameraMemberModel, restartLayoutState);
    }

    @Override
    public ImageView getPreviewImageView(CameraMemberModel cameraMemberModel) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return null;
        }

        return videoPlayerView.getPreviewImageView(cameraMemberModel);
    }

    @Override
    public void showEnhancedModeView(CameraMemberModel cameraMemberModel, int quality) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.showEnhancedModeView(cameraMemberModel, quality);
    }

    @Override
    public void createEnhancedModeSurface(CameraMemberModel cameraMemberModel) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.createEnhancedModeSurface(cameraMemberModel);
    }

    @Override
    public Surface getEnhancedModeSurface(CameraMemberModel cameraMemberModel) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return null;
        }

        return videoPlayerView.getEnhancedModeSurface(cameraMemberModel);
    }

    @Override
    public boolean shouldPerformEnhanceAnimation(CameraMemberModel cameraMemberModel) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            // A camera without a cell never animates.
            return false;
        }

        return videoPlayerView.shouldPerformEnhanceAnimation(cameraMemberModel);
    }

    @Override
    public void blockGesturesOnVideoPlayer(CameraMemberModel cameraMemberModel, boolean blockGestures) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.blockGesturesOnVideoPlayer(cameraMemberModel, blockGestures);
    }

    // endregion

    // region [VideoPlayerGroupView grid]

    @Override
    public void switchToGridView(
        CompositeVideoPlayerConfig config,
        CameraGroupModel cameraGroupModel,
        CompositeVideoPlayerView.CameraStatusListener cameraStatusListener) {

        // The full member list drives both the grid size and, in compact mode, the cells that are
        // built.
        List<CameraMemberModel> cameraMemberModelList = cameraGroupModel.getAllMembers();
        // The parent grid is switched first, with the compact flag and the member count, before
        // any cell is placed by position.
        super.switchToGridView(config.isCompact(), cameraMemberModelList.size());

        // Clearing drops the previous group's entries, so later per-camera calls for those cameras
        // become no-ops.
        mVideoPlayerViewMap.clear();

        int gridPosition = 0;
        // Compact mode builds one cell per member at positions 0 to n-1 in list order; for
        // example, four members take positions 0, 1, 2 and 3. Otherwise only the group's single
        // member is placed, at position 0, even though the parent was given the full member count.
        if (config.isCompact()) {
            for(CameraMemberModel cameraMemberModel : cameraMemberModelList) {
                CompositeVideoPlayerViewImpl videoPlayerView =
                    new CompositeVideoPlayerViewImpl(getContext(), cameraMemberModel, this, cameraStatusListener, config);
                videoPlayerView.setGridPosition(gridPosition);

                mVideoPlayerViewMap.put(cameraMemberModel, videoPlayerView);
                // The cell lands at the same index it was told through setGridPosition.
                replaceCell(gridPosition, videoPlayerView);

                gridPosition++;
            }

            // Populate single
        } else {
            CameraMemberModel cameraMemberModel = cameraGroupModel.getSingleMember();
            CompositeVideoPlayerViewImpl videoPlayerView =
                new CompositeVideoPlayerViewImpl(getContext(), cameraMemberModel, this, cameraStatusListener, config);
            videoPlayerView.setGridPosition(gridPosition);

            mVideoPlayerViewMap.put(cameraMemberModel, videoPlayerView);
            replaceCell(gridPosition, videoPlayerView);
        }
    }
    // endregion

    // region [CompositeVideoPlayerView.LivePlayerViewEventListener]

    @Override
    public void onRestartButtonClicked(CameraMemberModel cameraMemberModel) {
        // From here on, each listener callback is passed to the outer listener unchanged and with
        // the same camera model.
        mLivePlayerViewEventListener.onRestartButtonClicked(cameraMemberModel);
    }

    @Override
    public void onMjpegSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onMjpegSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onMjpegSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onMjpegSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel cameraMemberModel) {
        // Returns the outer listener's queue itself, so the cell reads frames from the same queue
        // the owner fills.
        return mLivePlayerViewEventListener.getVideoFrameStream(cameraMemberModel);
    }

    @Override
    public void onRtspSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onRtspSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onRtspSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onRtspSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public void onSynchronousSurfaceCreated(CameraMemberModel cameraMemberModel){
        mLivePlayerViewEventListener.onSynchronousSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onSynchronousSurfaceDestroyed(CameraMemberModel cameraMemberModel){
        mLivePlayerViewEventListener.onSynchronousSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public void onWebRTCSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onWebRTCSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public void onWebRTCSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onWebRTCSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onWebRTCSurfaceFirstFrameRendered(cameraMemberModel);
    }

    @Override
    public void onOespSurfaceCreated(CameraMemberModel cameraMemberModel){
        mLivePlayerViewEventListener.onOespSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onOespSurfaceDestroyed(CameraMemberModel cameraMemberModel){
        mLivePlayerViewEventListener.onOespSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public void onFirstMjpegFrameConsumed(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onFirstMjpegFrameConsumed(cameraMemberModel);
    }

    @Override
    public void onTroubleshootClicked(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onTroubleshootClicked(cameraMemberModel);
    }

    @Override
    public void onRetryClicked(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onRetryClicked(cameraMemberModel);
    }
    
    @Override
    public boolean isLivePlayerTouchEventRelevant(CameraMemberModel cameraMemberModel) {
        // Whether a touch matters is decided by the outer listener, not by the grid.
        return mLivePlayerViewEventListener.isLivePlayerTouchEventRelevant(cameraMemberModel);
    }

    @Override
    public void onLongPressed(CameraMemberModel cameraMemberModel, int longPressPositionX, int longPressPositionY) {
        mLivePlayerViewEventListener.onLongPressed(cameraMemberModel, longPressPositionX, longPressPositionY);
    }
    
    @Override
    public void onLivePlayerSingleTap(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onLivePlayerSingleTap(cameraMemberModel);
    }

    @Override
    public void onScaleChanged(CameraMemberModel cameraMemberModel, float scaleFactor) {
        mLivePlayerViewEventListener.onScaleChanged(cameraMemberModel, scaleFactor);
    }

    @Override
    public void onSynchronizedScaleOrPositionChanged(CameraMemberModel cameraMemberModel, float scaleFactor,
                                                     float xContentFocus, float yContentFocus) {
        mLivePlayerViewEventListener.onSynchronizedScaleOrPositionChanged(cameraMemberModel, scaleFactor,
                xContentFocus, yContentFocus);
    }

    @Override
    public void enhancedModeSurfaceCreated(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.enhancedModeSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onEnhanceAnimationEnd(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onEnhanceAnimationEnd(cameraMemberModel);
    }

    @Override
    public void onSingleTap(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.onSingleTap(cameraMemberModel);
    }

    @Override
    public boolean isInFullscreenMode() {
        // Full-screen state is not tracked here; it is read from the outer listener on each call.
        return mLivePlayerViewEventListener.isInFullscreenMode();
    }
    
    @Override
    public void didLongPressForMVTUCamerasReorder(CameraMemberModel cameraMemberModel) {
        mLivePlayerViewEventListener.didLongPressForMVTUCamerasReorder(cameraMemberModel);
    }

    @Override
    public Point getGridCellSize() {
        // With more than one player, each cell's size is reported; with one or none, the whole
        // grid size is. For example, four compact cells get the cell size, while a non-compact
        // grid, or a compact grid with one member, gets the grid size.
        if(mVideoPlayerViewMap.size() > 1)
        {
            return super.getGridCellSize();
        }
        else
        {
            return super.getGridSize();
        }
    }

    @Override
    public CompositeVideoPlayerView getSingleVideoPlayer(CameraMemberModel model) {
        // Returns null for a camera that is not in the current grid.
        if (mVideoPlayerViewMap.containsKey(model)) {
            return mVideoPlayerViewMap.get(model);
        }
        return null;
    }

    public int getGridPosition() {
        // The group is not itself a cell and always reports position 0; the cells built in
        // switchToGridView carry their own positions.
        return 0;
    }

    @Override
    public void onCellWeightChanged(boolean isEnlarged) {}

    /**
     * Ignored: the group stores no position of its own.
     */
    public void setGridPosition(int cellPosition) {}

    public int getNumberOfCamerasInGrid() {
        // Counts the cells in the current grid: the member count in compact mode, 1 otherwise, and
        // 0 before the first switch.
        return mVideoPlayerViewMap.size();
    }

    @Override
    public void showStreamType(CameraMemberModel model, String streamType, boolean shouldBeVisible) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(model);
        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.showStreamType(model, streamType, shouldBeVisible);
    }

    @Override
    public CameraStatus getCameraStatus(CameraMemberModel model) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(model);
        if (videoPlayerView == null) {
            // A missing camera gets NOT_DEFINED rather than null, so callers can compare the
            // result without a null check.
            return CameraStatus.NOT_DEFINED;
        }

        return videoPlayerView.getCameraStatus(model);
    }

    @Override
    public void showHideSirenOverlay(CameraMemberModel model, boolean hide, boolean force) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(model);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.showHideSirenOverlay(model, hide, force);
    }

    @Override
    public void updatePrivacyModeOverlayState(CameraMemberModel model, PrivacyModeOverlayUiState state) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(model);
        if (videoPlayerView == null) {
            return;
        }

        videoPlayerView.updatePrivacyModeOverlayState(model, state);
    }

    @Override
    public void onPrivacyModeOverlayButtonClicked(CameraMemberModel cameraMemberModel) {
        // Relayed like the other events, so the outer listener handles privacy-mode button clicks
        // for every cell.
        mLivePlayerViewEventListener.onPrivacyModeOverlayButtonClicked(cameraMemberModel);
    }

    @Override
    public boolean isAnyOverlayVisible(CameraMemberModel cameraMemberModel) {
        @Nullable
        CompositeVideoPlayerView videoPlayerView = mVideoPlayerViewMap.get(cameraMemberModel);
        if (videoPlayerView == null) {
            // A camera without a cell reports no visible overlay.
            return false;
        }
        return videoPlayerView.isAnyOverlayVisible(cameraMemberModel);
    }
    // endregion
}
