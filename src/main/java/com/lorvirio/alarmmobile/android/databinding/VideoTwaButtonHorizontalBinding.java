/*
 * Binds a FrameLayout root holding a tintable image button and a branded progress bar.
 * VideoItemBinding includes this layout and wraps it through bind. bind checks the button, then
 * the progress bar, and throws with the resource name of the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

/**
 * Binds the horizontal talk button of a live video page and its progress bar.
 */
public final class VideoTwaButtonHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TintableImageView talkButton;

  @NonNull
  public final BrandedProgressBar progressBarForTalkButton;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private VideoTwaButtonHorizontalBinding(@NonNull FrameLayout rootView, @NonNull TintableImageView talkButton, @NonNull BrandedProgressBar progressBarForTalkButton) {
    this.rootView = rootView;
    this.talkButton = talkButton;
    this.progressBarForTalkButton = progressBarForTalkButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTwaButtonHorizontalBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The button is checked first, so if both are absent the message names talk_button.
      id = R.id.talk_button;
      TintableImageView talkButton = ViewBindings.findChildViewById(rootView, id);
      if (talkButton == null) {
        break missingId;
      }

      id = R.id.progress_bar_for_talk_button;
      BrandedProgressBar progressBarForTalkButton = ViewBindings.findChildViewById(rootView, id);
      if (progressBarForTalkButton == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the root is not a FrameLayout.
      return new VideoTwaButtonHorizontalBinding((FrameLayout) rootView, talkButton, progressBarForTalkButton);
    }
    // Example: with progress_bar_for_talk_button missing, id holds that id here, and its full
    // resource name ends the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
