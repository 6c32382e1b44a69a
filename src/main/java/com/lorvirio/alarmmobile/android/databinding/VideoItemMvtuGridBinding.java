/*
 * Binds a FrameLayout root holding included camera buttons, a name container, a name label and a
 * video player group. It works like VideoItemMvtuBinding, except that the included buttons are
 * wrapped in CameraButtonsMvtuGridBinding. bind checks the buttons, name layout, name text and
 * player in that order and throws with the resource name of the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupViewImpl;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * Binds an MVTU grid camera item (layout video_camera_item_rounded_mvtu_grid): the player, the camera
 * name and the included camera buttons.
 */
public final class VideoItemMvtuGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraButtonsMvtuGridBinding cameraButtons;

  @NonNull
  public final LinearLayout cameraNameLayout;

  @NonNull
  public final AlarmTextView cameraNameText;

  @NonNull
  public final VideoPlayerGroupViewImpl videoLivePlayer;

  /**
   * Private, so only bind constructs it, and only after every view was found.
   */
  private VideoItemMvtuGridBinding(@NonNull FrameLayout rootView,
      @NonNull CameraButtonsMvtuGridBinding cameraButtons, @NonNull LinearLayout cameraNameLayout,
      @NonNull AlarmTextView cameraNameText, @NonNull VideoPlayerGroupViewImpl videoLivePlayer) {
    this.rootView = rootView;
    this.cameraButtons = cameraButtons;
    this.cameraNameLayout = cameraNameLayout;
    this.cameraNameText = cameraNameText;
    this.videoLivePlayer = videoLivePlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemMvtuGridBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The buttons are looked up first, so when several views are absent, camera_buttons is the
      // one reported.
      id = R.id.camera_buttons;
      View cameraButtons = ViewBindings.findChildViewById(rootView, id);
      if (cameraButtons == null) {
        break missingId;
      }
      // The included view is wrapped in the grid variant of the buttons binding before the other
      // ids are checked.
      CameraButtonsMvtuGridBinding bindingCameraButtons = CameraButtonsMvtuGridBinding.bind(cameraButtons);

      id = R.id.camera_name_layout;
      LinearLayout cameraNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameLayout == null) {
        break missingId;
      }

      id = R.id.camera_name_text;
      AlarmTextView cameraNameText = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameText == null) {
        break missingId;
      }

      id = R.id.video_live_player;
      VideoPlayerGroupViewImpl videoLivePlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoLivePlayer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, and any other root type throws a ClassCastException.
      return new VideoItemMvtuGridBinding((FrameLayout) rootView, bindingCameraButtons, cameraNameLayout,
          cameraNameText, videoLivePlayer);
    }
    // Example: if video_live_player is the only missing view, the first three lookups pass and id
    // holds R.id.video_live_player at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
