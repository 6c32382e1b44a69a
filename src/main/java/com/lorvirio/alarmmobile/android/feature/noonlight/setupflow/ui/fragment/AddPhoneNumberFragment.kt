/*
 * Shows the phone number set-up screen, built in code as a vertical column holding the phone
 * input, a hidden progress bar and a disabled Next button, and passes each user action to
 * AddPhoneNumberPresenterImpl. The presenter drives the screen back through the view methods: the
 * prefixes and number to show, the loading bar, the button state and the two navigation steps.
 * Next sends the chosen prefix, the number and the country id. The presenter can then ask for
 * confirmation in a dialog, and only a positive answer calls onPhoneNumberConfirmed.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.content.Intent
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
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

/**
 * The safety button set-up's first step, in its plainest form: the user's phone number with its
 * country prefix, which the server validates before the code is sent to it.
 */
class AddPhoneNumberFragment : AlarmMvpFragment<NoonlightClient, AddPhoneNumberView, AddPhoneNumberPresenter>(), AddPhoneNumberView {

    /**
     * These are set in onCreateView, so they must not be touched before it runs.
     */
    private lateinit var phoneNumberInputView: PhoneNumberInputView
    private lateinit var nextButton: Button
    private lateinit var loadingBar: ProgressBar

    override fun createPresenter(): AddPhoneNumberPresenter = AddPhoneNumberPresenterImpl(alarmApplication)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // setPadding takes pixels, so this is 48 pixels on each side whatever the screen
            // density.
            setPadding(48, 48, 48, 48)
            phoneNumberInputView = PhoneNumberInputView(context).also { addView(it) }
            loadingBar = ProgressBar(context).apply { visibility = View.GONE }.also { addView(it) }
            nextButton = Button(context).apply {
                setText(R.string.safety_button_next)
                // The button starts disabled, and only toggleActionButton, called by the
                // presenter, turns it on.
                isEnabled = false
                setOnClickListener {
                    // The prefix is read from the country at the spinner's position. getOrNull and
                    // orEmpty turn an out-of-range position, such as -1 when nothing is selected,
                    // into an empty prefix instead of a crash.
                    val country = phoneNumberInputView.countries.getOrNull(phoneNumberInputView.prefixSpinner.selectedItemPosition)
                    presenter.onNextButtonClicked(country?.phonePrefix.orEmpty(), phoneNumberInputView.phoneNumberInput, phoneNumberInputView.selectedCountryId)
                }
            }.also { addView(it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The wiring happens here, after onCreateView has set phoneNumberInputView, so that text
        // changes and country choices reach the presenter.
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

    /**
     * The dialog is tied to this fragment with CONFIRM_PHONE_NUMBER_DIALOG, so its answer comes
     * back to onDialogFinished with that code.
     */
    override fun goToConfirmPhoneNumberFragment(phoneNumber: String) =
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, CONFIRM_PHONE_NUMBER_DIALOG)
                .message(getString(R.string.safety_button_confirm_phone_number, phoneNumber))
                .positiveButton(getString(R.string.yes))
                .negativeButton(getString(CommonUiR.string.generic_dialog_cancel)).build()
        )

    override fun onDialogFinished(dialogCode: Int, responseCode: Int, dialogResult: Intent?) {
        // Only a positive answer to this dialog goes on. Cancel, or any other dialog code, does
        // nothing.
        if (dialogCode == CONFIRM_PHONE_NUMBER_DIALOG && responseCode == AlarmDialogFragmentNew.RESULT_POSITIVE) {
            presenter.onPhoneNumberConfirmed()
        }
    }

    /**
     * The number is passed to the verify screen through newInstance, which stores it in that
     * fragment's arguments.
     */
    override fun goToVerifyPhoneNumberFragment(phoneNumber: String) =
        startNewFragment(VerifyPhoneNumberFragment.newInstance(phoneNumber), true)

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.safety_button_card_title

    override fun showBackArrow(): Boolean = true

    private companion object {
        /**
         * Any int works here as long as it is unique among this fragment's dialogs, because it
         * only has to match between goToConfirmPhoneNumberFragment and onDialogFinished.
         */
        const val CONFIRM_PHONE_NUMBER_DIALOG = 1
    }
}
