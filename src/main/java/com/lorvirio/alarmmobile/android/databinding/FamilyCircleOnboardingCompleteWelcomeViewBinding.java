/*
 * Wraps an inflated view in a binding that holds nothing but its root; no children are looked up
 * by id, so bind only checks for null and casts.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the family_circle_onboarding_complete_welcome_view layout: the user's photo on its
 * background; the root is a FrameLayout.
 */
public final class FamilyCircleOnboardingCompleteWelcomeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FamilyCircleOnboardingCompleteWelcomeViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyCircleOnboardingCompleteWelcomeViewBinding bind(@NonNull View rootView) {
    // The sole check: a null root throws with the message rootView, and a root that is not a
    // FrameLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FamilyCircleOnboardingCompleteWelcomeViewBinding((FrameLayout) rootView);
  }
}
