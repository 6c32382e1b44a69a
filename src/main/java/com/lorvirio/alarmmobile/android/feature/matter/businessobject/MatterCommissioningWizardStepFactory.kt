/*
 * Maps each commissioning wizard step to a lambda that builds the fragment shown for it. The steps
 * fall into an ordered main flow and a set of side steps: error screens, a declined-confirmation
 * screen and a panel Wi-Fi web view. The main map's insertion order is the step sequence handed to
 * callers. Both maps are merged so that getFragment can build a new fragment for any registered
 * step.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.BaseDeviceCommissioningErrorFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.CollectOnboardingPayloadFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.CommissioningSuccessFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.ConfirmDeviceFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.InputWifiCredentialsFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.MatterBaseLoadingFragment
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.NameMatterDeviceFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

import java.util.NoSuchElementException

/**
 * Holds no mutable state, and every map is built once when the factory is constructed.
 */
class MatterCommissioningWizardStepFactory {

    /**
     * mapOf keeps insertion order, so the entries' order here is the wizard order, from
     * CreateSessionId to Success. The loading steps share MatterBaseLoadingFragment, and the step
     * passed in tells them apart.
     */
    private val primaryOrderedStepsToFragmentFactoryMap: Map<MatterCommissioningWizardStep, () -> AlarmFragment> = mapOf(
        MatterCommissioningWizardStep.CreateSessionId to { MatterBaseLoadingFragment.newInstance(MatterCommissioningWizardStep.CreateSessionId) },
        MatterCommissioningWizardStep.CheckMatterReadiness to { MatterBaseLoadingFragment.newInstance(MatterCommissioningWizardStep.CheckMatterReadiness) },
        MatterCommissioningWizardStep.CollectOnboardingPayload to { CollectOnboardingPayloadFragment.newInstance() },
        MatterCommissioningWizardStep.ConfirmDevice to { ConfirmDeviceFragment.newInstance() },
        MatterCommissioningWizardStep.NameDevice to { NameMatterDeviceFragment.newInstance() },
        MatterCommissioningWizardStep.InputWifiCredentials to { InputWifiCredentialsFragment.newInstance() },
        MatterCommissioningWizardStep.ScanningForDevice to { MatterBaseLoadingFragment.newInstance(MatterCommissioningWizardStep.ScanningForDevice) },
        MatterCommissioningWizardStep.ValidatingDevice to { MatterBaseLoadingFragment.newInstance(MatterCommissioningWizardStep.ValidatingDevice) },
        MatterCommissioningWizardStep.ConfiguringDeviceSettings to { MatterBaseLoadingFragment.newInstance(MatterCommissioningWizardStep.ConfiguringDeviceSettings) },
        MatterCommissioningWizardStep.ConnectingDeviceToSystem to { MatterBaseLoadingFragment.newInstance(MatterCommissioningWizardStep.ConnectingDeviceToSystem) },
        MatterCommissioningWizardStep.Success to { CommissioningSuccessFragment.newInstance() },
    )
    /**
     * Snapshot of the eleven main keys in insertion order, so moving or adding an entry in the map
     * above changes this sequence.
     */
    private val orderedPrimarySteps = primaryOrderedStepsToFragmentFactoryMap.keys.toList()

    /**
     * Seventeen error steps each get a BaseDeviceCommissioningErrorFragment built with that same
     * step, captured per entry by associateWith. The map plus adds two entries with their own
     * fragments.
     */
    private val secondaryStepsToFragmentFactoryMap: Map<MatterCommissioningWizardStep, () -> AlarmFragment> = listOf(
        MatterCommissioningWizardStep.UnknownError,
        MatterCommissioningWizardStep.RequestFailedError,
        MatterCommissioningWizardStep.FabricNotInitialized,
        MatterCommissioningWizardStep.SystemConnectionFailed,
        MatterCommissioningWizardStep.PairingFailedToStart,
        MatterCommissioningWizardStep.ValidatingDeviceTimerExpired,
        MatterCommissioningWizardStep.ConfiguringDeviceSettingsTimerExpired,
        MatterCommissioningWizardStep.ConnectingDeviceToSystemTimerExpired,
        MatterCommissioningWizardStep.DeviceTypeNotSupportedByServicePlan,
        MatterCommissioningWizardStep.DeviceTypeNotSupportedByAnyAdcFirmware,
        MatterCommissioningWizardStep.DeviceTypeNotSupportedByOutdatedFirmware,
        MatterCommissioningWizardStep.DeviceTypeNotSupportedThread,
        MatterCommissioningWizardStep.DeviceNotFound,
        MatterCommissioningWizardStep.ConnectionFailed,
        MatterCommissioningWizardStep.MaximumMatterServicesReached,
        MatterCommissioningWizardStep.DeviceAuthenticityError,
        MatterCommissioningWizardStep.DclUnavailableError,
    ).associateWith { step ->
        return@associateWith { BaseDeviceCommissioningErrorFragment.newInstance(step) }
    } + mapOf(
        MatterCommissioningWizardStep.ConfirmDeviceDeclined to { ConfirmDeviceFragment.newInstance() },
        MatterCommissioningWizardStep.PanelWifiWebView to {
            // Opens the PANEL_WIFI_SETTINGS page with the add-device title, and the three booleans
            // are passed positionally as given.
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.PANEL_WIFI_SETTINGS,
                R.string.matter_add_device,
                true,
                false,
                true,
            )
        },
    )

    /**
     * On a duplicate key the right-hand map wins, so a step listed in both maps would use its
     * side-step factory. No step is listed in both today.
     */
    private val combinedStepsToFragmentFactoryMap = primaryOrderedStepsToFragmentFactoryMap + secondaryStepsToFragmentFactoryMap

    /**
     * Returns the same list on every call, and it holds only the main steps, never the error or
     * side steps.
     */
    fun getOrderedPrimarySteps(): List<MatterCommissioningWizardStep> = orderedPrimarySteps

    fun getFragment(step: MatterCommissioningWizardStep): AlarmFragment {
        // Any step missing from both maps, such as a newly added step that was never registered
        // here, fails fast instead of returning null.
        val createFragment = combinedStepsToFragmentFactoryMap[step]
            ?: throw NoSuchElementException("No fragment found for $step")
        // Runs the factory, so two calls for the same step return two separate fragment instances.
        return createFragment()
    }
}
