package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting

/**
 * A setting holding a date.
 */
class DatePickerSetting : BaseSetting()
