/*
 * Binds the views of the remove-device migration screen, whose root is a ScrollView, to typed
 * fields: a continue button, a keep-device radio selection, a spacer, device-name text and a
 * header. Only bind is offered, so the caller must already hold the inflated root. bind looks up
 * the five required children by ID in declaration order. It stops at the first one absent and
 * throws with that ID's resource name, so the binding is built only when all five resolve. Fields
 * are assigned once in the private constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.UserEngagementKeepDeviceRadioButtonLayout;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * A view binding class for AppSettingMigrationRemoveDeviceLayout layouts
 */
public final class AppSettingMigrationRemoveDeviceLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same View that was passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionButton appMigrationContinueButton;

  @NonNull
  public final UserEngagementKeepDeviceRadioButtonLayout appMigrationRemoveSelection;

  @NonNull
  public final Space spacer;

  @NonNull
  public final AlarmTextView userEngagementSetupPageDeviceName;

  @NonNull
  public final AlarmTextView userEngagementSetupPageHeader;

  private AppSettingMigrationRemoveDeviceLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton appMigrationContinueButton,
      @NonNull UserEngagementKeepDeviceRadioButtonLayout appMigrationRemoveSelection,
      @NonNull Space spacer, @NonNull AlarmTextView userEngagementSetupPageDeviceName,
      @NonNull AlarmTextView userEngagementSetupPageHeader) {
    this.rootView = rootView;
    this.appMigrationContinueButton = appMigrationContinueButton;
    this.appMigrationRemoveSelection = appMigrationRemoveSelection;
    this.spacer = spacer;
    this.userEngagementSetupPageDeviceName = userEngagementSetupPageDeviceName;
    this.userEngagementSetupPageHeader = userEngagementSetupPageHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingMigrationRemoveDeviceLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved, so the failure path after the labeled block reports exactly
    // the view that was not found.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor call and reaching the
    // throw below; later IDs are never tried, so only one missing view is reported per call.
    missingId: {
      id = R.id.app_migration_continue_button;
      ActionButton appMigrationContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationContinueButton == null) {
        break missingId;
      }

      id = R.id.app_migration_remove_selection;
      UserEngagementKeepDeviceRadioButtonLayout appMigrationRemoveSelection = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationRemoveSelection == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.user_engagement_setup_page_device_name;
      AlarmTextView userEngagementSetupPageDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementSetupPageDeviceName == null) {
        break missingId;
      }

      id = R.id.user_engagement_setup_page_header;
      AlarmTextView userEngagementSetupPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementSetupPageHeader == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the passed root is not a ScrollView.
      return new AppSettingMigrationRemoveDeviceLayoutBinding((ScrollView) rootView,
          appMigrationContinueButton, appMigrationRemoveSelection, spacer,
          userEngagementSetupPageDeviceName, userEngagementSetupPageHeader);
    }
    // The name is looked up from the root's resources and used only to build the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
