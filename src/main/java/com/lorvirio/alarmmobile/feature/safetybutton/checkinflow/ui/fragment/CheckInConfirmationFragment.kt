/*
 * Shows the screen that confirms a created check-in. The presenter fills in the scheduled date and
 * a count through updateCheckInDate. The Done button hands control to the presenter, which calls
 * goToCheckInRequestsListFragment. The close button only finishes the screen, and the action bar
 * is hidden every time the screen starts.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment

import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions.formatCheckInDate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInConfirmationPresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInConfirmationPresenterImpl
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInConfirmationView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckinConfirmationFragmentBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

import java.util.Date

class CheckInConfirmationFragment :
    AlarmMvpFragment<AlarmNoClient, CheckInConfirmationView, CheckInConfirmationPresenter>(R.layout.safety_button_checkin_confirmation_fragment),
    CheckInConfirmationView {

    /**
     * Binding over the inflated layout; read only between view creation and view destruction.
     */
    private val checkInConfirmationBinding by viewBinding(SafetyButtonCheckinConfirmationFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view, and with it the binding, already exists.
        initView()
    }

    override fun createPresenter(): CheckInConfirmationPresenter {
        return CheckInConfirmationPresenterImpl(alarmApplication)
    }

    override fun onStart() {
        super.onStart()
        (alarmActivity.supportActionBar)?.hide()
    }

    private fun initView() {
        checkInConfirmationBinding
            .apply {
                checkInDoneButton.setOnClickListener {
                    presenter.onDoneButtonClicked()
                }

                toolbar.apply {
                    closeButton.setOnClickListener { finishFragment() }
                }
            }
    }

    /**
     * If the fragment is detached, context is null and both texts become null. The description
     * string is formatted with count as its argument.
     */
    override fun updateCheckInDate(scheduledDate: Date, count: Int) {
        checkInConfirmationBinding.checkInConfirmationDate.text =
            context?.formatCheckInDate(scheduledDate)
        checkInConfirmationBinding.checkInConfirmationDescription2.text =
            context?.getString(R.string.safety_button_check_in_confirmation_description_2, count)
    }

    /**
     * Finishes this screen first, then opens the requests list with CREATE and adds it to the back
     * stack.
     */
    override fun goToCheckInRequestsListFragment() {
        finishFragment()
        val fragment = CheckInRequestsListFragment.newInstance(CheckInOperation.CREATE)
        startNewFragment(fragment, true)
    }
}
