/*
 * Keeps an editable pair of cool and heat presets, either of which may be null. The canIncrease
 * and canDecrease methods test one step against a ThermostatSetpointRangeCollection, while the
 * matching increase and decrease methods change the value with no bound check and leave a null
 * preset null. The stringified getters round each preset for display by the step size, and
 * setpointBufferWithinRange tells whether the two presets sit closer than a given gap.
 */
package com.lorvirio.alarmmobile.feature.thermostat.businessobject

import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatSetpointRangeCollection
import kotlin.math.abs
import kotlin.math.roundToInt

class HeatAndCoolPresetCollection(coolPreset: Double?, heatPreset: Double?) {
    var coolPreset: Double? = coolPreset
        private set
    var heatPreset: Double? = heatPreset
        private set

    fun getStringifiedHeatPresetValue(stepValue: Double) = heatPreset?.run {
        roundTemperature(stepValue, this).toString()
    }

    fun getStringifiedCoolPresetValue(stepValue: Double) = coolPreset?.run {
        roundTemperature(stepValue, this).toString()
    }

    /**
     * Only a step of exactly 0.5 rounds to the nearest half: 21.3 doubles to 42.6, rounds to 43
     * and halves to 21.5. Any other step rounds to a whole number, so 21.3 with a step of 1.0
     * gives 21.0.
     */
    private fun roundTemperature(stepValue: Double, temperature: Double) =
        if(stepValue == 0.5) {
            (temperature * 2).roundToInt().toDouble() / 2.0
        } else {
            temperature.roundToInt().toDouble()
        }

    /**
     * True only when both presets exist and their gap is strictly below setpointBuffer: heat 70
     * and cool 72 with a buffer of 3 give true, and a buffer of 2 gives false. A missing preset
     * gives false.
     */
    fun setpointBufferWithinRange(setpointBuffer: Double): Boolean {
        heatPreset?.let {heat->
            coolPreset?.let { cool->
                if(abs(heat - cool) < setpointBuffer) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The bound is exclusive: heat 85 with step 1 and max 86 gives false, because 86 is not less
     * than 86. A null preset or a null max also gives false, and the three other checks follow the
     * same pattern.
     */
    fun canIncreaseHeatPresetValue(range: ThermostatSetpointRangeCollection, stepValue: Double): Boolean {
        heatPreset?.let {
            range.maxHeatTemp?.let { maxHeatTemp->
                if(it + stepValue < maxHeatTemp) {
                    return true
                }
            }
        }
        return false
    }

    fun increaseHeatPresetValue(stepValue: Double) {
        heatPreset = heatPreset?.plus(stepValue)
    }

    fun canDecreaseHeatPresetValue(range: ThermostatSetpointRangeCollection, stepValue: Double): Boolean {
        heatPreset?.let {
            range.minHeatTemp?.let { minHeatTemp->
                if(it - stepValue > minHeatTemp) {
                    return true
                }
            }
        }
        return false
    }

    fun decreaseHeatPresetValue(stepValue: Double) {
        heatPreset = heatPreset?.minus(stepValue)
    }

    fun canIncreaseCoolPresetValue(range: ThermostatSetpointRangeCollection, stepValue: Double): Boolean {
        coolPreset?.let {
            range.maxCoolTemp?.let { maxCoolTemp->
                if(it + stepValue < maxCoolTemp) {
                    return true
                }
            }
        }
        return false
    }

    fun increaseCoolPresetValue(stepValue: Double) {
        coolPreset = coolPreset?.plus(stepValue)
    }

    fun canDecreaseCoolPresetValue(range: ThermostatSetpointRangeCollection, stepValue: Double): Boolean {
        coolPreset?.let {
            range.minCoolTemp?.let { minCoolTemp->
                if(it - stepValue > minCoolTemp) {
                    return true
                }
            }
        }
        return false
    }

    fun decreaseCoolPresetValue(stepValue: Double) {
        coolPreset = coolPreset?.minus(stepValue)
    }
}
