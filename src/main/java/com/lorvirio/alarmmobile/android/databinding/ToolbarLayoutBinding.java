/*
 * Binds a LinearLayout root that holds an included branding layout and a Toolbar, and gives typed
 * access to both. bind checks the branding view first and wraps it in its own
 * BrandingImageViewBinding, then checks the toolbar, and throws with the resource name of the
 * first id it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Holds typed references to the views in the toolbar_layout layout: the toolbar and the branding
 * logo beside it. The root is a LinearLayout.
 */
public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandingImageViewBinding brandingImageView;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BrandingImageViewBinding brandingImageView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.brandingImageView = brandingImageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that a break leaves the missing view's id for the message
    // below.
    int id;
    missingId: {
      id = R.id.branding_image_view;
      View brandingImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandingImageView == null) {
        break missingId;
      }
      // The included layout's root is passed to BrandingImageViewBinding.bind, so the field
      // exposes that nested binding rather than a bare View.
      BrandingImageViewBinding binding_brandingImageView = BrandingImageViewBinding.bind(brandingImageView);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and a different root type throws a ClassCastException.
      return new ToolbarLayoutBinding((LinearLayout) rootView, binding_brandingImageView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
