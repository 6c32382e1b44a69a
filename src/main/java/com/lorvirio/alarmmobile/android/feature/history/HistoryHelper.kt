/*
 * Picks the glyph constant shown for an event history entry. The item overload copies the item's
 * fields into HistoryHelperParams, optionally replacing the device type, and hands them to the
 * params overload. That overload checks the event source and the video classification category
 * first, then switches on the event type id. Some ids return a constant directly; others defer to
 * helpers keyed on device type and roles, on the event subtype, or on the custom icon through
 * CustomIconAdapter. No function here keeps state, so they can be called in any order.
 */
package com.lorvirio.alarmmobile.android.feature.history

import com.lorvirio.alarmmobile.android.businessobject.EventSubTypeEnum
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.basedevice.CustomIconAdapter
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum

/**
 * @param deviceType overrides the item's device type when not null
 */
fun getEventGlyph(item: EventHistoryItemContract, deviceType: Int? = null): Int {
    // The elvis makes a non-null deviceType argument win over the item's own value; passing 73
    // makes event type 90 resolve to READER_OPEN whatever item.deviceType holds.
    return getEventGlyph(
        HistoryHelperParams(
            item.eventSource,
            item.classificationType,
            item.eventTypeId,
            item.customIcon,
            item.eventSubtype,
            deviceType ?: item.deviceType,
            item.deviceRoles,
            )
        )
}

/**
 * Checks run in a fixed order and the first match returns. Source "C" beats everything, then a
 * classification with an analytics glyph, then source "I", then the event type id. So an "I" event
 * classified PERSON gets VIDEO_ANALYTICS_PERSON, not MENU_IMAGES.
 */
