/*
 * Drives a screen for adding, editing or deleting one emergency contact. On start it loads a
 * country list and uses it to pick a phone prefix and trim the stored number. Typed or picked
 * values go into the working copy `currentContact`, whose `id` decides whether a delete can be
 * sent. Update and delete requests go through `client`, and failures come back through the
 * `OnError` callback or `onRequestFailed`. The country handler reads `currentContact`, so
 * `initialiseInputs` must load an edited contact before the list arrives, or that number is
 * neither trimmed nor matched to a country.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactResolver
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.FetchCountriesInfoListUseCase
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EmergencyContactView
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.DeleteNoonlightEmergencyContactRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldValidator
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.error.RequestException
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.coroutines.launch

class EmergencyContactPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    fetchCountriesInfoListUseCase: FetchCountriesInfoListUseCase = FetchCountriesInfoListUseCase(),
    preferenceAdapter: SafetyButtonPreferenceAdapter = SafetyButtonPreferenceAdapter(application)
) : AlarmPresenterImpl<EmergencyContactView, NoonlightClient>(
    application,
    msaManager,
    requestProcessor
), EmergencyContactPresenter {
    /**
     * Working copy that the input callbacks change field by field. A new contact keeps the default
     * `id`, which `onDialogFinished` checks before deleting.
     */
    private var currentContact = SafetyButtonEmergencyContact()
    private val fetchCountriesInfoListUseCase: FetchCountriesInfoListUseCase = fetchCountriesInfoListUseCase
    private val application = application
    private val preferenceAdapter = preferenceAdapter
    /**
     * An empty `countryCode` means no country has been chosen yet, and only then does
     * `onCountriesInfoListLoaded` fill it.
     */
    private var selectedCountryItem: CountryInfoItem = CountryInfoItem()

    override fun onStart() {
        // The bar is hidden only after the suspending fetch returns, so it stays up while the
        // country list loads.
        presenterScope.launch {
            view?.toggleLoadingBar(true)
            onCountriesInfoListLoaded(
                fetchCountriesInfoListUseCase.run(
                    mAlarmApplication,
                    client
                )
            )
            view?.toggleLoadingBar(false)
        }
    }

    override fun initialiseInputs(contactId: Int?) {
        if (contactId != null) {
            // Finds the contact by `id` in the cached profile response. If the cache, profile or
            // matching `id` is missing, nothing changes and the edit state is not shown.
            val contact =
                application.getCachedResponse(
                    GetSafetyButtonProfileResponse::class.java
                )?.profile?.emergencyContacts?.firstOrNull {
                    it.id == contactId
                }
            contact?.let {
                // Edits then change this copy rather than the object held in the cached response.
                currentContact = it.copy()
                view?.showEditState()
                updateInputs(contact.name, contact.phoneNumber)
            }
        } else {
            // With no `contactId`, this is a new contact and the number field starts empty.
            view?.setPhoneNumber("")
        }
    }

    /**
     * Both fields are checked together, so the action button is enabled only while both name and
     * number pass validation.
     */
    override fun onNameChanged(name: String, phoneNumber: String) {
        currentContact.name = name
        view?.toggleActionButton(
            InputFieldValidator.isValidInput(name) && InputFieldValidator.isValidInput(
                phoneNumber
            )
        )
    }

    override fun onPhoneNumberChanged(name: String, phoneNumber: String) {
        currentContact.phoneNumber = phoneNumber
        view?.toggleActionButton(
            InputFieldValidator.isValidInput(name) && InputFieldValidator.isValidInput(
                phoneNumber
            )
        )
    }

    override fun onCloseButtonClicked() {
        view?.goToProfile()
    }


    /**
     * The new contact is copied from `currentContact`, so its `id` is kept and an edit updates the
     * same entry. The country id comes from the caller, not from `selectedCountryItem`.
     */
    override fun onUpdateButtonClicked(name: String, phoneNumber: String, countryId: Int) {
        view?.toggleLoadingBar(true)
        presenterScope.launch {
            client?.let {
                val newContact = currentContact.copy(
                    name = name,
                    phoneNumber = phoneNumber,
                    phoneNumberCountryId = countryId
                )
                it.doUpdateNoonlightEmergencyContacts(contact = newContact)?.getResponse(
                    object : CoroutineResponse.OnSuccess<UpdateNoonlightProfileResponse> {
                        override suspend fun onSuccess(response: UpdateNoonlightProfileResponse) {
                            view?.goToProfile()
                        }
                    }, object : CoroutineResponse.OnError {
                        // The message shown is chosen in this order: the server's message from an
                        // `HttpException` cause, then `localizedMessage`, then an empty string.
                        override suspend fun onError(e: RequestException, block: (() -> Unit)?) {
                            view?.toggleLoadingBar(false)
                            if (e.cause is HttpException) {
                                view?.showEmergencyContactError(
                                    (e.cause as HttpException).errorMessage.serverErrorMessage.orEmpty()
                                )
                            } else {
                                view?.showEmergencyContactError(e.localizedMessage ?: "")
                            }
                        }
                    }
                )
            }
        }
    }

    override fun onDeleteButtonClicked() {
            // 1001 tags this dialog so that `onDialogFinished` can tell its result from the
            // permission dialog's.
            view?.showDeleteConfirmationDialog(1001)
    }

    override fun onAddFromContactsButtonClicked() {
        view?.requestContactsPermissions()
    }

    /**
     * `dialogResultCode` selects the dialog, and a `responseCode` of 1 is treated as confirmation.
     */
    override fun onDialogFinished(dialogResultCode: Int, responseCode: Int) {
        when (dialogResultCode) {
            // delete confirmation dialog
            1001 -> {
                if (responseCode == 1) {
                    // A contact that was never loaded has no `id`, so confirming sends no request
                    // and the screen stays open.
                    currentContact.id?.let {
                        view?.toggleLoadingBar(true)
                        presenterScope.launch {
                            // The screen navigates back only when the call returns a non-null
                            // result. A failed delete hides the bar in `onRequestFailed` instead.
                            client?.doDeleteNoonlightEmergencyContact(it)?.let {
                                view?.toggleLoadingBar(false)
                                view?.goToProfile()
                            }
                        }
                    }
                }
            }
            // contacts permission error dialog
            1002 -> {
                if (responseCode == 1) {
                    view?.goToSettings()
                }
            }
        }
    }

    /**
     * If permission is granted, the contact picker opens. Otherwise the error dialog tagged 1002
     * can send the user to settings.
     */
    override fun onRequestPermissionsResult(isAllGranted: Boolean) {
        if (isAllGranted) {
            view?.goToContactPicker()
        } else {
            view?.showContactsPermissionsErrorDialog(1002)
        }
    }

    override fun resolveContact(contactResolver: ContactResolver) {
        presenterScope.launch {
            // The presenter is passed as the callback, so the picked contact arrives in
            // `onComplete`.
            contactResolver.resolveContactCoroutine(this@EmergencyContactPresenterImpl)
        }
    }

    override fun onComplete(fetchedContact: CSContact) {
        // Only the first phone number is used, and a contact without numbers is ignored. A missing
        // name becomes an empty string.
        fetchedContact.phoneNumbers?.firstOrNull()?.phoneNumber?.let {
            updateInputs(fetchedContact.fullName.orEmpty(), it)
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(
        request: T,
        httpException: HttpException?
    ) {
        // Only delete failures are handled here, because update failures reach the `OnError`
        // callback.
        if (request is DeleteNoonlightEmergencyContactRequest) {
            view?.toggleLoadingBar(false)
        }
    }

    override fun onRequestFinished(reqId: Bundle?) {
        super.onRequestFinished(reqId)
        view?.toggleLoadingBar(false)
    }

    /**
     * Fills in the country only once, so a later call does not trim the number a second time. For
     * example, a prefix of length 3 drops the first 2 characters, turning "4412345" into "12345".
     * If no country matches, the number stays as it is and no country is selected.
     */
    fun onCountriesInfoListLoaded(countriesInfoList: List<CountryInfoItem>) {
        if (selectedCountryItem.countryCode.isEmpty()) {
            if (currentContact.phoneNumber.isNotEmpty()) {
                countriesInfoList.find {
                    it.countryId == currentContact.phoneNumberCountryId
                }?.let {
                    selectedCountryItem.countryCode = it.countryCode
                    currentContact.phoneNumber =
                        currentContact.phoneNumber.substring(it.phonePrefix.length - 1)
                }
            } else {
                // A new contact falls back to the country code saved in preferences.
                selectedCountryItem.countryCode = preferenceAdapter.getCountryCode()
            }
        }
        view?.setPhonePrefixes(selectedCountryItem.countryCode, countriesInfoList)
        view?.setPhoneNumber(currentContact.phoneNumber)
    }

    override fun onCountryInfoItemSelected(countryInfoItem: CountryInfoItem) {
        // This replaces the whole item, so a non-empty `countryCode` here makes later list loads
        // skip the default lookup.
        selectedCountryItem = countryInfoItem
    }

    /**
     * The presenter is passed as the callback, so request results reach `onRequestFailed` and
     * `onRequestFinished`.
     */
    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )
    }

    /**
     * Calling both change handlers copies the values into `currentContact` and refreshes the
     * action button, just as typing would.
     */
    private fun updateInputs(name: String, phoneNumber: String) {
        view?.populateNameInput(name)
        view?.setPhoneNumber(phoneNumber)
        onNameChanged(name, phoneNumber)
        onPhoneNumberChanged(name, phoneNumber)
    }

    companion object {
    }
}
