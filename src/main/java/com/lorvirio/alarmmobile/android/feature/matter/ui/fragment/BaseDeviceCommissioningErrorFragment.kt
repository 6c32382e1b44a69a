/*
 * Hosts one error step of the wizard, read from a parcelable argument set by newInstance, and
 * shows it through a presenter chosen by that step. The presenter fills in the title, the message
 * and a list of button models. An inner RecyclerView adapter draws those models as full-width
 * DefaultButtons, and each click runs the model's onClick. The navigator is the attached activity,
 * held by a delegate that is updated in onAttach and onDetach. The system back press is routed to
 * the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MatterBaseErrorFragmentBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DeviceCommissioningErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.BaseDeviceCommissioningErrorPresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.BaseDeviceCommissioningErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterCommissioningProgressTimeoutErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.handler.MatterWizardBackPressedHandler
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.android.view.DefaultButton
import com.lorvirio.alarmmobile.commonui.util.viewBinding

/**
 * The error screen of every error step of the wizard; the step comes in the arguments. The
 * timer-expired steps get the timeout presenter, the others the plain one.
 */
class BaseDeviceCommissioningErrorFragment :
    BaseInstallationFragmentV2MVP<BaseDeviceCommissioningErrorPresenter>(), BaseDeviceCommissioningErrorView {

    private val binding by viewBinding(MatterBaseErrorFragmentBinding::bind)
    /**
     * Must receive onAttach before navigator is read. Reading navigator while the fragment is
     * detached throws IllegalStateException.
     */
    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()

    override val navigator: MatterCommissioningWizardNavigator by navigatorDelegate

    /**
     * Read from the arguments on every access. A missing bundle or a missing entry gives
     * UnknownError, which the plain presenter shows with the generic title and unknown-error
     * message.
     */
    private val errorStep: MatterCommissioningWizardStep
        get() = arguments?.let {
            BundleCompat.getParcelable(it, EXTRA_ERROR_STEP, MatterCommissioningWizardStep::class.java)
        } ?: MatterCommissioningWizardStep.UnknownError

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super. If the activity is not a MatterCommissioningWizardNavigator, the
        // delegate holds null and later reads of navigator throw.
        navigatorDelegate.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the delegate on detach keeps a detached fragment from reaching the old
        // activity. Any read after this throws.
        navigatorDelegate.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is set later by setErrorButtons. This layout manager stacks the buttons
        // vertically.
        binding.matterErrorButtons.layoutManager = LinearLayoutManager(requireContext())
        // Bound to viewLifecycleOwner, so the callback is removed together with the view and is
        // not left over when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, MatterWizardBackPressedHandler {
            currentPresenter.onBackPressed()
        })
    }

    /**
     * Inflates matter_base_error_fragment, which holds the title, message and button list that
     * binding reaches.
     */
    override fun getLayoutToInflate(): Int = R.layout.matter_base_error_fragment

    override fun hasMenuItem(): Boolean = false

    /**
     * Appending the step keeps the presenters of different error steps apart. For example,
     * DeviceNotFound and ConnectionFailed get different keys.
     */
    override fun getPresenterKey(): String = super.getPresenterKey() + errorStep

    /**
     * The three timer-expired steps get the timeout presenter; every other step, UnknownError
     * included, gets the plain one. Each call builds a new CommissioningSessionDependencyProvider,
     * but every provider returns the same CommissioningSessionRepositoryImpl object, so all
     * presenters share one session.
     */
    override fun createPresenter(): BaseInstallationPresenterV2 = when (errorStep) {
        MatterCommissioningWizardStep.ValidatingDeviceTimerExpired,
        MatterCommissioningWizardStep.ConfiguringDeviceSettingsTimerExpired,
        MatterCommissioningWizardStep.ConnectingDeviceToSystemTimerExpired ->
            MatterCommissioningProgressTimeoutErrorPresenterImpl(alarmApplication, CommissioningSessionDependencyProvider(), errorStep)
        else -> BaseDeviceCommissioningErrorPresenterImpl(alarmApplication, CommissioningSessionDependencyProvider(), errorStep)
    }

    override fun setTitle(titleResId: Int) {
        binding.matterErrorTitle.setText(titleResId)
    }

    override fun setErrorMessage(messageResId: Int) {
        binding.matterErrorMessage.setText(messageResId)
    }

    override fun setErrorButtons(buttons: List<DeviceCommissioningErrorButtonModel>) {
        // Each call sets a new adapter that replaces any earlier one, so the whole list is
        // redrawn.
        binding.matterErrorButtons.adapter = ErrorButtonsAdapter(buttons)
    }

    /**
     * Has a single view type: every item is a DefaultButton, and the list is fixed at
     * construction.
     */
    private class ErrorButtonsAdapter(private val buttons: List<DeviceCommissioningErrorButtonModel>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(DefaultButton(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Every bind sets both the text and the listener, so a recycled button never keeps the
            // previous model's click.
            val button = buttons[position]
            (holder.itemView as DefaultButton).apply {
                setText(button.textResId)
                setOnClickListener { button.onClick() }
            }
        }

        override fun getItemCount(): Int = buttons.size
    }

    companion object {
        /**
         * The argument key that newInstance writes and errorStep reads. Both must use this same
         * constant.
         */
        private const val EXTRA_ERROR_STEP = "EXTRA_ERROR_STEP"

        /**
         * Use this factory so the step is stored in the arguments. A fragment created without it
         * shows UnknownError.
         */
        fun newInstance(step: MatterCommissioningWizardStep): BaseDeviceCommissioningErrorFragment =
            BaseDeviceCommissioningErrorFragment().apply {
                arguments = Bundle().apply { putParcelable(EXTRA_ERROR_STEP, step) }
            }
    }
}
