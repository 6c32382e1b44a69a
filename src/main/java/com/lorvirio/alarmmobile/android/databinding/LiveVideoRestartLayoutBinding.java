/*
 * Wraps a given view tree in typed references to three views: a TintableImageView replay control,
 * a TextView timeout message and a BrandedProgressBar. bind is the only factory. It looks the
 * three ids up beneath the supplied root in order, and either returns an instance holding them or
 * throws, naming the first id that was not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

/**
 * Binds the restart layout inside a live video overlay: the replay button, the timeout text and the loading progress bar. The root is the overlay's.
 */
public final class LiveVideoRestartLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; not one of the three looked-up views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TintableImageView liveVideoReplayButton;

  @NonNull
  public final TextView liveVideoTimeoutText;

  @NonNull
  public final BrandedProgressBar liveVideoProgressBar;

  /**
   * Private, so every instance comes from bind with all three views present.
   */
  private LiveVideoRestartLayoutBinding(@NonNull View rootView, @NonNull TintableImageView liveVideoReplayButton, @NonNull TextView liveVideoTimeoutText, @NonNull BrandedProgressBar liveVideoProgressBar) {
    this.rootView = rootView;
    this.liveVideoReplayButton = liveVideoReplayButton;
    this.liveVideoTimeoutText = liveVideoTimeoutText;
    this.liveVideoProgressBar = liveVideoProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoRestartLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.live_video_replay_button;
      // Null when no descendant of rootView has this id. A found view that is not a
      // TintableImageView throws ClassCastException.
      TintableImageView liveVideoReplayButton = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoReplayButton == null) {
        break missingId;
      }

      id = R.id.live_video_timeout_text;
      TextView liveVideoTimeoutText = ViewBindings.findChildViewById(rootView, id);
      // With the replay button found but no timeout text, id equals live_video_timeout_text at the
      // break, and that is the name in the message.
      if (liveVideoTimeoutText == null) {
        break missingId;
      }

      id = R.id.live_video_progress_bar;
      BrandedProgressBar liveVideoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoProgressBar == null) {
        break missingId;
      }

      // Only reached after all three lookups succeed.
      return new LiveVideoRestartLayoutBinding((View) rootView, liveVideoReplayButton, liveVideoTimeoutText, liveVideoProgressBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
