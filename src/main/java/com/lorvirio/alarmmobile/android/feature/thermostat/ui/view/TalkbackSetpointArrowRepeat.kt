package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.graphics.BlurMaskFilter
import android.view.HapticFeedbackConstants
import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * TalkBack variant of the setpoint arrow repeat: blurs the ambient temperature if needed,
 * repeats the setpoint action while the arrow stays enabled, then sends the setpoint command.
 */
internal suspend fun CoroutineScope.runTalkbackSetpointArrowRepeat(
    setpointAction: () -> Unit,
    impl: ThermostatDeviceViewV2Impl,
    targetSetpointTint: Int,
    setpointArrow: View
) {
    setpointAction()
    impl.displaySetpointTargetTemperature(
        impl.thermostatStateAdapter.targetSetpointValue,
        targetSetpointTint
    )

    // The live paint filter is checked here, so the ambient blur over 250 ms and the target unblur
    // run only once per blur state.
    if (impl.ambientTemperature.paint.maskFilter == null) {
        impl.startBlurAnimation(impl.ambientTemperature, 250L)
        impl.setpointTargetTemperature.paint.maskFilter = BlurMaskFilter(64f, BlurMaskFilter.Blur.NORMAL)
        impl.startUnblurAnimation(impl.setpointTargetTemperature)
    }

    delay(1000)
    while(isActive && setpointArrow.isEnabled) {
        impl.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        // Each repeated step redisplays the target temperature.
        setpointAction()
        impl.displaySetpointTargetTemperature(
            impl.thermostatStateAdapter.targetSetpointValue,
            targetSetpointTint
        )
        delay(250)
    }

    // One command covers the whole hold.
    impl.thermostatStateAdapter.executeSetpointCommand()
}
