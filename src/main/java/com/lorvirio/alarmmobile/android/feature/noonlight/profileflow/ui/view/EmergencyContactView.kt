package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.EnterPhoneNumberActions
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EmergencyContactPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The screen that adds, edits or removes one emergency contact of the safety button.
 */
interface EmergencyContactView : AlarmView<EmergencyContactPresenter>, EnterPhoneNumberActions {

    fun toggleLoadingBar(isVisible: Boolean)

    fun toggleActionButton(isEnabled: Boolean)

    /** Turns the screen from adding a contact into editing one. */
    fun showEditState()

    fun populateNameInput(contactName: String)

    fun goToProfile()

    fun goToSettings()

    fun goToContactPicker()

    fun requestContactsPermissions()

    fun showDeleteConfirmationDialog(requestCode: Int)

    fun showContactsPermissionsErrorDialog(requestCode: Int)

    fun showEmergencyContactError(message: String)
}
