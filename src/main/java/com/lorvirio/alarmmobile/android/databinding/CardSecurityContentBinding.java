/*
 * Binds the security card's partition area under a LinearLayout root. inflate creates it detached
 * and passes it to bind, which finds the page indicator, the pager and the smart arming icon in
 * that order. All three are required, and a missing one makes bind throw a NullPointerException
 * with its resource name. The pager and the indicator are only handed out; no adapter or pages are
 * set here.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.layout.TabMediatorLayout;

/**
 * Binding for the security card's partitions (card_security_content): the smart arming icon, the
 * pager with a page per partition and its page dots. The root is a LinearLayout.
 */
public final class CardSecurityContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view with this ID of another class makes the typed assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final TabMediatorLayout cardSecurityPageIndicatorLayout;

  /**
   * Returned without an adapter, so the caller has to supply one before any page appears.
   */
  @NonNull
  public final ViewPager2 cardSecurityPager;

  @NonNull
  public final ImageView smartArmingIcon;

  private CardSecurityContentBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardSecurityPageIndicatorLayout,
      @NonNull ViewPager2 cardSecurityPager, @NonNull ImageView smartArmingIcon) {
    this.rootView = rootView;
    this.cardSecurityPageIndicatorLayout = cardSecurityPageIndicatorLayout;
    this.cardSecurityPager = cardSecurityPager;
    this.smartArmingIcon = smartArmingIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSecurityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachToParent true needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.card_security_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSecurityContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_security_page_indicator_layout;
      TabMediatorLayout cardSecurityPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardSecurityPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_security_pager;
      ViewPager2 cardSecurityPager = ViewBindings.findChildViewById(rootView, id);
      if (cardSecurityPager == null) {
        break missingId;
      }

      id = R.id.smart_arming_icon;
      ImageView smartArmingIcon = ViewBindings.findChildViewById(rootView, id);
      if (smartArmingIcon == null) {
        break missingId;
      }

      // The root cast comes last, after all three lookups succeed.
      return new CardSecurityContentBinding((LinearLayout) rootView, cardSecurityPageIndicatorLayout,
          cardSecurityPager, smartArmingIcon);
    }
    // id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
