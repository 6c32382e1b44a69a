/*
 * Wraps an already inflated thermostats card view and exposes its pager and page indicator as
 * typed fields. Callers get an instance only through bind, which finds both children by id beneath
 * the given root, casts the root to LinearLayout, and throws with the missing id's resource name
 * if either child is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.layout.TabMediatorLayout;

/**
 * The thermostats card's content: the pager of thermostat pages and its page dots.
 */
public final class CardThermostatsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabMediatorLayout cardThermostatsPageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardThermostatsPager;

  private CardThermostatsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardThermostatsPageIndicatorLayout,
      @NonNull ViewPager2 cardThermostatsPager) {
    this.rootView = rootView;
    this.cardThermostatsPageIndicatorLayout = cardThermostatsPageIndicatorLayout;
    this.cardThermostatsPager = cardThermostatsPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardThermostatsLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.card_thermostats_page_indicator_layout;
      TabMediatorLayout cardThermostatsPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatsPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_thermostats_pager;
      ViewPager2 cardThermostatsPager = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatsPager == null) {
        break missingId;
      }

      // The root is cast, so binding a view that is not a LinearLayout fails with
      // ClassCastException after both children are found.
      return new CardThermostatsLayoutBinding((LinearLayout) rootView, cardThermostatsPageIndicatorLayout, cardThermostatsPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
