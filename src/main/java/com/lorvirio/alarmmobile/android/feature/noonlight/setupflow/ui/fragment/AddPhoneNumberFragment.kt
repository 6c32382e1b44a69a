package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.lorvirio.alarmmobile.android.feature.noonlight.core.ui.PhoneNumberInputView
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.PhoneNumberInputFieldHelper
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.AddPhoneNumberPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.AddPhoneNumberPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.AddPhoneNumberView
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldTextChangedListener
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * The safety button set-up's first step, in its plainest form: the user's phone number with its
 * country prefix, which the server validates before the code is sent to it.
 */
class AddPhoneNumberFragment : AlarmMvpFragment<NoonlightClient, AddPhoneNumberView, AddPhoneNumberPresenter>(), AddPhoneNumberView {

    private lateinit var phoneNumberInputView: PhoneNumberInputView
    private lateinit var nextButton: Button
    private lateinit var loadingBar: ProgressBar

    override fun createPresenter(): AddPhoneNumberPresenter = AddPhoneNumberPresenterImpl(alarmApplication)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            phoneNumberInputView = PhoneNumberInputView(context).also { addView(it) }
            loadingBar = ProgressBar(context).apply { visibility = View.GONE }.also { addView(it) }
            nextButton = Button(context).apply {
                setText(R.string.safety_button_next)
                isEnabled = false
                setOnClickListener {
                    val country = phoneNumberInputView.countries.getOrNull(phoneNumberInputView.prefixSpinner.selectedItemPosition)
                    presenter.onNextButtonClicked(country?.phonePrefix.orEmpty(), phoneNumberInputView.phoneNumberInput, phoneNumberInputView.selectedCountryId)
                }
            }.also { addView(it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PhoneNumberInputFieldHelper.initPhoneNumberInputField(
            phoneNumberInputView,
            InputFieldTextChangedListener { presenter.onPhoneNumberInputFieldChanged(it) },
            presenter::onCountryInfoItemSelected
        )
    }

    override fun setPhonePrefixes(countryCode: String, countriesInfoList: List<CountryInfoItem>) =
        PhoneNumberInputFieldHelper.updatePhonePrefixes(phoneNumberInputView, countryCode, countriesInfoList)

    override fun setPhoneNumber(phoneNumber: String) = phoneNumberInputView.updatePhoneNumber(phoneNumber)

    override fun toggleLoadingBar(isVisible: Boolean) {
        loadingBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun toggleActionButton(isEnabled: Boolean) {
        nextButton.isEnabled = isEnabled
    }

    override fun goToConfirmPhoneNumberFragment(phoneNumber: String) =
        startNewFragment(VerifyPhoneNumberFragment.newInstance(phoneNumber), true)

    override fun goToVerifyPhoneNumberFragment(phoneNumber: String) =
        startNewFragment(VerifyPhoneNumberFragment.newInstance(phoneNumber), true)

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.safety_button_card_title

    override fun showBackArrow(): Boolean = true
}
