/*
 * Wraps an inflated card layout whose root is a LinearLayout, keeping direct references to its
 * page indicator, pager and ComposeView header so callers skip repeated id lookups. The
 * constructor is private, so the static bind factory is the only way to build an instance. It
 * resolves each id in a fixed order and either returns a fully populated binding or throws, so
 * every public field is non-null once bind returns.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.layout.TabMediatorLayout;

public final class CardCarsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabMediatorLayout cardCarsPageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardCarsPager;

  @NonNull
  public final ComposeView cardHeaderTroubleContainer;

  private CardCarsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardCarsPageIndicatorLayout,
      @NonNull ViewPager2 cardCarsPager, @NonNull ComposeView cardHeaderTroubleContainer) {
    this.rootView = rootView;
    this.cardCarsPageIndicatorLayout = cardCarsPageIndicatorLayout;
    this.cardCarsPager = cardCarsPager;
    this.cardHeaderTroubleContainer = cardHeaderTroubleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Ids are resolved in the order written, and the first missing one stops the search, so later
   * ids are never checked. For example, if both the indicator and the pager were absent, only
   * card_cars_page_indicator_layout would be reported.
   */
  @NonNull
  public static CardCarsLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.card_cars_page_indicator_layout;
      TabMediatorLayout cardCarsPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardCarsPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_cars_pager;
      ViewPager2 cardCarsPager = ViewBindings.findChildViewById(rootView, id);
      if (cardCarsPager == null) {
        break missingId;
      }

      id = R.id.card_header_trouble_container;
      ComposeView cardHeaderTroubleContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardHeaderTroubleContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, even when all three
      // children were found.
      return new CardCarsLayoutBinding((LinearLayout) rootView, cardCarsPageIndicatorLayout,
          cardCarsPager, cardHeaderTroubleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
