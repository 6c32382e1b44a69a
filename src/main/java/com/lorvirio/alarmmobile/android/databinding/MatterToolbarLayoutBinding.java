/*
 * Gives typed access to a toolbar layout's parts over an already inflated root, with bind as the
 * only factory. The branding text is an include and is exposed as its own binding, while the
 * cancel item and the toolbar are plain views. Lookups run in a fixed order, and the first absent
 * id is reported in the thrown exception.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem;

/**
 * Holds typed references to the views in the matter_toolbar_layout layout: the toolbar with its title and cancel button. The root is a LinearLayout.
 */
public final class MatterToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding of the included branding text layout, not a view; its views are reached through
   * this object.
   */
  @NonNull
  public final BrandingTextViewBinding brandingTextView;

  @NonNull
  public final ActionBarItem cancelButton;

  @NonNull
  public final Toolbar toolbar;

  private MatterToolbarLayoutBinding(@NonNull LinearLayout rootView, @NonNull BrandingTextViewBinding brandingTextView, @NonNull ActionBarItem cancelButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.brandingTextView = brandingTextView;
    this.cancelButton = cancelButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterToolbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.branding_text_view;
      View brandingTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandingTextView == null) {
        break missingId;
      }
      // The include is bound before cancel_button is looked up, so a failure inside the nested
      // bind surfaces first.
      BrandingTextViewBinding binding_brandingTextView = BrandingTextViewBinding.bind(brandingTextView);

      id = R.id.cancel_button;
      ActionBarItem cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Checked last, so it is reported only when branding_text_view and cancel_button were both
      // found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, throwing ClassCastException for any other root type.
      return new MatterToolbarLayoutBinding((LinearLayout) rootView, binding_brandingTextView, cancelButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