fun getEventGlyph(params: HistoryHelperParams): Int {
    if (("C" == params.eventSource)) {
        return GlyphConstants.COMMAND
    }

    // A null result means the category has no analytics glyph, so control falls through to the
    // remaining checks.
    params.classificationCategoryTypeEnum.getVideoAnalyticsGlyph()?.let {
        return it
    }

    if ("I" == params.eventSource) {
        return GlyphConstants.MENU_IMAGES
    }

    // Maps the event type id to its glyph; unknown ids fall back to the warning glyph
    return when (params.eventTypeId) {
        -1 -> GlyphConstants.NONE_GLYPH
        // Types 0 and 15 use the device type as the receiver for the closed and opened lookups.
        // For example, device type 2 with the DRIVEWAY_SENSOR role gives DRIVEWAY_IDLE for 0 and
        // DRIVEWAY_ACTIVE for 15.
        0 -> params.deviceType.getEventTypeClosedGlyph(params.deviceRoles)
        1 -> GlyphConstants.ALARM
        2 -> GlyphConstants.NONE_GLYPH
        3 -> GlyphConstants.FIRE_PANIC
        17, 18, 86, 201 -> GlyphConstants.MEDICAL_PANIC
        22, 60, 202 -> GlyphConstants.POLICE_PANIC
        73, 172, 203 -> GlyphConstants.SILENT_POLICE_PANIC
        24, 200, 220, 221 -> GlyphConstants.FIRE_PANIC
        210 -> GlyphConstants.MENU_VIDEO
        99 -> GlyphConstants.MENU_IMAGES
        15 -> params.deviceType.getEventTypeOpenedGlyph(params.deviceRoles)
        55 -> GlyphConstants.LOGIN
        8 -> GlyphConstants.SYSTEM_DISARMED
        10 -> GlyphConstants.SYSTEM_ARMED_AWAY
        9 -> GlyphConstants.SYSTEM_ARMED_STAY
        113 -> GlyphConstants.SYSTEM_ARMED_NIGHT
        74 -> GlyphConstants.SYSTEM_ARMING_REMINDER
        // Every business-hour id passes colored = false, so only the monochrome warnings are
        // produced here; 47 gives COMMERCIAL_CLOSED_WARNING and 48 gives COMMERCIAL_OPEN_WARNING.
        47, 48 ->
            getBusinessHourEventTypeGlyph(
                params.eventTypeId,
                false,
            )
        122, 123, 124, 125, 126, 127 ->
            getBusinessHourEventTypeGlyph(
                params.eventTypeId,
                false,
            )
        177 ->
            getBusinessHourEventTypeGlyph(
                params.eventTypeId,
                false,
            )
        31 -> GlyphConstants.CIRCLE_CHECK
        592, 593 -> GlyphConstants.CIRCLE_CHECK_CONFIRM
        42 -> GlyphConstants.NONE_GLYPH
        71, 76, 97 -> GlyphConstants.VIDEO_RECORD
        100 -> GlyphConstants.SENSOR_OPEN
        94, 95 -> GlyphConstants.THERMOSTAT
        105, 120 -> GlyphConstants.THERMOSTAT
        321, 453 -> GlyphConstants.GUNSHOT_DETECTED
        672, 677 -> GlyphConstants.SHOULDER_SEASON_TEST_STARTED
        673, 678 -> GlyphConstants.SHOULDER_SEASON_TEST_PASS
        674, 679 -> GlyphConstants.SHOULDER_SEASON_TEST_WARNING
        675, 681 -> GlyphConstants.SHOULDER_SEASON_TEST_FAILURE
        676, 682 -> GlyphConstants.SHOULDER_SEASON_TEST_INTERRUPTED
        // Device type 73 swaps lock glyphs for reader and access glyphs on types 90 to 92; any
        // other device type, including null, gets the lock glyphs.
        90 -> if (params.deviceType == 73) GlyphConstants.READER_OPEN else GlyphConstants.LOCK_UNLOCKED
        91 -> if (params.deviceType == 73) GlyphConstants.READER_CLOSED else GlyphConstants.LOCK_LOCKED
        92 -> if (params.deviceType == 73) GlyphConstants.USER_CONTROL_ACCESS else GlyphConstants.LOCK_UNLOCKED
        93 -> GlyphConstants.LOCK
        136 -> GlyphConstants.DOORBELL_BUTTON_PRESS
        180 -> GlyphConstants.DOOR_FAILED_ACCESS
        181 -> GlyphConstants.DOOR_FORCED_OPEN
        182 -> GlyphConstants.DOOR_BUZZED_FROM_WEBSITE
        302 -> GlyphConstants.MENU_DOORBELL
        307 -> GlyphConstants.INTERCOM
        137 -> GlyphConstants.CAR_LOWFUEL
        141 -> GlyphConstants.EXIT_LOCATION
        142 -> GlyphConstants.CAR_LOW_BATTERY
        143 -> GlyphConstants.CAR_BATTERY
        144, 145, 147 -> GlyphConstants.CAR
        146 -> GlyphConstants.CAR_CHECK_ENGINE
        148 -> GlyphConstants.CAR_UNAUTHORIZED_MOVEMENT
        149 -> GlyphConstants.CAR_SPEED
        150 -> GlyphConstants.CAR_ACCELERATION
        151 -> GlyphConstants.CAR_HARD_BRAKE
        152, 258 -> GlyphConstants.WATER_METER_LEAK_HD
        153 -> GlyphConstants.WATER_METER_EXTENDED_HD
        631 -> GlyphConstants.SIREN_ON
        632 -> GlyphConstants.SIREN_OFF
        655, 693, 694 -> GlyphConstants.ALARM
        574 -> GlyphConstants.VIDEO_ANALYTICS_UNKNOWN
        // The adapter receives backendImagesEnum, which holds the item's customIcon, so these
        // glyphs follow the icon the device was given.
        315 -> CustomIconAdapter().getCustomIconOnButtonGlyph(params.backendImagesEnum)
        316 -> CustomIconAdapter().getCustomIconOffButtonGlyph(params.backendImagesEnum)
        // Device type 107 shows SHADES_UP; every other device falls back to the custom-icon on
        // glyph that type 315 uses.
        317 -> { if (params.deviceType == 107) {
            GlyphConstants.SHADES_UP
            } else CustomIconAdapter().getCustomIconOnButtonGlyph(params.backendImagesEnum)
        }
        // The raw subtype int goes through EventSubTypeEnum.fromInt first. Unmatched property
        // statuses end as WARNING, while unmatched intercom call subtypes end as NONE_GLYPH.
        390 -> getEventTypePropertyStatusGlyph(EventSubTypeEnum.fromInt(params.eventSubType))
        546, 547, 568 -> getEventTypeVimdCallStatusGlyph(EventSubTypeEnum.fromInt(params.eventSubType))
        else -> GlyphConstants.WARNING
    }
}

/**
 * @param colored determines if glyph is colored or monochrome
 */
fun getBusinessHourEventTypeGlyph(eventTypeId: Int, colored: Boolean): Int {
    // The colored flag only affects the two warning groups. Ids 124 and 127 return the same glyph
    // either way, and an id outside these lists returns WARNING.
    return when (eventTypeId) {
        47,
        177,
        125,
        126,
        ->
            if (colored) GlyphConstants.COMMERCIAL_CLOSE_WARNING_COLORED else GlyphConstants.COMMERCIAL_CLOSED_WARNING
        48,
        122,
        123,
        -> if (colored) GlyphConstants.COMMERCIAL_OPEN_WARNING_COLORED else GlyphConstants.COMMERCIAL_OPEN_WARNING
        124,
        -> GlyphConstants.COMMERCIAL_OPEN
        127,
        -> GlyphConstants.COMMERCIAL_CLOSED
        else -> GlyphConstants.WARNING
    }
}

/**
 * DELIVERY_VEHICLE and VEHICLE share one glyph. Any category not listed yields null so
 * getEventGlyph keeps looking.
 */
