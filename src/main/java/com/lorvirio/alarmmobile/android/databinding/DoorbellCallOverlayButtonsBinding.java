/*
 * Wraps the inflated overlay button layout and exposes the holder layout and the record and mute
 * buttons. bind finds holder, record and mute in that order beneath the given root and throws with
 * the first missing id's resource name. DoorbellCallButtonWrapperBinding binds it for its
 * overlay_buttons child, so that included view must be a FrameLayout or the cast here fails.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;

/**
 * Binding for the speaker and record buttons of the doorbell call screen (doorbell_call_overlay_buttons).
 */
public final class DoorbellCallOverlayButtonsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonHolderLayout;

  @NonNull
  public final Button recordNowButton;

  @NonNull
  public final Button twaMuteButton;

  private DoorbellCallOverlayButtonsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout buttonHolderLayout, @NonNull Button recordNowButton, @NonNull Button twaMuteButton) {
    this.rootView = rootView;
    this.buttonHolderLayout = buttonHolderLayout;
    this.recordNowButton = recordNowButton;
    this.twaMuteButton = twaMuteButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorbellCallOverlayButtonsBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the exception after the block can name it. For a missing
    // record button it names record_now_button, since the holder was already found.
    int id;
    missingId: {
      id = R.id.button_holder_layout;
      LinearLayout buttonHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonHolderLayout == null) {
        break missingId;
      }

      id = R.id.record_now_button;
      Button recordNowButton = ViewBindings.findChildViewById(rootView, id);
      if (recordNowButton == null) {
        break missingId;
      }

      id = R.id.twa_mute_button;
      Button twaMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (twaMuteButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed.
      return new DoorbellCallOverlayButtonsBinding((FrameLayout) rootView, buttonHolderLayout, recordNowButton, twaMuteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
