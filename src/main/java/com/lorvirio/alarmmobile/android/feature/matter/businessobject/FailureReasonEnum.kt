/*
 * Failure reasons carried by a ProgressMessage; MatterCommissioningWizardStep maps most of them to
 * error steps.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

/** Why the hub reports a commissioning as failed. */
enum class FailureReasonEnum {
    /**
     * TimerExpired and CancellationFailed have no entry in MatterCommissioningWizardStep's failure
     * maps.
     */
    TimerExpired,
    CancellationFailed,
    PairingFailedToStart,
    DeviceNotFound,
    DeviceAuthenticityError,
    DclUnavailable,
    DeviceTypeNotSupportedByServicePlan,
    DeviceTypeNotSupportedByAnyAdcFirmware,
    DeviceTypeNotSupportedByOutdatedFirmware,
    DeviceTypeNotSupportedThread,
    MaximumMatterServicesReached,
    ConnectionFailed,
    SystemConnectionFailed
}
