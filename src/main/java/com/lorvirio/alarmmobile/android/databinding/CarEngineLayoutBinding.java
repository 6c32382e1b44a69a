/*
 * Binds an engine-detail row under a LinearLayout root. inflate creates the row and passes it to
 * bind, which finds each required child by ID and builds the instance only when all three are
 * present. If a child is missing, bind throws a NullPointerException naming its resource, so
 * dropping or renaming an ID fails at bind time.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;

/**
 * Typed references to the views in car_engine_layout: the engine icon, its state and when it was recorded.
 */
public final class CarEngineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root: bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final LinearLayout carDetailContainer;

  @NonNull
  public final ImageView carDetailImage;

  @NonNull
  public final TextView carDetailText;

  @NonNull
  public final TextView carMoreDetailText;

  private CarEngineLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout carDetailContainer, @NonNull ImageView carDetailImage, @NonNull TextView carDetailText, @NonNull TextView carMoreDetailText) {
    this.rootView = rootView;
    this.carDetailContainer = carDetailContainer;
    this.carDetailImage = carDetailImage;
    this.carDetailText = carDetailText;
    this.carMoreDetailText = carMoreDetailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarEngineLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater take the parent's layout params while false leaves the row
    // detached; with attachToParent true the parent must not be null, since addView is then called
    // on it.
    View root = inflater.inflate(R.layout.car_engine_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarEngineLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id holds the ID that was not found.
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any child is searched.
      LinearLayout carDetailContainer = (LinearLayout) rootView;

      id = R.id.car_detail_image;
      // findChildViewById searches below the root, not the root itself.
      ImageView carDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (carDetailImage == null) {
        break missingId;
      }

      id = R.id.car_detail_text;
      TextView carDetailText = ViewBindings.findChildViewById(rootView, id);
      if (carDetailText == null) {
        break missingId;
      }

      id = R.id.car_more_detail_text;
      TextView carMoreDetailText = ViewBindings.findChildViewById(rootView, id);
      if (carMoreDetailText == null) {
        break missingId;
      }

      return new CarEngineLayoutBinding((LinearLayout) rootView, carDetailContainer, carDetailImage, carDetailText, carMoreDetailText);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
