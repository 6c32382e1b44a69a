package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup

/**
 * A group of settings (e.g. one home document), known by the id the app gives it, under [name].
 */
class SettingGroup(var uniqueMobileGroupId: String = "", var name: String = "")
