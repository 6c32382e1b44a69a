package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting

/**
 * A group of settings (e.g. one home document), known by the id the app gives it, under [name],
 * with its typed settings [textSettings] and its yes/no settings [toggleSettings] (valued 1 or 0):
 * the rows its settings screen shows.
 */
class SettingGroup(
    var uniqueMobileGroupId: String = "",
    var name: String = "",
    var textSettings: ArrayList<TextSetting> = ArrayList(),
    var toggleSettings: ArrayList<TextSetting> = ArrayList(),
)
