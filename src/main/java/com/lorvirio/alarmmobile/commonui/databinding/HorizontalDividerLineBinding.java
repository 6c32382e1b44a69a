/*
 * Holds the root view of the horizontal_divider_line layout; inflate builds that view and hands it
 * to bind, which wraps it.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.commonui.R;

/**
 * View binding for the horizontal_divider_line layout, a single divider line.
 */
public final class HorizontalDividerLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HorizontalDividerLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalDividerLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the view the parent's layout params;
    // when asked, addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.horizontal_divider_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalDividerLineBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null view fails here with a message naming
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HorizontalDividerLineBinding(rootView);
  }
}
