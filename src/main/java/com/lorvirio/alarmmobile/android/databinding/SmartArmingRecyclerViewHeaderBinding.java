/*
 * Wraps the smart-arming list header layout in a holder whose fields give direct access to its
 * info icon and text. inflate builds the view tree from the layout resource and passes the root to
 * bind. bind finds both children by id and returns the holder only when both are present, so a
 * returned binding never has a null field.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SmartArmingRecyclerViewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView informationIcon;

  @NonNull
  public final AlarmTextView smartArmingInformation;

  private SmartArmingRecyclerViewHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView informationIcon, @NonNull AlarmTextView smartArmingInformation) {
    this.rootView = rootView;
    this.informationIcon = informationIcon;
    this.smartArmingInformation = smartArmingInformation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartArmingRecyclerViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false so the parent can still supply layout params,
    // and it is added to the parent afterwards only when asked; parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.smart_arming_recycler_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartArmingRecyclerViewHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just tried,
    // so the exception after the block names the first view that was missing.
    missingId: {
      id = R.id.information_icon;
      ImageView informationIcon = ViewBindings.findChildViewById(rootView, id);
      if (informationIcon == null) {
        break missingId;
      }

      id = R.id.smart_arming_information;
      AlarmTextView smartArmingInformation = ViewBindings.findChildViewById(rootView, id);
      if (smartArmingInformation == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new SmartArmingRecyclerViewHeaderBinding((ConstraintLayout) rootView, informationIcon,
          smartArmingInformation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
