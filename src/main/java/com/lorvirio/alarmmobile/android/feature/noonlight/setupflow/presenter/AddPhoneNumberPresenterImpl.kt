/*
 * Drives the phone-number entry step of the setup flow. onStart loads supported countries in a
 * coroutine and picks a default country. The Next button sends a validation request, and onUpdate
 * and onRequestFailed handle its outcome. The number and prefix are stored on Next and reused when
 * moving to the confirm or verify screen, so onPhoneNumberConfirmed relies on onNextButtonClicked
 * having run first. The loading bar goes on before each network step and off when its result or
 * failure arrives.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.EnterPhoneNumberActions
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.FetchSupportedCountriesUseCase
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.ValidatePhoneNumberResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.AddPhoneNumberView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.ValidatePhoneNumberRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldValidator
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Every dependency except the application has a default instance, so callers only need to supply
 * the application.
 */
class AddPhoneNumberPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val fetchSupportedCountriesUseCase: FetchSupportedCountriesUseCase = FetchSupportedCountriesUseCase(),
    private val preferenceAdapter: SafetyButtonPreferenceAdapter = SafetyButtonPreferenceAdapter(application)
) : AlarmPresenterImpl<AddPhoneNumberView, NoonlightClient>(application, msaManager, requestProcessor),
    AddPhoneNumberPresenter {
    /**
     * Holds the raw input from the last Next click and stays empty until that click.
     */
    private var phoneNumber: String = ""
    private var phoneNumberPrefix: String = ""
    /**
     * onCountriesInfoListLoaded fills in a default country only while this item's countryCode is
     * empty.
     */
    private var selectedCountryItem: CountryInfoItem = CountryInfoItem()

    /**
     * Hands the client this presenter, which implements the onUpdate and onRequestFailed handlers
     * below.
     */
    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        presenterScope.launch {
            view?.toggleLoadingBar(true)
            // The client may be null here and is passed to the use case as is.
            onCountriesInfoListLoaded(fetchSupportedCountriesUseCase.run(mAlarmApplication, client))
            view?.toggleLoadingBar(false)
        }
    }

    override fun onNextButtonClicked(
        phoneNumberPrefixInput: String,
        phoneNumberInput: String,
        countryId: Int
    ) {
        // The number and prefix are stored before the request goes out, because onUpdate later
        // rebuilds the full number from them. countryId is not stored and is only sent with the
        // request.
        this.phoneNumberPrefix = phoneNumberPrefixInput
        this.phoneNumber = phoneNumberInput
        view?.toggleLoadingBar(true)
        client?.doValidatePhoneNumberRequest(this.phoneNumber, countryId)
    }

    /**
     * Navigation happens right after the resend is issued and does not wait for its response. The
     * verify screen receives the number without its prefix.
     */
    override fun onPhoneNumberConfirmed() {
        client?.doResendOTPRequest()
        view?.goToVerifyPhoneNumberFragment(phoneNumber)
    }

    /**
     * The action button is enabled only while InputFieldValidator accepts the current text.
     */
    override fun onPhoneNumberInputFieldChanged(phoneNumberInput: String) {
        view?.toggleActionButton(InputFieldValidator.isValidInput(phoneNumberInput))
    }

    /**
     * Only ValidatePhoneNumberResponse is handled, and other responses are ignored. For example,
     * with prefix "+1" and number "5551234567", the confirm screen gets "+15551234567" while the
     * verify screen gets "5551234567".
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        when (response) {
            is ValidatePhoneNumberResponse -> {
                view?.toggleLoadingBar(false)
                if (response.showPhoneNumberConfirmationScreen) {
                    view?.goToConfirmPhoneNumberFragment("$phoneNumberPrefix$phoneNumber")
                } else {
                    view?.goToVerifyPhoneNumberFragment(phoneNumber)
                }
            }
        }
    }

    /**
     * A failed validation only clears the loading bar and the keyboard. The stored number stays,
     * so the user can press Next again.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        when (request) {
            is ValidatePhoneNumberRequest -> {
                view?.toggleLoadingBar(false)
                view?.hideKeyboard()
            }
        }
    }

    /**
     * Called from onStart after each fetch. The view is cast to EnterPhoneNumberActions: a null
     * view passes through, but a view that does not implement it throws ClassCastException.
     */
    fun onCountriesInfoListLoaded(countriesInfoList: List<CountryInfoItem>) {
        if (selectedCountryItem.countryCode.isEmpty()) {
            // Prefer the unit address country, then the saved preference, then the device locale
            val countryCode = countriesInfoList.firstOrNull {
                // Matching is by country name against the unit address country, not by country
                // code.
                it.countryName == mMsaManager.unitAddressCountry
            }?.countryCode
                ?: preferenceAdapter.countryCode.takeIf { it.isNotEmpty() }
                ?: Locale.getDefault().country
            // Mutates the currently held item in place instead of replacing it.
            selectedCountryItem.countryCode = countryCode
        }
        (view as EnterPhoneNumberActions?)?.setPhonePrefixes(selectedCountryItem.countryCode, countriesInfoList)
        (view as EnterPhoneNumberActions?)?.setPhoneNumber(phoneNumber)
    }

    /**
     * Replaces the whole item. If the chosen item's countryCode is non-empty, later list loads
     * keep this choice instead of picking a default again.
     */
    override fun onCountryInfoItemSelected(countryInfoItem: CountryInfoItem) {
        selectedCountryItem = countryInfoItem
    }
}
