/*
 * Binds the engine-status views under a LinearLayout root, where only the status icon is required.
 * The content container, the status text and the date text are looked up but kept as null when the
 * layout in use lacks them. inflate passes the new root to bind, and bind throws a
 * NullPointerException naming the icon's ID only if that one view is missing.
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
 * Typed references to the views in car_engine_layout_v2; the texts and their container may be absent from a variant of the layout.
 */
public final class CarEngineLayoutV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the bound layout has no view with this ID; callers must check it before use, and the
   * same holds for the two nullable texts.
   */
  @Nullable
  public final LinearLayout carArmingEngineStatusContent;

  @Nullable
  public final TextView carEngineStatusDateText;

  @NonNull
  public final ImageView carEngineStatusIcon;

  @Nullable
  public final TextView carEngineStatusText;

  private CarEngineLayoutV2Binding(@NonNull LinearLayout rootView, @Nullable LinearLayout carArmingEngineStatusContent, @Nullable TextView carEngineStatusDateText, @NonNull ImageView carEngineStatusIcon, @Nullable TextView carEngineStatusText) {
    this.rootView = rootView;
    this.carArmingEngineStatusContent = carArmingEngineStatusContent;
    this.carEngineStatusDateText = carEngineStatusDateText;
    this.carEngineStatusIcon = carEngineStatusIcon;
    this.carEngineStatusText = carEngineStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarEngineLayoutV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added afterwards; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.car_engine_layout_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarEngineLayoutV2Binding bind(@NonNull View rootView) {
    // For the optional lookups id is overwritten but never read, because only the icon check
    // breaks out; after that break id is the icon's ID.
    int id;
    missingId: {
      id = R.id.car_arming_engine_status_content;
      LinearLayout carArmingEngineStatusContent = ViewBindings.findChildViewById(rootView, id);

      id = R.id.car_engine_status_date_text;
      // A null result is kept as it is; there is no break here.
      TextView carEngineStatusDateText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.car_engine_status_icon;
      ImageView carEngineStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (carEngineStatusIcon == null) {
        break missingId;
      }

      id = R.id.car_engine_status_text;
      TextView carEngineStatusText = ViewBindings.findChildViewById(rootView, id);

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // after the lookups, not before.
      return new CarEngineLayoutV2Binding((LinearLayout) rootView, carArmingEngineStatusContent, carEngineStatusDateText, carEngineStatusIcon, carEngineStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
