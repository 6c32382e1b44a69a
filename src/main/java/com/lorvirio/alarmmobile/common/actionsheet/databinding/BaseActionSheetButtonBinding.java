/*
 * View binding for a layout that is nothing but one AlarmButton: inflate creates the view and
 * hands it to bind, which wraps that single view as both the root and the named button, so both
 * fields always point at the same object.
 */
package com.lorvirio.alarmmobile.common.actionsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.common.actionsheet.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

/**
 * View binding for the base_action_sheet_button layout, whose root is the button itself.
 */
public final class BaseActionSheetButtonBinding implements ViewBinding {
  @NonNull
  private final AlarmButton rootView;

  @NonNull
  public final AlarmButton actionSheetButton;

  private BaseActionSheetButtonBinding(@NonNull AlarmButton rootView, @NonNull AlarmButton actionSheetButton) {
    this.rootView = rootView;
    this.actionSheetButton = actionSheetButton;
  }

  @Override
  @NonNull
  public AlarmButton getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActionSheetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent's layout params still apply, and it is
    // added to the parent only when asked.
    View root = inflater.inflate(R.layout.base_action_sheet_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActionSheetButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The layout's root must be an AlarmButton; any other view throws ClassCastException here.
    AlarmButton button = (AlarmButton) rootView;
    return new BaseActionSheetButtonBinding(button, button);
  }
}
