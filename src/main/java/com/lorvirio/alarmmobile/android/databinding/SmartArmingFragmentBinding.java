/*
 * Binds a smart arming screen whose root is a swipe-refresh layout holding a description, a rules
 * RecyclerView, a legacy scroll view and two included rule rows. bind resolves the children in
 * order and wraps each included row in its own SmartArmingRowBinding. It reuses the root itself as
 * the swipe-to-refresh field. The first missing required view stops the search and is reported by
 * its resource name, and the root must already be inflated.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SmartArmingFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  /**
   * A nested binding for the goodnight_rule included row rather than the row view itself.
   * wakeUpRule is built the same way.
   */
  @NonNull
  public final SmartArmingRowBinding goodnightRule;

  @NonNull
  public final ScrollView legacySmartRulesScrollview;

  @NonNull
  public final AlarmTextView smartArmingDescription;

  @NonNull
  public final RecyclerView smartArmingRulesRecyclerView;

  /**
   * The same object as rootView: bind assigns the root to both fields.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout swipeToRefreshLayout;

  @NonNull
  public final SmartArmingRowBinding wakeUpRule;

  private SmartArmingFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull SmartArmingRowBinding goodnightRule,
      @NonNull ScrollView legacySmartRulesScrollview,
      @NonNull AlarmTextView smartArmingDescription,
      @NonNull RecyclerView smartArmingRulesRecyclerView,
      @NonNull AlarmSwipeRefreshLayout swipeToRefreshLayout,
      @NonNull SmartArmingRowBinding wakeUpRule) {
    this.rootView = rootView;
    this.goodnightRule = goodnightRule;
    this.legacySmartRulesScrollview = legacySmartRulesScrollview;
    this.smartArmingDescription = smartArmingDescription;
    this.smartArmingRulesRecyclerView = smartArmingRulesRecyclerView;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
    this.wakeUpRule = wakeUpRule;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartArmingFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.goodnight_rule;
      // Fetched as a plain View because it is the root of an included row layout. It is handed to
      // SmartArmingRowBinding.bind only after it is found.
      View goodnightRule = ViewBindings.findChildViewById(rootView, id);
      if (goodnightRule == null) {
        break missingId;
      }
      SmartArmingRowBinding binding_goodnightRule = SmartArmingRowBinding.bind(goodnightRule);

      id = R.id.legacy_smart_rules_scrollview;
      ScrollView legacySmartRulesScrollview = ViewBindings.findChildViewById(rootView, id);
      if (legacySmartRulesScrollview == null) {
        break missingId;
      }

      id = R.id.smart_arming_description;
      AlarmTextView smartArmingDescription = ViewBindings.findChildViewById(rootView, id);
      if (smartArmingDescription == null) {
        break missingId;
      }

      id = R.id.smart_arming_rules_recycler_view;
      RecyclerView smartArmingRulesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (smartArmingRulesRecyclerView == null) {
        break missingId;
      }

      // No lookup is needed here, so id is not changed. The cast throws ClassCastException if the
      // root is not an AlarmSwipeRefreshLayout, before the wake-up row is searched for.
      AlarmSwipeRefreshLayout swipeToRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      id = R.id.wake_up_rule;
      View wakeUpRule = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpRule == null) {
        break missingId;
      }
      SmartArmingRowBinding binding_wakeUpRule = SmartArmingRowBinding.bind(wakeUpRule);

      return new SmartArmingFragmentBinding((AlarmSwipeRefreshLayout) rootView, binding_goodnightRule,
          legacySmartRulesScrollview, smartArmingDescription, smartArmingRulesRecyclerView,
          swipeToRefreshLayout, binding_wakeUpRule);
    }
    // Reached only by a break, when id still holds the first missing required view. For example,
    // it holds wake_up_rule if every earlier view was present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
