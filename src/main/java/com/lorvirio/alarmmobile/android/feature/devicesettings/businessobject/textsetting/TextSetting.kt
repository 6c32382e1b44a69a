package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting

/**
 * A setting whose value the user types, shown under [name] with its current [value], typed with
 * the keyboard and formatting of [keyboardType].
 */
class TextSetting(
    uniqueSettingId: String = "",
    var name: String = "",
    var value: String = "",
    var keyboardType: KeyboardTypeEnum = KeyboardTypeEnum.TEXT,
) : BaseSetting(uniqueSettingId)
