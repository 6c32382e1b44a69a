/*
 * Wraps one inflated call button item and exposes its button, the holder layout and the label.
 * bind looks up button, holder and text in that order beneath the given root and throws with the
 * first missing id's resource name; the root must be a FrameLayout.
 * DoorbellCallButtonWrapperBinding binds two separate instances of this layout, and each lookup
 * stays inside its own root, so the shared ids button and text do not collide.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;

/**
 * Binding for one labelled button of the doorbell call screen (doorbell_call_button_item).
 */
public final class DoorbellCallButtonItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout buttonHolder;

  @NonNull
  public final TextView text;

  private DoorbellCallButtonItemBinding(@NonNull FrameLayout rootView, @NonNull Button button, @NonNull LinearLayout buttonHolder, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.buttonHolder = buttonHolder;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorbellCallButtonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_holder;
      LinearLayout buttonHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonHolder == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException even though all
      // three children were found.
      return new DoorbellCallButtonItemBinding((FrameLayout) rootView, button, buttonHolder, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
