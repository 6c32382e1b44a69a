/*
 * Binds the start screen of the settings migration flow: a ScrollView root holding a continue
 * button, a radio selection group, a description and a header. bind resolves the four children by
 * ID in a fixed order and returns a binding only if every one exists. The first absent child ends
 * the search, and its resource name is thrown in a NullPointerException. There is no inflate
 * helper here, so callers inflate the layout elsewhere and pass in its root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.UserEngagementRadioButtonLayout;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * A view binding class for AppSettingMigrationStartLayout layouts
 */
public final class AppSettingMigrationStartLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionButton appMigrationContinueButton;

  @NonNull
  public final UserEngagementRadioButtonLayout appMigrationStartSelection;

  @NonNull
  public final AlarmTextView userEngagementPageDescription;

  @NonNull
  public final AlarmTextView userEngagementSetupPageHeader;

  /**
   * Every argument has already been null-checked by bind, the only caller shown; the fields stay
   * fixed afterward.
   */
  private AppSettingMigrationStartLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton appMigrationContinueButton,
      @NonNull UserEngagementRadioButtonLayout appMigrationStartSelection,
      @NonNull AlarmTextView userEngagementPageDescription,
      @NonNull AlarmTextView userEngagementSetupPageHeader) {
    this.rootView = rootView;
    this.appMigrationContinueButton = appMigrationContinueButton;
    this.appMigrationStartSelection = appMigrationStartSelection;
    this.userEngagementPageDescription = userEngagementPageDescription;
    this.userEngagementSetupPageHeader = userEngagementSetupPageHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingMigrationStartLayoutBinding bind(@NonNull View rootView) {
    // Keeps the most recent ID tried. If user_engagement_page_description is missing, id still
    // holds that ID, and the message names it rather than the header checked after it.
    int id;
    // Breaking out of this block is the only way to reach the throw; a full pass returns from
    // inside it.
    missingId: {
      id = R.id.app_migration_continue_button;
      ActionButton appMigrationContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationContinueButton == null) {
        break missingId;
      }

      id = R.id.app_migration_start_selection;
      UserEngagementRadioButtonLayout appMigrationStartSelection = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationStartSelection == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_description;
      AlarmTextView userEngagementPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageDescription == null) {
        break missingId;
      }

      id = R.id.user_engagement_setup_page_header;
      AlarmTextView userEngagementSetupPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementSetupPageHeader == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws.
      return new AppSettingMigrationStartLayoutBinding((ScrollView) rootView,
          appMigrationContinueButton, appMigrationStartSelection, userEngagementPageDescription,
          userEngagementSetupPageHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
