/*
 * Wraps an inflated confirm-device screen so callers reach its four child views through typed
 * final fields instead of repeated id lookups. Either inflate overload inflates the layout and
 * hands the root to bind, and bind can also be called alone on a root inflated elsewhere. bind
 * looks up each required id in a fixed order and either builds the binding or throws, naming the
 * first absent id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * Holds typed references to the views in the matter_confirm_device_fragment layout: the device picture, its name and the two buttons. The root is a LinearLayout.
 */
public final class MatterConfirmDeviceFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton confirmButton;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final AlarmTextView modelName;

  @NonNull
  public final ActionButton tryAgainButton;

  private MatterConfirmDeviceFragmentBinding(@NonNull LinearLayout rootView, @NonNull ActionButton confirmButton, @NonNull ImageView deviceImage, @NonNull AlarmTextView modelName, @NonNull ActionButton tryAgainButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.deviceImage = deviceImage;
    this.modelName = modelName;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterConfirmDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no parent to build LayoutParams from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatterConfirmDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the returned root is the layout's own root rather than
    // the parent, while the parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.matter_confirm_device_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatterConfirmDeviceFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the constructor with id still holding the id just searched; for
    // example, a present confirm_button but an absent device_image leaves id at R.id.device_image.
    missingId: {
      id = R.id.confirm_button;
      ActionButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.device_image;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.model_name;
      AlarmTextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      ActionButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new MatterConfirmDeviceFragmentBinding((LinearLayout) rootView, confirmButton, deviceImage, modelName, tryAgainButton);
    }
    // getResourceName turns the numeric id into a readable name of the form
    // package:id/device_image for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
