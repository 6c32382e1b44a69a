/*
 * Maps integer thermostat mode codes to enum entries; isHeatMode treats both HEAT_MODE (1) and
 * AUX_HEAT_MODE (4) as heating.
 */
package com.lorvirio.alarmmobile.model.thermostat.businessobject

enum class ThermostatTemperatureModeEnum (val value: Int, private val metricString: String ) {
    OFF_MODE(0,"Off_Mode"),
    HEAT_MODE(1,"Head_Mode"),
    COOL_MODE(2,"Cool_Mode"),
    AUTO_MODE(3,"Auto_Mode"),
    AUX_HEAT_MODE(4,"Aux_Heat_Mode");


    companion object {
        fun isHeatMode(theMode:Int):Boolean{
            if(theMode == HEAT_MODE.value || theMode == AUX_HEAT_MODE.value) {
                return true
            }
            return false
        }


        @JvmStatic
        fun fromInt(value: Int): ThermostatTemperatureModeEnum {
            // Any code with no matching entry, such as 7 or -1, returns OFF_MODE instead of
            // throwing.
            return entries.firstOrNull { it.value == value } ?: OFF_MODE
        }
    }
}
