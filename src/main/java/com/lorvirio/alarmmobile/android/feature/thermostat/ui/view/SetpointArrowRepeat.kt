/*
 * Drives a press-and-hold setpoint arrow as a coroutine. It takes one step at once and pauses 1000
 * ms, then takes a step with long-press haptics every 250 ms while the arrow stays enabled. Each
 * step changes the adapter's target and redisplays it.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.graphics.BlurMaskFilter
import android.graphics.MaskFilter
import android.view.HapticFeedbackConstants
import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Applies the setpoint action once, then keeps repeating it while the arrow stays enabled,
 * and finally sends the resulting setpoint command.
 */
internal suspend fun CoroutineScope.runSetpointArrowRepeat(
    setpointAction: () -> Unit,
    impl: ThermostatDeviceViewV2Impl,
    targetSetpointTint: Int,
    ambientTemperatureBlur: MaskFilter?,
    setpointArrow: View
) {
    setpointAction()
    impl.displaySetpointTargetTemperature(
        impl.thermostatStateAdapter.targetSetpointValue,
        targetSetpointTint
    )

    // The target text starts blurred at radius 64 and animates sharp only when no ambient blur is
    // passed in.
    if (ambientTemperatureBlur == null) {
        impl.setpointTargetTemperature.paint.maskFilter = BlurMaskFilter(64f, BlurMaskFilter.Blur.NORMAL)
        impl.startUnblurAnimation(impl.setpointTargetTemperature)
    }

    // Example: a 2.1 s hold takes steps near 0, 1.0, 1.25, 1.5, 1.75 and 2.0 s, six in all.
    delay(1000)

    while(isActive && setpointArrow.isEnabled) {
        impl.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        setpointAction()
        impl.displaySetpointTargetTemperature(
            impl.thermostatStateAdapter.targetSetpointValue,
            targetSetpointTint
        )
        delay(250)
    }

    // Cancellation during a delay throws CancellationException, so this call then never runs.
    impl.thermostatStateAdapter.executeSetpointCommand()
}
