/*
 * The last wizard step after a device is commissioned: it offers to add another Matter device, add
 * another device of any kind or finish, and it hands each choice and the back press to its
 * presenter. The navigator is read through a delegate that is bound to the context in onAttach and
 * released in onDetach. The presenter reaches the wizard through that navigator, so it can only do
 * so while the fragment is attached.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MatterCommissioningSuccessFragmentBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.CommissioningSuccessPresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.CommissioningSuccessPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.handler.MatterWizardBackPressedHandler
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.CommissioningSuccessView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.commonui.util.viewBinding

class CommissioningSuccessFragment : BaseInstallationFragmentV2MVP<CommissioningSuccessPresenter>(), CommissioningSuccessView {

    private val binding by viewBinding(MatterCommissioningSuccessFragmentBinding::bind)
    /**
     * This one delegate object backs the navigator property, so onAttach and onDetach must be
     * forwarded to it.
     */
    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()

    override val navigator: MatterCommissioningWizardNavigator by navigatorDelegate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigatorDelegate.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        navigatorDelegate.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener reads currentPresenter when it is clicked, not when the listener is set.
        binding.addAnotherMatterDeviceButton.setOnClickListener { currentPresenter.onAddAnotherMatterDeviceButtonClicked() }
        binding.addAnotherDeviceButton.setOnClickListener { currentPresenter.onAddAnotherDeviceButtonClicked() }
        binding.doneButton.setOnClickListener { currentPresenter.onDoneButtonClicked() }
        // The callback is registered against viewLifecycleOwner, so it goes away when the view is
        // destroyed. It is created enabled, so while this view exists the presenter handles back
        // instead of the activity's default.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, MatterWizardBackPressedHandler {
            currentPresenter.onBackPressed()
        })
    }

    override fun getLayoutToInflate(): Int = R.layout.matter_commissioning_success_fragment

    override fun hasMenuItem(): Boolean = false

    /**
     * Each presenter gets its own new CommissioningSessionDependencyProvider.
     */
    override fun createPresenter(): CommissioningSuccessPresenterImpl =
        CommissioningSuccessPresenterImpl(alarmApplication, CommissioningSessionDependencyProvider())

    companion object {
        // The fragment takes no arguments, because everything it shows comes from the presenter.
        fun newInstance(): CommissioningSuccessFragment = CommissioningSuccessFragment()
    }
}
