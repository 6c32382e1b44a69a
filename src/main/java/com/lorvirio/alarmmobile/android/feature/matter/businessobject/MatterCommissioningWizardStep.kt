/*
 * Lists every wizard step and, for the steps that wait on the hub, derives three rules from the
 * current step. completionCriteria is matched loosely against incoming CommissioningSessionMessage
 * values to finish the step. alternateCriteriaToStepMap sends each matching failure or readiness
 * message to an error step. timeoutStep is where the wizard goes when no message arrives in time.
 * Six steps define all three rules: CheckMatterReadiness, InputWifiCredentials, ScanningForDevice,
 * ValidatingDevice, ConfiguringDeviceSettings and ConnectingDeviceToSystem. Every other step
 * returns null for each, so it does not wait on hub messages.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The steps of the Matter commissioning wizard: 11 primary steps (their order is kept by
 * MatterCommissioningWizardStepFactory) and the secondary steps beside them (errors, the declined
 * confirmation and the panel's Wi-Fi page). A step waiting on the hub's async messages names the
 * message that completes it ([completionCriteria]), the messages that send the wizard elsewhere
 * ([alternateCriteriaToStepMap]) and where its timer leads ([timeoutStep]).
 */
@Parcelize
enum class MatterCommissioningWizardStep : Parcelable {
    CreateSessionId,
    CheckMatterReadiness,
    CollectOnboardingPayload,
    ConfirmDevice,
    NameDevice,
    InputWifiCredentials,
    ScanningForDevice,
    ValidatingDevice,
    ConfiguringDeviceSettings,
    ConnectingDeviceToSystem,
    Success,
    /**
     * The secondary steps start here; nothing below has criteria or a timeout.
     */
    ConfirmDeviceDeclined,
    PanelWifiWebView,
    UnknownError,
    RequestFailedError,
    FabricNotInitialized,
    SystemConnectionFailed,
    PairingFailedToStart,
    ValidatingDeviceTimerExpired,
    ConfiguringDeviceSettingsTimerExpired,
    ConnectingDeviceToSystemTimerExpired,
    DeviceTypeNotSupportedByServicePlan,
    DeviceTypeNotSupportedByAnyAdcFirmware,
    DeviceTypeNotSupportedByOutdatedFirmware,
    DeviceTypeNotSupportedThread,
    DeviceNotFound,
    ConnectionFailed,
    MaximumMatterServicesReached,
    DeviceAuthenticityError,
    DclUnavailableError;

    /**
     * CheckMatterReadiness times out to the generic UnknownError, and InputWifiCredentials to
     * PairingFailedToStart; the three middle steps have their own timer-expired steps.
     */
    val timeoutStep: MatterCommissioningWizardStep?
        get() = when (this) {
            CheckMatterReadiness -> UnknownError
            InputWifiCredentials -> PairingFailedToStart
            ScanningForDevice -> DeviceNotFound
            ValidatingDevice -> ValidatingDeviceTimerExpired
            ConfiguringDeviceSettings -> ConfiguringDeviceSettingsTimerExpired
            ConnectingDeviceToSystem -> ConnectingDeviceToSystemTimerExpired
            else -> null
        }

    /**
     * Each criterion sets one field only, so other fields in the message are ignored. For example,
     * ProgressMessage(pairingStatus=Started, progress=DeviceValidated) completes ValidatingDevice.
     */
    val completionCriteria: CommissioningSessionMessage?
        get() = when (this) {
            CheckMatterReadiness -> ReadinessMessage(isReady = true)
            // Wi-Fi entry is done once pairing has started, not when a device is found.
            InputWifiCredentials -> ProgressMessage(pairingStatus = PairingStatusEnum.Started)
            ScanningForDevice -> ProgressMessage(progress = CommissioningProgressEnum.DeviceFound)
            ValidatingDevice -> ProgressMessage(progress = CommissioningProgressEnum.DeviceValidated)
            ConfiguringDeviceSettings -> ProgressMessage(progress = CommissioningProgressEnum.DeviceConfigured)
            ConnectingDeviceToSystem -> ProgressMessage(pairingStatus = PairingStatusEnum.Paired)
            else -> null
        }

    /**
     * A readiness message with isReady=false and status FabricNotInitialized matches both keys;
     * mapOf keeps insertion order, with FabricNotInitialized first.
     */
    val alternateCriteriaToStepMap: Map<CommissioningSessionMessage, MatterCommissioningWizardStep>?
        get() = when (this) {
            CheckMatterReadiness -> mapOf(
                ReadinessMessage(matterReadinessStatus = MatterReadinessStatus.FabricNotInitialized) to FabricNotInitialized,
                ReadinessMessage(isReady = false) to UnknownError,
            )
            InputWifiCredentials -> failures(FailureReasonEnum.PairingFailedToStart to PairingFailedToStart)
            ScanningForDevice -> failures(FailureReasonEnum.DeviceNotFound to DeviceNotFound)
            ValidatingDevice -> failures(
                FailureReasonEnum.DeviceAuthenticityError to DeviceAuthenticityError,
                FailureReasonEnum.DclUnavailable to DclUnavailableError,
                FailureReasonEnum.DeviceTypeNotSupportedByServicePlan to DeviceTypeNotSupportedByServicePlan,
                FailureReasonEnum.DeviceTypeNotSupportedByAnyAdcFirmware to DeviceTypeNotSupportedByAnyAdcFirmware,
                FailureReasonEnum.DeviceTypeNotSupportedByOutdatedFirmware to DeviceTypeNotSupportedByOutdatedFirmware,
                FailureReasonEnum.DeviceTypeNotSupportedThread to DeviceTypeNotSupportedThread,
                FailureReasonEnum.MaximumMatterServicesReached to MaximumMatterServicesReached,
            )
            ConfiguringDeviceSettings -> failures(FailureReasonEnum.ConnectionFailed to ConnectionFailed)
            ConnectingDeviceToSystem -> failures(FailureReasonEnum.SystemConnectionFailed to SystemConnectionFailed)
            else -> null
        }

    /**
     * Each reason becomes a ProgressMessage with only failureReason set, so it matches whatever
     * pairingStatus and progress the message has. The cast gives the map the declared base key
     * type.
     */
    private fun failures(vararg reasons: Pair<FailureReasonEnum, MatterCommissioningWizardStep>) =
        reasons.associate { (reason, step) -> ProgressMessage(failureReason = reason) as CommissioningSessionMessage to step }
}
