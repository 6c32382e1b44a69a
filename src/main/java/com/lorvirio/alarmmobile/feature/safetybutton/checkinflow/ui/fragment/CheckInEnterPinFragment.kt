/*
 * Runs the PIN step of the check-in flow. createPresenter reads the operation, the check-in id and
 * an optional edited check-in from the arguments that newInstance writes. The screen sends each
 * change of a four-character field to the presenter. It also starts a 10-second countdown timer
 * whose listener is the presenter. The presenter then drives the screen through its prompt, error,
 * progress and clear methods, and picks the exit: back, dashboard, the requests list, or a new
 * safety button screen on an empty stack.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.View

import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf

import com.lorvirio.alarmmobile.commonui.util.showKeyboard
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInEnterPinPresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInEnterPinPresenterImpl
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInEnterPinView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldTextChangedListener
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonEnterPinCountDownTimer
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPinPasswordTransformationMethod
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckInEnterPinFragmentBinding
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonCheckInRequestModel
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CheckInEnterPinFragment :
    AlarmMvpFragment<SafetyButtonClient, CheckInEnterPinView, CheckInEnterPinPresenter>(R.layout.safety_button_check_in_enter_pin_fragment),
    CheckInEnterPinView {

    private val checkInEnterPinBinding by viewBinding(SafetyButtonCheckInEnterPinFragmentBinding::bind)
    /**
     * Rebuilt in every onStart and cancelled in onDestroyView.
     */
    private lateinit var enterPinCountDownTimer: SafetyButtonEnterPinCountDownTimer

    override fun createPresenter(): CheckInEnterPinPresenter {
        // The NONE fallback applies only when arguments is null. A bundle without the key gives
        // ordinal 0, because Bundle.getInt defaults to 0. For example, newInstance(CREATE, 5)
        // stores CREATE.ordinal, which is read back here.
        val operation = CheckInOperation.entries[
            arguments?.getInt(OPERATION_ID_KEY) ?: CheckInOperation.NONE.ordinal,
        ]
        // -1 is used only when there are no arguments at all; a bundle without the key yields 0.
        val checkInId = arguments?.getInt(CHECK_IN_ID_KEY) ?: -1
        // Null unless newInstance was given an edited check-in.
        val editedCheckIn = arguments?.let {
            BundleCompat.getParcelable(it, EDITED_CHECK_IN_KEY, SafetyButtonCheckInRequestModel::class.java)
        }

        return CheckInEnterPinPresenterImpl(
            application = alarmApplication,
            operation = operation,
            checkInId = checkInId,
            editedCheckIn = editedCheckIn,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        checkInEnterPinBinding
            .apply {
                toolbar.closeButton.setOnClickListener {
                    finishFragment()
                }
                // Starts empty on each view creation; the timer fills it through
                // updateEnterPinCountDownTimerView.
                enterPinProgressBar.progress = 0
                enterPinEditText
                    .apply {
                        // Caps the field at four characters; longer input, pasted or typed, is
                        // cut.
                        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                        transformationMethod = SafetyButtonPinPasswordTransformationMethod()
                        // Fires for every text change, including the setText("") posted by
                        // clearEnterPinInput.
                        addTextChangedListener(InputFieldTextChangedListener {
                            presenter.onPinDigitEntered(it)
                        })
                        // Posted 100 ms later instead of called during onViewCreated.
                        postDelayed({ enterPinEditText.showKeyboard() }, 100)
                    }
            }
    }

    override fun onStart() {
        super.onStart()
        // Cancels the previous timer so a stop/start cycle never leaves two timers running; each
        // start restarts the full countdown.
        if (::enterPinCountDownTimer.isInitialized) enterPinCountDownTimer.cancel()
        enterPinCountDownTimer =
            SafetyButtonEnterPinCountDownTimer(
                presenter as SafetyButtonEnterPinCountDownTimer.EnterPinCountDownListener,
                10000L,
            ).apply {
                start()
            }
    }

    override fun onDestroyView() {
        // Stops timer callbacks to the presenter once the view is gone.
        enterPinCountDownTimer.cancel()
        super.onDestroyView()
    }

    override fun showEnterPinView() {
        checkInEnterPinBinding.enterPinTextView.setText(R.string.safety_button_check_in_enter_pin_to_confirm)
    }

    override fun showIncorrectPinView() {
        checkInEnterPinBinding.enterPinTextView.setText(R.string.safety_button_incorrect_pin)
    }

    override fun updateEnterPinCountDownTimerView(progress: Int) {
        checkInEnterPinBinding.enterPinProgressBar.progress = progress
    }

    override fun clearEnterPinInput(delay: Long) {
        checkInEnterPinBinding.enterPinEditText.apply {
            // The clear is posted to the field and runs after delay milliseconds.
            postDelayed({ setText("") }, delay)
        }
    }

    override fun goToPreviousFragment() {
        finishFragment()
    }

    override fun goToDashboard() {
        alarmActivity.clearBackStack(true)
    }

    /**
     * Gives the existing list fragment, found by its canonical class name, the edited id and
     * previous operation as new arguments. If no fragment has that tag, this step is skipped. The
     * pop then uses the same name with flags 0, which removes every entry above the list's entry
     * but keeps the list.
     */
    override fun goToCheckInListFragment(checkInId: Int, operation: CheckInOperation) {
        (parentFragmentManager.findFragmentByTag(CheckInRequestsListFragment::class.java.canonicalName) as? CheckInRequestsListFragment)?.arguments = bundleOf(
            "CHECK_IN_EDITED_ID" to checkInId,
            "PREV_OPERATION_ID" to operation.ordinal,
        )
        parentFragmentManager.popBackStack(CheckInRequestsListFragment::class.java.canonicalName, 0)
    }

    override fun goToSafetyButtonFragment(operation: CheckInOperation) {
        // The back stack is cleared first, so the new safety button screen sits on an empty stack.
        // The activity must implement SafetyButtonFragmentFactory. It is held before the immediate
        // clear, which removes this screen from it.
        val host = alarmActivity
        host.clearBackStack(true)
        val fragment = (host as SafetyButtonFragmentFactory).createSafetyButtonFragment(operation = operation)
        host.attachFragment(fragment, true, true)
    }

    /**
     * Full-screen, without the bottom navigation bar.
     */
    override fun isFullscreen() = true

    override fun showBottomNavigationView() = false

    companion object {
        private const val OPERATION_ID_KEY = "OPERATION_ID"
        private const val CHECK_IN_ID_KEY = "CHECK_IN_ID"
        private const val EDITED_CHECK_IN_KEY = "EDITED_CHECK_IN"

        /**
         * The operation is stored by ordinal, so CheckInOperation's declaration order must be the
         * same when the value is read back. The edited check-in key is written only when one is
         * given.
         */
        fun newInstance(
            operation: CheckInOperation,
            checkInId: Int,
            editedCheckIn: SafetyButtonCheckInRequestModel? = null,
        ) = CheckInEnterPinFragment().apply {
            val bundle = Bundle()
            bundle.putInt(OPERATION_ID_KEY, operation.ordinal)
            bundle.putInt(CHECK_IN_ID_KEY, checkInId)
            editedCheckIn?.let {
                bundle.putParcelable(EDITED_CHECK_IN_KEY, it)
            }
            arguments = bundle
        }
    }
}
