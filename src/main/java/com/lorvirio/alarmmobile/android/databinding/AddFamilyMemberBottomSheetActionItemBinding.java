/*
 * Binds a layout whose only view is an AlarmButton that is itself the root. bind therefore does no
 * child lookups: it checks the root for null, casts it, and uses the same object for both the root
 * and the action field.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

/**
 * A view binding class for AddFamilyMemberBottomSheetActionItem layouts: one button, which is the
 * layout's root.
 */
public final class AddFamilyMemberBottomSheetActionItemBinding implements ViewBinding {
  @NonNull
  private final AlarmButton rootView;

  @NonNull
  public final AlarmButton action;

  private AddFamilyMemberBottomSheetActionItemBinding(@NonNull AlarmButton rootView,
      @NonNull AlarmButton action) {
    this.rootView = rootView;
    this.action = action;
  }

  @Override
  @NonNull
  public AlarmButton getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFamilyMemberBottomSheetActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but is told not to attach, so it returns the button rather than
    // the parent; attaching happens afterwards with addView. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.add_family_member_bottom_sheet_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFamilyMemberBottomSheetActionItemBinding bind(@NonNull View rootView) {
    // Explicit check, since the annotation alone does not stop a null root at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not an AlarmButton; root and action end up as the
    // same instance.
    AlarmButton action = (AlarmButton) rootView;
    return new AddFamilyMemberBottomSheetActionItemBinding(action, action);
  }
}
