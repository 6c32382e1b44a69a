/*
 * Collects a device's onboarding payload and forwards every user action to its presenter, which
 * answers through this file's view methods. The QR path launches the barcode scanner through an
 * activity-result launcher and passes back the string it returns. The manual path forwards each
 * text change and submits the field's text on the keyboard's Done action or on the Next button.
 * The navigator is the attached activity, reached through a delegate, and the back press goes to
 * the presenter. After a state restore, the restored manual code is handed back to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.core.widget.doAfterTextChanged
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MatterCollectOnboardingPayloadFragmentBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject.InstallationProgressBarStateManagerImpl
import com.lorvirio.alarmmobile.android.feature.matter.client.CollectOnboardingPayloadClient
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.CollectOnboardingPayloadPresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.CollectOnboardingPayloadPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.handler.MatterWizardBackPressedHandler
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.CollectOnboardingPayloadView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivityV2
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * The wizard step that takes the device's onboarding payload: a QR code scanned with the
 * camera, or the manual pairing code.
 */
class CollectOnboardingPayloadFragment :
    AlarmMvpFragment<CollectOnboardingPayloadClient, CollectOnboardingPayloadView, CollectOnboardingPayloadPresenter>(
        R.layout.matter_collect_onboarding_payload_fragment
    ),
    CollectOnboardingPayloadView {

    private val binding by viewBinding(MatterCollectOnboardingPayloadFragmentBinding::bind)
    /**
     * Is updated in onAttach and onDetach. Between those calls, navigator reads return the
     * attached activity.
     */
    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()

    /**
     * Throws IllegalStateException when read while the fragment is not attached to a wizard
     * activity.
     */
    override val navigator: MatterCommissioningWizardNavigator by navigatorDelegate

    /**
     * Registered as a field initializer because AndroidX requires activity-result launchers to be
     * registered before the fragment is created.
     */
    private val qrCodeScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val qrCode = result.data?.getStringExtra("BARCODE_SCAN_RESULT")
        // A non-OK result, such as a cancelled scan, or a missing BARCODE_SCAN_RESULT extra is
        // ignored, so the presenter hears only returned codes. This fragment does not check the
        // code's content.
        if (result.resultCode == Activity.RESULT_OK && qrCode != null) {
            presenter.onQrCodeScanned(qrCode)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super. If the host activity is not a wizard navigator, the delegate stays
        // null and navigator reads throw.
        navigatorDelegate.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        navigatorDelegate.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scan button is a Compose Button placed in a ComposeView inside the view-based
        // layout. Its click only notifies the presenter.
        binding.scanQrCodeComposeView.setContent {
            Button(onClick = { presenter.scanQrCodeClicked() }) {
                Text(stringResource(R.string.matter_scan_qr_code))
            }
        }
        // The presenter decides whether to expand, through
        // toggleExpansionOfManualPairingCodeSection or expandManualPairingCodeSection.
        binding.manualPairingCodeInputExpander.setOnClickListener { presenter.manualPairingCodeExpanderClicked() }
        // Sends the full current text after every edit, not just the change.
        binding.manualPairingCodeInput.doAfterTextChanged { presenter.onManualPairingCodeChanged(it.toString()) }
        // Only IME_ACTION_DONE submits. Because the listener returns true, every editor action
        // counts as handled, so other actions do nothing here.
        binding.manualPairingCodeInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Reads the field rather than the listener's arguments, so Done and the Next
                // button submit the same text.
                presenter.onManualPairingCodeSubmitted(binding.manualPairingCodeInput.text.toString())
            }
            true
        }
        binding.nextButton.setOnClickListener {
            presenter.onManualPairingCodeSubmitted(binding.manualPairingCodeInput.text.toString())
        }
        // Tied to viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, MatterWizardBackPressedHandler {
            presenter.onBackPressed()
        })
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs only on a real restore. On a fresh start savedInstanceState is null and nothing is
        // sent; otherwise the field already holds its restored text, which goes to the presenter.
        savedInstanceState?.let { presenter.onManualPairingCodeReloaded(binding.manualPairingCodeInput.text.toString()) }
    }

    /**
     * Builds new collaborators on every call. InstallationProgressBarStateManagerImpl is the only
     * one taken from getInstance.
     */
    override fun createPresenter(): CollectOnboardingPayloadPresenter = CollectOnboardingPayloadPresenterImpl(
        alarmApplication,
        MultiSystemAccessManager(),
        RequestProcessor(),
        CommissioningSessionDependencyProvider(),
        InstallationProgressBarStateManagerImpl.getInstance(),
    )

    override fun hasTitle(): Boolean = true

    /**
     * Used as the screen's title because hasTitle returns true.
     */
    override fun getTitleResource(): Int = R.string.matter_add_device

    override fun launchQrCodeScanner() {
        // Asks for a camera-based QR code scan. The result comes back through qrCodeScanLauncher.
        qrCodeScanLauncher.launch(
            BarcodeScanActivityV2.newInstanceIntent(
                requireContext(), ParseBarcodeScanType.Camera, BarcodeScanCodeType.QRCODE, "", "", null
            )
        )
    }

    override fun launchInvalidQrCodeDialog() {
        // Shows the invalid-QR-code title and message in the base fragment's generic dialog.
        showGenericFragmentDialog(R.string.matter_invalid_qr_code_title, R.string.matter_invalid_qr_code_message)
    }

    override fun toggleExpansionOfManualPairingCodeSection() {
        val container = binding.manualPairingCodeExpandableContainer
        // Switches between VISIBLE and GONE. Any state other than VISIBLE, INVISIBLE included,
        // becomes VISIBLE.
        container.visibility = if (container.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun expandManualPairingCodeSection() {
        // Unlike the toggle, this can only open the section. Calling it while the section is open
        // changes nothing.
        binding.manualPairingCodeExpandableContainer.visibility = View.VISIBLE
    }

    override fun setNextButtonClickableState(isEnabled: Boolean) {
        binding.nextButton.setEnabledAndAlpha(isEnabled)
    }

    override fun showHideManualPairingCodeError(show: Boolean) {
        // Uses GONE rather than INVISIBLE, so the hidden error takes up no space in the layout.
        binding.manualPairingCodeError.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Takes no arguments. Everything the screen needs comes from the presenter and the shared
         * session repository.
         */
        fun newInstance(): CollectOnboardingPayloadFragment = CollectOnboardingPayloadFragment()
    }
}
