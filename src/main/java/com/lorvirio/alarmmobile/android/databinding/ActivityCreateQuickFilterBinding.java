/*
 * Holds the views of the quick-filter creation layout in final fields so callers reach them
 * without repeated lookups. An instance comes either from inflate, which builds the layout and
 * then delegates to bind, or from bind on an already built view tree. bind finds each required
 * child by id in a fixed order and either builds the object through the private constructor or
 * throws, so every public field of a returned instance is non-null. Two dividers are exposed as
 * nested ListDividerBinding objects rather than plain views.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCreateQuickFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClearQuickFilter;

  @NonNull
  public final ActionButton buttonSaveFilter;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final ConstraintLayout dialogHeader;

  @NonNull
  public final NestedScrollView dialogScrollview;

  /**
   * Holds the binding of an included divider layout, so its child views are reached through this
   * object rather than directly.
   */
  @NonNull
  public final ListDividerBinding dividerFilterType;

  @NonNull
  public final ListDividerBinding dividerTimeframe;

  @NonNull
  public final TextInputEditText editTextQuickFilterName;

  @NonNull
  public final TextView labelFilters;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextInputLayout layoutQuickFilterName;

  @NonNull
  public final ImageView poweredByIcon;

  @NonNull
  public final ComposeView timeframeContainer;

  @NonNull
  public final TextView titleCreateQuickFilter;

  /**
   * Private so that only bind, which has already checked every view for null, can create an
   * instance.
   */
  private ActivityCreateQuickFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClearQuickFilter, @NonNull ActionButton buttonSaveFilter,
      @NonNull RecyclerView categoryRecyclerView, @NonNull ConstraintLayout dialogHeader,
      @NonNull NestedScrollView dialogScrollview, @NonNull ListDividerBinding dividerFilterType,
      @NonNull ListDividerBinding dividerTimeframe,
      @NonNull TextInputEditText editTextQuickFilterName, @NonNull TextView labelFilters,
      @NonNull TextView labelName, @NonNull TextInputLayout layoutQuickFilterName,
      @NonNull ImageView poweredByIcon, @NonNull ComposeView timeframeContainer,
      @NonNull TextView titleCreateQuickFilter) {
    this.rootView = rootView;
    this.buttonClearQuickFilter = buttonClearQuickFilter;
    this.buttonSaveFilter = buttonSaveFilter;
    this.categoryRecyclerView = categoryRecyclerView;
    this.dialogHeader = dialogHeader;
    this.dialogScrollview = dialogScrollview;
    this.dividerFilterType = dividerFilterType;
    this.dividerTimeframe = dividerTimeframe;
    this.editTextQuickFilterName = editTextQuickFilterName;
    this.labelFilters = labelFilters;
    this.labelName = labelName;
    this.layoutQuickFilterName = layoutQuickFilterName;
    this.poweredByIcon = poweredByIcon;
    this.timeframeContainer = timeframeContainer;
    this.titleCreateQuickFilter = titleCreateQuickFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no layout
   * parameters from a parent and the caller must add it to a view tree itself.
   */
  @NonNull
  public static ActivityCreateQuickFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateQuickFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent; attaching is then done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_create_quick_filter, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required children one at a time and leaves the labeled block at the first lookup
   * that returns null; the code after the block then reports that single id, so when several views
   * are missing only the earliest one in this order is named.
   */
  @NonNull
  public static ActivityCreateQuickFilterBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view.
    int id;
    missingId: {
      id = R.id.button_clear_quick_filter;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // with ClassCastException at this assignment instead of returning null.
      ImageButton buttonClearQuickFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearQuickFilter == null) {
        break missingId;
      }

      id = R.id.button_save_filter;
      ActionButton buttonSaveFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveFilter == null) {
        break missingId;
      }

      id = R.id.category_recycler_view;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      ConstraintLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.dialog_scrollview;
      NestedScrollView dialogScrollview = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollview == null) {
        break missingId;
      }

      id = R.id.divider_filter_type;
      View dividerFilterType = ViewBindings.findChildViewById(rootView, id);
      if (dividerFilterType == null) {
        break missingId;
      }
      // The divider is an included layout, so its own binding is built from the found view and may
      // throw in turn if that layout lacks its required children.
      ListDividerBinding binding_dividerFilterType = ListDividerBinding.bind(dividerFilterType);

      id = R.id.divider_timeframe;
      View dividerTimeframe = ViewBindings.findChildViewById(rootView, id);
      if (dividerTimeframe == null) {
        break missingId;
      }
      ListDividerBinding binding_dividerTimeframe = ListDividerBinding.bind(dividerTimeframe);

      id = R.id.edit_text_quick_filter_name;
      TextInputEditText editTextQuickFilterName = ViewBindings.findChildViewById(rootView, id);
      if (editTextQuickFilterName == null) {
        break missingId;
      }

      id = R.id.label_filters;
      TextView labelFilters = ViewBindings.findChildViewById(rootView, id);
      if (labelFilters == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.layout_quick_filter_name;
      TextInputLayout layoutQuickFilterName = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuickFilterName == null) {
        break missingId;
      }

      id = R.id.powered_by_icon;
      ImageView poweredByIcon = ViewBindings.findChildViewById(rootView, id);
      if (poweredByIcon == null) {
        break missingId;
      }

      id = R.id.timeframe_container;
      ComposeView timeframeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeframeContainer == null) {
        break missingId;
      }

      id = R.id.title_create_quick_filter;
      TextView titleCreateQuickFilter = ViewBindings.findChildViewById(rootView, id);
      if (titleCreateQuickFilter == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new ActivityCreateQuickFilterBinding((ConstraintLayout) rootView,
          buttonClearQuickFilter, buttonSaveFilter, categoryRecyclerView, dialogHeader,
          dialogScrollview, binding_dividerFilterType, binding_dividerTimeframe,
          editTextQuickFilterName, labelFilters, labelName, layoutQuickFilterName, poweredByIcon,
          timeframeContainer, titleCreateQuickFilter);
    }
    // getResourceName turns the numeric id into its full resource name, made of package, type and
    // entry, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
