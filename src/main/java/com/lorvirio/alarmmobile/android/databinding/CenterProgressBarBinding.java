/*
 * Binds a layout made of a single ProgressBar and exposes it both as the root and as loadingBar,
 * so both references point at the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CenterProgressBarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar loadingBar;

  private CenterProgressBarBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterProgressBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done because the root itself is the bar; this cast throws
    // ClassCastException for any other view type.
    ProgressBar loadingBar = (ProgressBar) rootView;

    return new CenterProgressBarBinding((ProgressBar) rootView, loadingBar);
  }
}
