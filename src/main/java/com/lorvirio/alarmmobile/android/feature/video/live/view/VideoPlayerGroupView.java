package com.lorvirio.alarmmobile.android.feature.video.live.view;

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;

/**
 * The players of one camera group, addressed per camera: every CompositeVideoPlayerView call goes
 * to that camera's player.
 */
public interface VideoPlayerGroupView extends CompositeVideoPlayerView {

    /**
     * The camera's own player, null when the camera is not in the current grid.
     */
    CompositeVideoPlayerView getSingleVideoPlayer(CameraMemberModel model);

    int getNumberOfCamerasInGrid();
}
