package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting

/**
 * A setting whose value the user types.
 */
class TextSetting(uniqueSettingId: String = "") : BaseSetting(uniqueSettingId)
