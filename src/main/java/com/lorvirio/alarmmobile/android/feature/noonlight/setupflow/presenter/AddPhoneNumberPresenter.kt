package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.AddPhoneNumberView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Drives the setup screen that adds and validates the user's phone number.
 */
interface AddPhoneNumberPresenter : AlarmPresenter<AddPhoneNumberView, NoonlightClient> {

    fun onNextButtonClicked(phoneNumberPrefixInput: String, phoneNumberInput: String, countryId: Int)

    fun onPhoneNumberInputFieldChanged(phoneNumberInput: String)

    /** The user confirmed the number the server asked about; the code is sent to it. */
    fun onPhoneNumberConfirmed()

    fun onCountryInfoItemSelected(countryInfoItem: CountryInfoItem)
}
