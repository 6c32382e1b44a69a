/*
 * The wizard step that names the device. It fills the name field once, when the view is first
 * created. On Next it stores the trimmed text in the commissioning session, hides the keyboard and
 * reports the NameDevice step as done. The navigator delegate is bound and released with the
 * fragment, and the repository is fetched once, when the fragment is constructed.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MatterNameDeviceFragmentBinding
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The wizard step that names the device: the name starts as the looked-up product name and is
 * kept in the session, which sends it with the Wi-Fi credentials.
 */
class NameMatterDeviceFragment : AlarmFragment(R.layout.matter_name_device_fragment) {

    private val binding by viewBinding(MatterNameDeviceFragmentBinding::bind)
    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()
    private val navigator: MatterCommissioningWizardNavigator by navigatorDelegate
    /**
     * Taken from a new provider at construction; both the prefill and Next read the session and
     * the selected device from it.
     */
    private val repository = CommissioningSessionDependencyProvider().provideCommissioningSessionRepository()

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
        // Only on a fresh start, so a recreated view keeps what the user typed instead of being
        // reset.
        if (savedInstanceState == null) {
            // A session name of "Kitchen" is shown as is; a null session or an empty name ("" →
            // ifEmpty → null) falls back to the selected device's modelName.
            binding.deviceNameInput.setText(repository.commissioningSession?.deviceName?.ifEmpty { null } ?: repository.currentlySelectedDevice.modelName)
        }
        binding.nextButton.setOnClickListener {
            // "  Lamp " is stored as "Lamp". If there is no session, nothing is stored, yet the
            // step still completes. An empty field stores "", which the prefill above treats as no
            // name.
            repository.commissioningSession?.deviceName = binding.deviceNameInput.text.toString().trim()
            hideKeyboard()
            navigator.notifyStepCompleted(MatterCommissioningWizardStep.NameDevice)
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.matter_add_device

    companion object {
        fun newInstance(): NameMatterDeviceFragment = NameMatterDeviceFragment()
    }
}
