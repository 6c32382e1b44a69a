/*
 * Binds a layout whose root is itself the single AlarmTextView, so text1 and the root are the same
 * view object. bind does no child lookup; it only checks for null and casts, and inflate feeds it
 * a detached root the same way the map fragment binding does.
 */
package com.lorvirio.alarmmobile.feature.poweroutage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.poweroutage.R;

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  private final AlarmTextView rootView;

  @NonNull
  public final AlarmTextView text1;

  private SpinnerItemBinding(@NonNull AlarmTextView rootView, @NonNull AlarmTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public AlarmTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child to search for, so the root itself is cast. A view that is not an
    // AlarmTextView fails here with a ClassCastException.
    AlarmTextView text1 = (AlarmTextView) rootView;

    return new SpinnerItemBinding((AlarmTextView) rootView, text1);
  }
}
