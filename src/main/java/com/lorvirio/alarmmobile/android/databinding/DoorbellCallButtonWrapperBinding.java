/*
 * Wraps the inflated call button row and exposes the talk button and its label, plus nested
 * bindings for the end call item, the system status item, the intercom buzz item and the overlay
 * buttons. bind walks the ids in a fixed order and binds each included layout as soon as it is
 * found. A missing view inside one include therefore throws from that nested bind before later ids
 * are checked. DoorbellCallFragmentBinding binds this class for its button_wrapper child, and the
 * root must be a LinearLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton;

/**
 * Binding for the buttons of the doorbell call screen (doorbell_call_button_wrapper).
 */
public final class DoorbellCallButtonWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same binding class as systemStatusView; the two are separate instances rooted at different
   * included views.
   */
  @NonNull
  public final DoorbellCallButtonItemBinding endCallView;

  @NonNull
  public final IntercomBuzzButtonItemBinding intercomBuzzView;

  @NonNull
  public final DoorbellCallOverlayButtonsBinding overlayButtons;

  @NonNull
  public final DoorbellCallButtonItemBinding systemStatusView;

  @NonNull
  public final PushTalkImageButton talkButton;

  @NonNull
  public final TextView talkText;

  private DoorbellCallButtonWrapperBinding(@NonNull LinearLayout rootView, @NonNull DoorbellCallButtonItemBinding endCallView, @NonNull IntercomBuzzButtonItemBinding intercomBuzzView, @NonNull DoorbellCallOverlayButtonsBinding overlayButtons, @NonNull DoorbellCallButtonItemBinding systemStatusView, @NonNull PushTalkImageButton talkButton, @NonNull TextView talkText) {
    this.rootView = rootView;
    this.endCallView = endCallView;
    this.intercomBuzzView = intercomBuzzView;
    this.overlayButtons = overlayButtons;
    this.systemStatusView = systemStatusView;
    this.talkButton = talkButton;
    this.talkText = talkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorbellCallButtonWrapperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is end call, intercom buzz, overlay, system status, talk button, talk text; id names
      // the last one tried.
      id = R.id.end_call_view;
      View endCallView = ViewBindings.findChildViewById(rootView, id);
      if (endCallView == null) {
        break missingId;
      }
      // The included view's root must be a FrameLayout, since the item binding casts it.
      DoorbellCallButtonItemBinding binding_endCallView = DoorbellCallButtonItemBinding.bind(endCallView);

      id = R.id.intercom_buzz_view;
      View intercomBuzzView = ViewBindings.findChildViewById(rootView, id);
      if (intercomBuzzView == null) {
        break missingId;
      }
      IntercomBuzzButtonItemBinding binding_intercomBuzzView = IntercomBuzzButtonItemBinding.bind(intercomBuzzView);

      id = R.id.overlay_buttons;
      View overlayButtons = ViewBindings.findChildViewById(rootView, id);
      if (overlayButtons == null) {
        break missingId;
      }
      // Also needs a FrameLayout root; otherwise the overlay binding's cast throws.
      DoorbellCallOverlayButtonsBinding binding_overlayButtons = DoorbellCallOverlayButtonsBinding.bind(overlayButtons);

      id = R.id.system_status_view;
      View systemStatusView = ViewBindings.findChildViewById(rootView, id);
      if (systemStatusView == null) {
        break missingId;
      }
      DoorbellCallButtonItemBinding binding_systemStatusView = DoorbellCallButtonItemBinding.bind(systemStatusView);

      id = R.id.talk_button;
      PushTalkImageButton talkButton = ViewBindings.findChildViewById(rootView, id);
      if (talkButton == null) {
        break missingId;
      }

      id = R.id.talk_text;
      TextView talkText = ViewBindings.findChildViewById(rootView, id);
      if (talkText == null) {
        break missingId;
      }

      // Nested bindings are passed in place of their root views, so callers reach included
      // children through them, for example endCallView.button.
      return new DoorbellCallButtonWrapperBinding((LinearLayout) rootView, binding_endCallView, binding_intercomBuzzView, binding_overlayButtons, binding_systemStatusView, talkButton, talkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
