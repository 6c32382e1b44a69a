/*
 * Inflates or wraps the doorbell call view and exposes its title, status text, video surface,
 * close button and a nested binding for the button row. Binding is recursive: this bind calls
 * DoorbellCallButtonWrapperBinding.bind, which in turn binds the item, buzz and overlay layouts.
 * One call therefore checks the whole tree and throws at the first missing id anywhere in it. The
 * root must be a LinearLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView;

/**
 * Binding for the doorbell call screen (doorbell_call_fragment): the doorbell's name, its picture, the call's
 * status, the call buttons and the intercom's close button.
 */
public final class DoorbellCallFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Gives access to the talk, end call, buzz and overlay controls through the wrapper's own
   * fields.
   */
  @NonNull
  public final DoorbellCallButtonWrapperBinding buttonWrapper;

  @NonNull
  public final TextView doorbellCallStatus;

  @NonNull
  public final SynchronousSurfaceView doorbellCallSurface;

  @NonNull
  public final TextView doorbellCallTitle;

  @NonNull
  public final Button intercomCloseCallButton;

  private DoorbellCallFragmentBinding(@NonNull LinearLayout rootView, @NonNull DoorbellCallButtonWrapperBinding buttonWrapper, @NonNull TextView doorbellCallStatus, @NonNull SynchronousSurfaceView doorbellCallSurface, @NonNull TextView doorbellCallTitle, @NonNull Button intercomCloseCallButton) {
    this.rootView = rootView;
    this.buttonWrapper = buttonWrapper;
    this.doorbellCallStatus = doorbellCallStatus;
    this.doorbellCallSurface = doorbellCallSurface;
    this.doorbellCallTitle = doorbellCallTitle;
    this.intercomCloseCallButton = intercomCloseCallButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorbellCallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params; attachToParent true requires
    // a non-null parent because the view is added by hand.
    View root = inflater.inflate(R.layout.doorbell_call_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorbellCallFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button wrapper is checked and bound first, so a fault inside it is reported before the
      // status, surface, title or close button of this layout are looked up.
      id = R.id.button_wrapper;
      View buttonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonWrapper == null) {
        break missingId;
      }
      DoorbellCallButtonWrapperBinding binding_buttonWrapper = DoorbellCallButtonWrapperBinding.bind(buttonWrapper);

      id = R.id.doorbell_call_status;
      TextView doorbellCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (doorbellCallStatus == null) {
        break missingId;
      }

      id = R.id.doorbell_call_surface;
      SynchronousSurfaceView doorbellCallSurface = ViewBindings.findChildViewById(rootView, id);
      if (doorbellCallSurface == null) {
        break missingId;
      }

      // For example, if the title is missing, id holds R.id.doorbell_call_title at the break, and
      // the message reads Missing required view with ID: followed by that resource's full name.
      id = R.id.doorbell_call_title;
      TextView doorbellCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (doorbellCallTitle == null) {
        break missingId;
      }

      id = R.id.intercom_close_call_button;
      Button intercomCloseCallButton = ViewBindings.findChildViewById(rootView, id);
      if (intercomCloseCallButton == null) {
        break missingId;
      }

      return new DoorbellCallFragmentBinding((LinearLayout) rootView, binding_buttonWrapper, doorbellCallStatus, doorbellCallSurface, doorbellCallTitle, intercomCloseCallButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
