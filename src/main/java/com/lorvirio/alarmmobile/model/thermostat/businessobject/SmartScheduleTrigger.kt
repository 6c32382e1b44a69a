package com.lorvirio.alarmmobile.model.thermostat.businessobject

/**
 * A smart schedule trigger ("ssti"): what switches the thermostat to a preset, and its description.
 */
class SmartScheduleTrigger {
    var triggerType: Int = 0
    var description: String = ""
    var extraDescriptionData: String = ""
    var shouldRedirect: Boolean = false
    var presetType: SchedulePresetModeEnum = SchedulePresetModeEnum.Away
}
