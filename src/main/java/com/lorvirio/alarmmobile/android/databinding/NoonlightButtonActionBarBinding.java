package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the action bar included in the Noonlight button screen. Its callers only bind it,
 * so it holds just the root.
 */
public final class NoonlightButtonActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NoonlightButtonActionBarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightButtonActionBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new NoonlightButtonActionBarBinding((LinearLayout) rootView);
  }
}
