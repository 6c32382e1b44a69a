package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.EnterPhoneNumberActions
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.AddPhoneNumberPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The setup screen where the user enters the phone number the safety button calls.
 */
interface AddPhoneNumberView : AlarmView<AddPhoneNumberPresenter>, EnterPhoneNumberActions {

    fun toggleLoadingBar(isVisible: Boolean)

    fun toggleActionButton(isEnabled: Boolean)

    fun hideKeyboard()

    /** The user confirms the number, shown with its prefix, before the code is sent. */
    fun goToConfirmPhoneNumberFragment(phoneNumber: String)

    /** The user enters the one-time code sent to the number. */
    fun goToVerifyPhoneNumberFragment(phoneNumber: String)
}
