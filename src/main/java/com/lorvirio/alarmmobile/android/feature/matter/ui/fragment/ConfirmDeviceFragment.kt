/*
 * Shows a device's image and product name in one step of the commissioning wizard, and passes the
 * user's confirm, try-again and back actions to the presenter. The presenter is built in
 * createPresenter from the application and a new CommissioningSessionDependencyProvider, and it
 * fills the screen through loadImage and setProductName. The navigator is delegated to a navigator
 * delegate that is attached in onAttach and detached in onDetach, so it is only usable between
 * those two calls. The presenter's state goes into the fragment's saved bundle and is handed back
 * after the view state is restored.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MatterConfirmDeviceFragmentBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.ConfirmDevicePresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.ConfirmDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.handler.MatterWizardBackPressedHandler
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.ConfirmDeviceView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.bumptech.glide.Glide

class ConfirmDeviceFragment :
    BaseInstallationFragmentV2MVP<ConfirmDevicePresenter>(),
    ConfirmDeviceView {

    private val binding by viewBinding(MatterConfirmDeviceFragmentBinding::bind)
    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()

    /**
     * Every read goes through navigatorDelegate, so what this returns depends on whether the
     * delegate's onAttach or onDetach ran last.
     */
    override val navigator: MatterCommissioningWizardNavigator by navigatorDelegate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigatorDelegate.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            tryAgainButton.setOnClickListener {
                currentPresenter.onTryAgainClicked()
            }
            confirmButton.setOnClickListener {
                currentPresenter.onConfirmClicked()
            }
        }

        // The callback is registered with viewLifecycleOwner, so it is removed when the view is
        // destroyed, and a recreated view does not stack a second handler on top of an old one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            MatterWizardBackPressedHandler { currentPresenter.onBackPressed() }
        )
    }

    override fun onDetach() {
        super.onDetach()
        navigatorDelegate.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes into the same bundle that onViewStateRestored later passes back to
        // it.
        currentPresenter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A null bundle means there is no saved state, so the presenter is only asked to restore
        // when a bundle was saved earlier.
        savedInstanceState?.let { currentPresenter.onRestoreInstanceState(it) }
    }

    override fun getLayoutToInflate(): Int {
        return R.layout.matter_confirm_device_fragment
    }

    override fun loadImage(deviceImageUrl: String) {
        // Glide gets this fragment, so the request is tied to this fragment's lifecycle.
        Glide.with(this)
            .load(deviceImageUrl)
            .into(binding.deviceImage)
    }

    override fun setProductName(productName: String) {
        binding.modelName.text = productName
    }

    override fun hasMenuItem(): Boolean = false

    override fun createPresenter(): ConfirmDevicePresenterImpl {
        return ConfirmDevicePresenterImpl(
            alarmApplication,
            CommissioningSessionDependencyProvider()
        )
    }

    companion object {
        fun newInstance(): ConfirmDeviceFragment {
            return ConfirmDeviceFragment()
        }
    }
}
