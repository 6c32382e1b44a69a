/*
 * Gives typed access to a getting-started screen's two images, its button and its text, built by
 * bind over an already inflated root. bind checks the four ids in a fixed order and throws, naming
 * the first absent one, so a returned binding has every field set.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Holds typed references to the views in the nami_lets_get_started_fragment layout. The root is a
 * LinearLayout.
 */
public final class NamiLetsGetStartedFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final ImageView namiPartnerBrandLogo;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView systemName;

  private NamiLetsGetStartedFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView addIcon,
      @NonNull ImageView namiPartnerBrandLogo, @NonNull Button nextButton, @NonNull TextView systemName) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.namiPartnerBrandLogo = namiPartnerBrandLogo;
    this.nextButton = nextButton;
    this.systemName = systemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NamiLetsGetStartedFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run add_icon, nami_partner_brand_logo, next_button, then system_name; when several
      // are missing, the earliest in this order is reported.
      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.nami_partner_brand_logo;
      ImageView namiPartnerBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (namiPartnerBrandLogo == null) {
        break missingId;
      }

      // The generic lookup is cast to the declared type on assignment, so a next_button of another
      // widget class would fail with ClassCastException.
      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.system_name;
      TextView systemName = ViewBindings.findChildViewById(rootView, id);
      if (systemName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new NamiLetsGetStartedFragmentBinding((LinearLayout) rootView, addIcon,
          namiPartnerBrandLogo, nextButton, systemName);
    }
    // For example, a layout lacking system_name after the other three were found yields
    // system_name's full resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
