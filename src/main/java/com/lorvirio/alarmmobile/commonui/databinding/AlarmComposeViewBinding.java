/*
 * Gives typed access to a layout whose root is a ComposeView. inflate always inflates without
 * attaching, adds the root to the parent itself if asked, and then hands the root to bind, which
 * rejects null and casts it.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.commonui.R;

@SuppressWarnings("PMD")
public final class AlarmComposeViewBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private AlarmComposeViewBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent set to false, inflate returns the inflated root rather than the parent,
    // which the cast in bind needs. The parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.alarm_compose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmComposeViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ComposeView.
    return new AlarmComposeViewBinding((ComposeView) rootView);
  }
}
