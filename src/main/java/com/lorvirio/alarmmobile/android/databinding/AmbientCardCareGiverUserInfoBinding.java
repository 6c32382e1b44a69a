/*
 * Binds the caregiver user-info card layout: a nickname, a profile photo inside a card container,
 * wellness status texts and indicators, a flags count and an action text view. The class offers
 * only bind, which takes an already built view tree, looks up all nine children by id in a fixed
 * order, throws naming the first one not found, and otherwise passes them with the root to the
 * private constructor. Every public field of a returned instance is therefore non-null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientCardCareGiverUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView actionButton;

  @NonNull
  public final AlarmTextView careReceiverNickname;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final CardView profilePhotoContainer;

  @NonNull
  public final ImageView wellnessFlagIndicator;

  @NonNull
  public final AlarmTextView wellnessIndicatorFlagsCount;

  @NonNull
  public final AlarmTextView wellnessStatusDescription;

  @NonNull
  public final RtlImageView wellnessStatusIndicator;

  @NonNull
  public final AlarmTextView wellnessStatusTitle;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private AmbientCardCareGiverUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView actionButton, @NonNull AlarmTextView careReceiverNickname,
      @NonNull ImageView profilePhoto, @NonNull CardView profilePhotoContainer,
      @NonNull ImageView wellnessFlagIndicator, @NonNull AlarmTextView wellnessIndicatorFlagsCount,
      @NonNull AlarmTextView wellnessStatusDescription,
      @NonNull RtlImageView wellnessStatusIndicator, @NonNull AlarmTextView wellnessStatusTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.careReceiverNickname = careReceiverNickname;
    this.profilePhoto = profilePhoto;
    this.profilePhotoContainer = profilePhotoContainer;
    this.wellnessFlagIndicator = wellnessFlagIndicator;
    this.wellnessIndicatorFlagsCount = wellnessIndicatorFlagsCount;
    this.wellnessStatusDescription = wellnessStatusDescription;
    this.wellnessStatusIndicator = wellnessStatusIndicator;
    this.wellnessStatusTitle = wellnessStatusTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order decides which id is reported: if both profile_photo and wellness_status_title are
   * absent, the block is left at profile_photo, so only that name appears in the exception.
   */
  @NonNull
  public static AmbientCardCareGiverUserInfoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view.
    int id;
    missingId: {
      id = R.id.action_button;
      // A view found under this id but of another class makes this generic lookup fail with
      // ClassCastException at the assignment rather than return null.
      AlarmTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.care_receiver_nickname;
      AlarmTextView careReceiverNickname = ViewBindings.findChildViewById(rootView, id);
      if (careReceiverNickname == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.profile_photo_container;
      // The container is a CardView, so a view of another type under this id fails the typed
      // assignment rather than leaving the block.
      CardView profilePhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoContainer == null) {
        break missingId;
      }

      id = R.id.wellness_flag_indicator;
      ImageView wellnessFlagIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wellnessFlagIndicator == null) {
        break missingId;
      }

      id = R.id.wellness_indicator_flags_count;
      AlarmTextView wellnessIndicatorFlagsCount = ViewBindings.findChildViewById(rootView, id);
      if (wellnessIndicatorFlagsCount == null) {
        break missingId;
      }

      id = R.id.wellness_status_description;
      AlarmTextView wellnessStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (wellnessStatusDescription == null) {
        break missingId;
      }

      id = R.id.wellness_status_indicator;
      RtlImageView wellnessStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wellnessStatusIndicator == null) {
        break missingId;
      }

      id = R.id.wellness_status_title;
      AlarmTextView wellnessStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (wellnessStatusTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // lookups have succeeded.
      return new AmbientCardCareGiverUserInfoBinding((LinearLayout) rootView, actionButton,
          careReceiverNickname, profilePhoto, profilePhotoContainer, wellnessFlagIndicator,
          wellnessIndicatorFlagsCount, wellnessStatusDescription, wellnessStatusIndicator,
          wellnessStatusTitle);
    }
    // id still holds the value of the failed lookup, and getResourceName converts it to the
    // resource name used in the NullPointerException message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
