/*
 * Gives typed access to a wizard screen layout: a FrameLayout container, a ProgressBar and an
 * included toolbar, all under a LinearLayout root. Inflating passes the new root to bind, which
 * looks up the container, the spinner and the toolbar root in that order and throws with the first
 * missing id. The toolbar view is not stored as a view. It is handed to
 * MatterToolbarLayoutBinding.bind, and that nested binding is what the field holds, so the
 * toolbar's own views are reached through it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Holds typed references to the views in the matter_commissioning_wizard_activity layout: the toolbar, the container of the steps and the spinner shown in its place. The root is a LinearLayout.
 */
public final class MatterCommissioningWizardActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar fragmentLoadingSpinner;

  /**
   * A nested binding built from the view with id toolbar_layout, not a plain view reference.
   */
  @NonNull
  public final MatterToolbarLayoutBinding toolbarLayout;

  /**
   * Private, so every instance is built by bind with all three parts present.
   */
  private MatterCommissioningWizardActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainer, @NonNull ProgressBar fragmentLoadingSpinner, @NonNull MatterToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentLoadingSpinner = fragmentLoadingSpinner;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterCommissioningWizardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatterCommissioningWizardActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent for layout params. The manual attach below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.matter_commissioning_wizard_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatterCommissioningWizardActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      // Null when no view beneath rootView has this id; a view of another class throws
      // ClassCastException.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_loading_spinner;
      ProgressBar fragmentLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because it only serves as the root passed to the nested bind.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // An exception from the nested bind leaves this method uncaught, so no instance is created.
      MatterToolbarLayoutBinding binding_toolbarLayout = MatterToolbarLayoutBinding.bind(toolbarLayout);

      // Reached only when all three lookups succeeded and the nested bind returned; the root cast
      // throws ClassCastException for a non-LinearLayout.
      return new MatterCommissioningWizardActivityBinding((LinearLayout) rootView, fragmentContainer, fragmentLoadingSpinner, binding_toolbarLayout);
    }
    // The id still holds the lookup that broke out. For example, a missing spinner reports
    // fragment_loading_spinner in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
