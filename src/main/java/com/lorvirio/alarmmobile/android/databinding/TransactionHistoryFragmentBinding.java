/*
 * Binds the transaction history screen, a LinearLayout holding a branded tab layout and a
 * ViewPager2. inflate creates the view tree from the layout resource and hands the root to bind.
 * bind checks both children by id and returns the holder only when both are present.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BrandedTabLayout;

public final class TransactionHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedTabLayout slidingTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private TransactionHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedTabLayout slidingTabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.slidingTabLayout = slidingTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the parent can still shape its layout params. It
    // is added to the parent only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.transaction_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionHistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The tab layout is checked first. If both children are missing, the exception names
    // sliding_tab_layout, because the break happens before view_pager is ever tried.
    missingId: {
      id = R.id.sliding_tab_layout;
      BrandedTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new TransactionHistoryFragmentBinding((LinearLayout) rootView, slidingTabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
