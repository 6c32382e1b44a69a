package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting

/**
 * A setting whose value the user types, shown under [name] with its current [value].
 */
class TextSetting(uniqueSettingId: String = "", var name: String = "", var value: String = "") : BaseSetting(uniqueSettingId)
