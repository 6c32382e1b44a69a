package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject

/**
 * One setting of a device settings list, known by the id the server gives it.
 */
open class BaseSetting(var uniqueSettingId: String = "")
