/*
 * Binds the views of the user engagement feature layout to typed fields, so callers reach its
 * progress bar, images, header and description texts and two buttons without their own lookups.
 * inflate builds the view tree from the layout resource and hands its root to bind. bind finds
 * each required child by id and builds the object only if all ten are present; otherwise it
 * throws, naming the first id it could not find. The object holds only these final references, and
 * getRoot returns the top ConstraintLayout for placing in a screen.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

/**
 * Instances come only from the static inflate and bind factories, since the constructor is
 * private; every field is set once and is never null after construction.
 */
@SuppressWarnings("all")
public final class UserEngagementFeatureLayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed through getRoot, which returns the same
   * ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final Flow userEngagementButtonsContainer;

  @NonNull
  public final ImageView userEngagementCenterImage;

  @NonNull
  public final ImageView userEngagementFeatureImage;

  @NonNull
  public final ImageView userEngagementGradient;

  @NonNull
  public final AlarmButton userEngagementNoThanksButton;

  @NonNull
  public final AlarmTextView userEngagementPageDescription;

  @NonNull
  public final AlarmTextView userEngagementPageHeader;

  @NonNull
  public final LinearLayout userEngagementTitleDescContainer;

  @NonNull
  public final ActionButton userEngagementTurnOnButton;

  private UserEngagementFeatureLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedProgressBar progressBar, @NonNull Flow userEngagementButtonsContainer,
      @NonNull ImageView userEngagementCenterImage, @NonNull ImageView userEngagementFeatureImage,
      @NonNull ImageView userEngagementGradient, @NonNull AlarmButton userEngagementNoThanksButton,
      @NonNull AlarmTextView userEngagementPageDescription,
      @NonNull AlarmTextView userEngagementPageHeader,
      @NonNull LinearLayout userEngagementTitleDescContainer,
      @NonNull ActionButton userEngagementTurnOnButton) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.userEngagementButtonsContainer = userEngagementButtonsContainer;
    this.userEngagementCenterImage = userEngagementCenterImage;
    this.userEngagementFeatureImage = userEngagementFeatureImage;
    this.userEngagementGradient = userEngagementGradient;
    this.userEngagementNoThanksButton = userEngagementNoThanksButton;
    this.userEngagementPageDescription = userEngagementPageDescription;
    this.userEngagementPageHeader = userEngagementPageHeader;
    this.userEngagementTitleDescContainer = userEngagementTitleDescContainer;
    this.userEngagementTurnOnButton = userEngagementTurnOnButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView and a null parent fails there.
   */
  @NonNull
  public static UserEngagementFeatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent, while the add happens in the step below, so the root is bound the same way whether
    // it is attached or not.
    View root = inflater.inflate(R.layout.user_engagement_feature_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child of rootView by id in a fixed order and returns a binding when all are
   * found; the labeled block lets any failed lookup jump straight to the error path after it.
   */
  @NonNull
  public static UserEngagementFeatureLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break leaves the block it still holds the id of the view
    // that was not found; for example, if the gradient image is absent, id is
    // R.id.user_engagement_gradient and the five later lookups are skipped.
    int id;
    missingId: {
      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_engagement_buttons_container;
      Flow userEngagementButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementButtonsContainer == null) {
        break missingId;
      }

      id = R.id.user_engagement_center_image;
      ImageView userEngagementCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementCenterImage == null) {
        break missingId;
      }

      id = R.id.user_engagement_feature_image;
      ImageView userEngagementFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementFeatureImage == null) {
        break missingId;
      }

      id = R.id.user_engagement_gradient;
      ImageView userEngagementGradient = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementGradient == null) {
        break missingId;
      }

      id = R.id.user_engagement_no_thanks_button;
      AlarmButton userEngagementNoThanksButton = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementNoThanksButton == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_description;
      AlarmTextView userEngagementPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageDescription == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_header;
      AlarmTextView userEngagementPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageHeader == null) {
        break missingId;
      }

      id = R.id.user_engagement_title_desc_container;
      LinearLayout userEngagementTitleDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementTitleDescContainer == null) {
        break missingId;
      }

      id = R.id.user_engagement_turn_on_button;
      ActionButton userEngagementTurnOnButton = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementTurnOnButton == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root throws
      // ClassCastException instead of the missing-view error.
      return new UserEngagementFeatureLayoutBinding((ConstraintLayout) rootView, progressBar,
          userEngagementButtonsContainer, userEngagementCenterImage, userEngagementFeatureImage,
          userEngagementGradient, userEngagementNoThanksButton, userEngagementPageDescription,
          userEngagementPageHeader, userEngagementTitleDescContainer, userEngagementTurnOnButton);
    }
    // Turns the numeric id into its resource name, so the exception message names the missing view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
