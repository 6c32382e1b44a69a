package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactResolver
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EmergencyContactView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Drives the emergency contact screen; a contact picked from the phone's contacts comes back
 * through [ContactResolver.OnContactResolvedListener].
 */
interface EmergencyContactPresenter : AlarmPresenter<EmergencyContactView, NoonlightClient>,
    ContactResolver.OnContactResolvedListener {

    /** Fills the inputs from the cached profile's contact with [contactId]; null adds a new one. */
    fun initialiseInputs(contactId: Int?)

    fun onNameChanged(name: String, phoneNumber: String)

    fun onPhoneNumberChanged(name: String, phoneNumber: String)

    fun onCloseButtonClicked()

    fun onUpdateButtonClicked(name: String, phoneNumber: String, countryId: Int)

    fun onDeleteButtonClicked()

    fun onAddFromContactsButtonClicked()

    fun onDialogFinished(dialogResultCode: Int, responseCode: Int)

    fun onRequestPermissionsResult(isAllGranted: Boolean)

    fun resolveContact(contactResolver: ContactResolver)

    fun onCountryInfoItemSelected(countryInfoItem: CountryInfoItem)
}
