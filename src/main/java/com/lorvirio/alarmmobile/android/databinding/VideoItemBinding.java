/*
 * Binds a FrameLayout root holding a video player group, a camera-name label, two included layouts
 * and a play-all glyph. bind checks five ids in order. The two included views are each wrapped
 * right away in their own bindings, CameraButtonsBinding and VideoTwaButtonHorizontalBinding, so
 * callers reach their inner views through nested fields. The first missing id ends the lookup with
 * a NullPointerException naming that id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupViewImpl;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

/**
 * Binds the single-camera live video page: its player group, camera name, controls, talk button and play-all button.
 */
public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoPlayerGroupViewImpl videoLivePlayer;

  @NonNull
  public final TextView videoCameraName;

  @NonNull
  public final CameraButtonsBinding cameraButtons;

  @NonNull
  public final VideoTwaButtonHorizontalBinding twaButtonHorizontal;

  @NonNull
  public final TintableImageView liveVideoPlayAllGlyph;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private VideoItemBinding(@NonNull FrameLayout rootView, @NonNull VideoPlayerGroupViewImpl videoLivePlayer, @NonNull TextView videoCameraName, @NonNull CameraButtonsBinding cameraButtons, @NonNull VideoTwaButtonHorizontalBinding twaButtonHorizontal, @NonNull TintableImageView liveVideoPlayAllGlyph) {
    this.rootView = rootView;
    this.videoLivePlayer = videoLivePlayer;
    this.videoCameraName = videoCameraName;
    this.cameraButtons = cameraButtons;
    this.twaButtonHorizontal = twaButtonHorizontal;
    this.liveVideoPlayAllGlyph = liveVideoPlayAllGlyph;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The ids are checked in the order player, name, buttons, talk button and play-all, so the
      // message always names the earliest missing one.
      id = R.id.video_live_player;
      VideoPlayerGroupViewImpl videoLivePlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoLivePlayer == null) {
        break missingId;
      }

      id = R.id.video_camera_name;
      TextView videoCameraName = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraName == null) {
        break missingId;
      }

      id = R.id.camera_buttons;
      View cameraButtons = ViewBindings.findChildViewById(rootView, id);
      if (cameraButtons == null) {
        break missingId;
      }
      // The included camera-buttons view is bound at once, before the later ids are checked, so
      // the nested binding is created even if a later lookup fails.
      CameraButtonsBinding binding_cameraButtons = CameraButtonsBinding.bind(cameraButtons);

      id = R.id.twa_button_horizontal;
      View twaButtonHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (twaButtonHorizontal == null) {
        break missingId;
      }
      // The included talk-button view is wrapped in its own binding, and its talk button and
      // progress bar are reached through twaButtonHorizontal.
      VideoTwaButtonHorizontalBinding binding_twaButtonHorizontal = VideoTwaButtonHorizontalBinding.bind(twaButtonHorizontal);

      id = R.id.live_video_play_all_glyph;
      TintableImageView liveVideoPlayAllGlyph = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoPlayAllGlyph == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, and any other root type throws a ClassCastException.
      return new VideoItemBinding((FrameLayout) rootView, videoLivePlayer, videoCameraName, binding_cameraButtons, binding_twaButtonHorizontal, liveVideoPlayAllGlyph);
    }
    // Example: if only live_video_play_all_glyph is absent, the four earlier lookups pass and id
    // holds R.id.live_video_play_all_glyph when execution reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
