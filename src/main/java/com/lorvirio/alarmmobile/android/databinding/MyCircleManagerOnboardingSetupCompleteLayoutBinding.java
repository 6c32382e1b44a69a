/*
 * Binds an inflated onboarding-complete screen rooted in a ScrollView. The screen has two icons,
 * several titles and texts, a send-invite button, a go-to-dashboard view, and an included layout
 * exposed as its own nested binding. bind finds the nine direct views by id, then fetches the
 * included layout's root and binds it with that layout's binding class before calling the private
 * constructor. A missing view stops bind with an exception, so no instance is built with gaps.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class MyCircleManagerOnboardingSetupCompleteLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView familyIcon;

  /**
   * Declared as AlarmTextView rather than a button class, so only the view and text methods of
   * that type are reachable through it.
   */
  @NonNull
  public final AlarmTextView goToDashboardButton;

  @NonNull
  public final RtlImageView individualIcon;

  @NonNull
  public final AlarmTextView inviteLovedOnesText;

  @NonNull
  public final AlarmTextView inviteLovedOnesTitle;

  @NonNull
  public final ActionButton sendInviteButton;

  @NonNull
  public final AlarmTextView title;

  @NonNull
  public final AlarmTextView trackStatusDescription;

  @NonNull
  public final AlarmTextView trackYourStatsTitle;

  /**
   * Holds a binding, not a view: the included layout's children are reached through this object's
   * own fields.
   */
  @NonNull
  public final FamilyCircleOnboardingCompleteWelcomeViewBinding userPhotoWithBackground;

  /**
   * Private; only bind builds instances, after every lookup has succeeded.
   */
  private MyCircleManagerOnboardingSetupCompleteLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ImageView familyIcon, @NonNull AlarmTextView goToDashboardButton,
      @NonNull RtlImageView individualIcon, @NonNull AlarmTextView inviteLovedOnesText,
      @NonNull AlarmTextView inviteLovedOnesTitle, @NonNull ActionButton sendInviteButton,
      @NonNull AlarmTextView title, @NonNull AlarmTextView trackStatusDescription,
      @NonNull AlarmTextView trackYourStatsTitle,
      @NonNull FamilyCircleOnboardingCompleteWelcomeViewBinding userPhotoWithBackground) {
    this.rootView = rootView;
    this.familyIcon = familyIcon;
    this.goToDashboardButton = goToDashboardButton;
    this.individualIcon = individualIcon;
    this.inviteLovedOnesText = inviteLovedOnesText;
    this.inviteLovedOnesTitle = inviteLovedOnesTitle;
    this.sendInviteButton = sendInviteButton;
    this.title = title;
    this.trackStatusDescription = trackStatusDescription;
    this.trackYourStatsTitle = trackYourStatsTitle;
    this.userPhotoWithBackground = userPhotoWithBackground;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCircleManagerOnboardingSetupCompleteLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // id is overwritten before every lookup, so on a break it names the view that was not found.
    missingId: {
      id = R.id.family_icon;
      ImageView familyIcon = ViewBindings.findChildViewById(rootView, id);
      if (familyIcon == null) {
        break missingId;
      }

      id = R.id.go_to_dashboard_button;
      AlarmTextView goToDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (goToDashboardButton == null) {
        break missingId;
      }

      id = R.id.individual_icon;
      // A view with this id that is not an RtlImageView fails the implicit generic cast with
      // ClassCastException.
      RtlImageView individualIcon = ViewBindings.findChildViewById(rootView, id);
      if (individualIcon == null) {
        break missingId;
      }

      id = R.id.invite_loved_ones_text;
      AlarmTextView inviteLovedOnesText = ViewBindings.findChildViewById(rootView, id);
      if (inviteLovedOnesText == null) {
        break missingId;
      }

      id = R.id.invite_loved_ones_title;
      AlarmTextView inviteLovedOnesTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteLovedOnesTitle == null) {
        break missingId;
      }

      id = R.id.send_invite_button;
      ActionButton sendInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (sendInviteButton == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.track_status_description;
      AlarmTextView trackStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (trackStatusDescription == null) {
        break missingId;
      }

      id = R.id.track_your_stats_title;
      AlarmTextView trackYourStatsTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackYourStatsTitle == null) {
        break missingId;
      }

      id = R.id.user_photo_with_background;
      // Fetched as a plain View because it is the root of an included layout; its children are
      // resolved on the next line, not here.
      View userPhotoWithBackground = ViewBindings.findChildViewById(rootView, id);
      if (userPhotoWithBackground == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method unchanged and skips the
      // error path below.
      FamilyCircleOnboardingCompleteWelcomeViewBinding binding_userPhotoWithBackground = FamilyCircleOnboardingCompleteWelcomeViewBinding.bind(userPhotoWithBackground);

      // The root cast throws ClassCastException if the view passed in is not a ScrollView.
      return new MyCircleManagerOnboardingSetupCompleteLayoutBinding((ScrollView) rootView,
          familyIcon, goToDashboardButton, individualIcon, inviteLovedOnesText,
          inviteLovedOnesTitle, sendInviteButton, title, trackStatusDescription,
          trackYourStatsTitle, binding_userPhotoWithBackground);
    }
    // For example, if user_photo_with_background is absent, the nine views found earlier are
    // dropped and the message ends with the resource name for id/user_photo_with_background.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
