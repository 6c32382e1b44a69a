/*
 * One fragment class serves several loading steps of a Matter commissioning wizard, and the step
 * passed in its arguments decides which presenter it builds. The step is read in onCreate and also
 * added to the presenter key, so each step gets a different key. Navigation goes through a
 * delegate that is attached and detached along with the fragment's context. Back presses, saved
 * state and progress-bar visibility are handed to the current presenter, which fills the title and
 * description through setTitleText and setDescriptionText. Only the CreateSessionId step also
 * reads device data from the host activity's intent.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MatterBaseLoadingFragmentBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterMultiAdminDevice
import com.lorvirio.alarmmobile.android.feature.matter.delegate.MatterCommissioningWizardNavigatorDelegate
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.presenter.CheckMatterReadinessPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.ConfiguringDeviceSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.ConnectingDeviceToSystemPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.CreateSessionIdPresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterBaseLoadingPresenter
import com.lorvirio.alarmmobile.android.feature.matter.presenter.ScanningForDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.presenter.ValidatingDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.ui.handler.MatterWizardBackPressedHandler
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterBaseLoadingView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.android.gms.home.matter.commissioning.SharedDeviceData

class MatterBaseLoadingFragment : BaseInstallationFragmentV2MVP<MatterBaseLoadingPresenter>(), MatterBaseLoadingView {
    private val binding by viewBinding(MatterBaseLoadingFragmentBinding::bind)
    private val navigatorDelegate = MatterCommissioningWizardNavigatorDelegate()
    /**
     * This is set only when arguments exist, so the fragment must be created with arguments, as
     * newInstance does, before getPresenterKey or createPresenter read it.
     */
    private lateinit var matterCommissioningWizardStep: MatterCommissioningWizardStep

    override val navigator: MatterCommissioningWizardNavigator by navigatorDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            // A missing step parcelable falls back to UnknownError, which createPresenter turns
            // into a null presenter through its else branch.
            matterCommissioningWizardStep =
                BundleCompat.getParcelable(
                    it,
                    "EXTRA_MATTER_COMMISSIONING_WIZARD_STEP",
                    MatterCommissioningWizardStep::class.java
                ) ?: MatterCommissioningWizardStep.UnknownError
        }

        // The step is assigned before super.onCreate, so it is already set if the base class asks
        // for the presenter key or the presenter during its own onCreate.
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The delegate gets the context right after the base attach and gives it up in onDetach,
        // so the navigator follows the fragment's attachment.
        navigatorDelegate.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and does not pile up when the view is created again.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, MatterWizardBackPressedHandler {
            currentPresenter.onBackPressed()
        })
    }

    override fun onDetach() {
        super.onDetach()
        navigatorDelegate.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The presenter's state is written after the base class state, into the same bundle.
        currentPresenter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The bundle is null on a first start, so the presenter restores state only when the
        // fragment is recreated.
        savedInstanceState?.let { currentPresenter.onRestoreInstanceState(it) }
    }

    override fun getLayoutToInflate(): Int {
        return R.layout.matter_base_loading_fragment
    }

    override fun showProgressBar(): Boolean {
        return currentPresenter.shouldShowProgressBar()
    }

    override fun getPresenterKey(): String {
        // The step's string form is added to the base key, so for example ScanningForDevice and
        // ValidatingDevice get different keys in the same activity.
        return super.getPresenterKey() + matterCommissioningWizardStep
    }

    override fun createPresenter(): BaseInstallationPresenterV2? {
        // Each listed step gets its own presenter with a new
        // CommissioningSessionDependencyProvider; UnknownError and any other step return null.
        return when (matterCommissioningWizardStep) {
            MatterCommissioningWizardStep.CreateSessionId -> {
                val alarmApplication = alarmApplication
                // This is null unless the activity was started with the commission-device action
                // and its shared device data could be read.
                val deviceToAdd = getMatterMultiAdminDeviceFromIntent(activity?.intent)
                val dependencyProvider = CommissioningSessionDependencyProvider()
                CreateSessionIdPresenterImpl(alarmApplication, deviceToAdd, dependencyProvider)
            }
            MatterCommissioningWizardStep.CheckMatterReadiness -> {
                val alarmApplication = alarmApplication
                val dependencyProvider = CommissioningSessionDependencyProvider()
                CheckMatterReadinessPresenterImpl(alarmApplication, dependencyProvider)
            }
            MatterCommissioningWizardStep.ScanningForDevice -> {
                val alarmApplication = alarmApplication
                val dependencyProvider = CommissioningSessionDependencyProvider()
                ScanningForDevicePresenterImpl(alarmApplication, dependencyProvider)
            }
            MatterCommissioningWizardStep.ValidatingDevice -> {
                val alarmApplication = alarmApplication
                val dependencyProvider = CommissioningSessionDependencyProvider()
                ValidatingDevicePresenterImpl(alarmApplication, dependencyProvider)
            }
            MatterCommissioningWizardStep.ConfiguringDeviceSettings -> {
                val alarmApplication = alarmApplication
                val dependencyProvider = CommissioningSessionDependencyProvider()
                ConfiguringDeviceSettingsPresenterImpl(alarmApplication, dependencyProvider)
            }
            MatterCommissioningWizardStep.ConnectingDeviceToSystem -> {
                val alarmApplication = alarmApplication
                val dependencyProvider = CommissioningSessionDependencyProvider()
                ConnectingDeviceToSystemPresenterImpl(alarmApplication, dependencyProvider)
            }
            else -> null
        }
    }

    override fun hasMenuItem(): Boolean {
        return false
    }

    private fun getMatterMultiAdminDeviceFromIntent(intent: Intent?): MatterMultiAdminDevice? {
        // With no intent there is nothing to read, so there is no device.
        intent ?: return null

        // Only intents with the commission-device action are read; if SharedDeviceData rejects
        // one, the exception is logged and null is returned instead of letting it propagate.
        val sharedDevice = intent.takeIf { it.action == "com.google.android.gms.home.matter.ACTION_COMMISSION_DEVICE" }?.let {
            try {
                SharedDeviceData.fromIntent(intent)
            } catch (ex: SharedDeviceData.InvalidSharedDeviceDataException) {
                BaseLogger.e(ex, "Failed to extract SharedDeviceData from intent $intent")
                null
            }
        }

        // Three fields are copied from the shared data: the name, the manual pairing code and the
        // time the commissioning window expires.
        return sharedDevice?.let {
            MatterMultiAdminDevice(
                name = sharedDevice.deviceName,
                manualPairingCode = sharedDevice.manualPairingCode,
                commissioningWindowExpirationTimeMillis = sharedDevice.commissioningWindowExpirationMillis
            )
        }
    }

    override fun setTitleText(resourceId: Int) {
        // When the fragment is not attached, context is null and the title is set to null text.
        binding.matterLoadingTitle.text = context?.getString(resourceId)
    }

    override fun setDescriptionText(resourceId: Int) {
        binding.matterLoadingDescriptionText.text = context?.getString(resourceId)
    }

    companion object {
        /**
         * The argument key has to match the one read in onCreate, otherwise the step falls back to
         * UnknownError.
         */
        fun newInstance(matterCommissioningWizardStep: MatterCommissioningWizardStep): MatterBaseLoadingFragment {
            val fragment = MatterBaseLoadingFragment()
            val args = Bundle()

            args.putParcelable("EXTRA_MATTER_COMMISSIONING_WIZARD_STEP", matterCommissioningWizardStep)
            fragment.arguments = args

            return fragment
        }
    }
}