private fun ClassificationCategoryTypeEnum.getVideoAnalyticsGlyph(): Int? {
    return when (this) {
        ClassificationCategoryTypeEnum.PERSON -> GlyphConstants.VIDEO_ANALYTICS_PERSON
        ClassificationCategoryTypeEnum.DELIVERY_VEHICLE,
        ClassificationCategoryTypeEnum.VEHICLE,
        -> GlyphConstants.VIDEO_ANALYTICS_FAMILIAR_FEEDBACK
        ClassificationCategoryTypeEnum.UNKNOWN -> GlyphConstants.VIDEO_ANALYTICS_UNKNOWN
        ClassificationCategoryTypeEnum.ANIMAL -> GlyphConstants.VIDEO_ANALYTICS_ANIMAL
        else -> null
    }
}

/**
 * The receiver is a device type. Roles matter only for types 1, 2 and 125, and any unlisted type
 * gets SENSOR_OPEN.
 */
private fun Int.getEventTypeOpenedGlyph(deviceRoles: List<DeviceRoleEnum>): Int {
    return when (this) {
        1 -> if (deviceRoles.contains(DeviceRoleEnum.PULL_APART_SENSOR)) GlyphConstants.MAGNAPULL_OPEN else GlyphConstants.SENSOR_OPEN
        2 -> if (deviceRoles.contains(DeviceRoleEnum.DRIVEWAY_SENSOR)) GlyphConstants.DRIVEWAY_ACTIVE else GlyphConstants.MOTION_ACTIVE
        125 -> if (deviceRoles.contains(DeviceRoleEnum.DRIVEWAY_SENSOR)) GlyphConstants.DRIVEWAY_ACTIVE else GlyphConstants.MOTION_ACTIVE
        11 -> GlyphConstants.MOTION_ACTIVE
        19 -> GlyphConstants.GLASSBREAK_ACTIVE
        30 -> GlyphConstants.MOTION_ACTIVE
        36 -> GlyphConstants.GARAGE_OPEN
        40 -> GlyphConstants.WATER_VALVE_OPEN
        46 -> GlyphConstants.CAR_START
        63 -> GlyphConstants.WATER_VALVE_OPEN
        107 -> GlyphConstants.SHADES_UP
        115 -> GlyphConstants.GATE_OPEN
        else -> GlyphConstants.SENSOR_OPEN
    }
}

/**
 * This mirrors the opened lookup but lacks type 11, so 11 falls to SENSOR_CLOSED here while it
 * maps to MOTION_ACTIVE when opened.
 */
private fun Int.getEventTypeClosedGlyph(deviceRoles: List<DeviceRoleEnum>): Int {
    return when (this) {
        1 -> if (deviceRoles.contains(DeviceRoleEnum.PULL_APART_SENSOR)) GlyphConstants.MAGNAPULL_CLOSED else GlyphConstants.SENSOR_CLOSED
        2 -> if (deviceRoles.contains(DeviceRoleEnum.DRIVEWAY_SENSOR)) GlyphConstants.DRIVEWAY_IDLE else GlyphConstants.MOTION_IDLE
        125 -> if (deviceRoles.contains(DeviceRoleEnum.DRIVEWAY_SENSOR)) GlyphConstants.DRIVEWAY_IDLE else GlyphConstants.MOTION_IDLE
        19 -> GlyphConstants.GLASSBREAK_IDLE
        30 -> GlyphConstants.MOTION_IDLE
        36 -> GlyphConstants.GARAGE_CLOSED
        40 -> GlyphConstants.WATER_VALVE_CLOSED
        46 -> GlyphConstants.CAR_STOP
        63 -> GlyphConstants.WATER_VALVE_CLOSED
        107 -> GlyphConstants.SHADES_DOWN
        115 -> GlyphConstants.GATE_CLOSED
        else -> GlyphConstants.SENSOR_CLOSED
    }
}

/**
 * Only the home, away and sleep subtypes map to mode glyphs; every other subtype returns WARNING.
 */
private fun getEventTypePropertyStatusGlyph(este: EventSubTypeEnum): Int {
    return when (este) {
        EventSubTypeEnum.PROPERTY_STATUS_HOME -> GlyphConstants.MODE_HOME
        EventSubTypeEnum.PROPERTY_STATUS_AWAY -> GlyphConstants.MODE_AWAY
        EventSubTypeEnum.PROPERTY_STATUS_SLEEP -> GlyphConstants.MODE_SLEEP
        else -> GlyphConstants.WARNING
    }
}

/**
 * Subtypes other than missed, buzzed and accepted calls return NONE_GLYPH rather than WARNING.
 */
private fun getEventTypeVimdCallStatusGlyph(este: EventSubTypeEnum): Int {
    return when (este) {
        EventSubTypeEnum.VIDEO_INTERCOM_CALL_END_MISSED_CALL -> GlyphConstants.VIMD_CALL_MISSED
        EventSubTypeEnum.VIDEO_INTERCOM_BUZZ_CALL -> GlyphConstants.VIMD_CALL_BUZZED
        EventSubTypeEnum.VIDEO_INTERCOM_ACCEPT_CALL -> GlyphConstants.VIMD_CALL_ACCEPTED
        else -> GlyphConstants.NONE_GLYPH
    }
}
