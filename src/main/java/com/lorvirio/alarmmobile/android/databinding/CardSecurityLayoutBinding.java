/*
 * Wraps a FrameLayout root with no child views looked up, so bind only checks the view for null
 * and casts it. inflate creates the frame detached and then adds it to parent on request.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binding for the security card's content (card_security_layout): a frame the card fills with
 * its partitions or its add-device prompt.
 */
public final class CardSecurityLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CardSecurityLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSecurityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_security_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSecurityLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing else that would fail on a null root, so the check is
    // made here and the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view is not a FrameLayout.
    return new CardSecurityLayoutBinding((FrameLayout) rootView);
  }
}
