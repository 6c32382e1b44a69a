/*
 * A reply that takes a device's settings through one setter per kind, so a parser can fill only
 * the kinds it finds. Dropdown, slider, text, date picker and bottom button settings have their
 * own types. Web view, informative text, toggle and photo settings arrive as plain BaseSetting,
 * and both setting groups and bottom button groups are SettingGroup lists.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting

/**
 * A reply that carries a device's settings, kind by kind.
 */
interface DeviceSettingResponse {
    fun setDropdownSettings(dropdownSettings: ArrayList<DropdownSetting>)
    fun setSliderSettings(sliderSettings: ArrayList<SliderSetting>)
    fun setWebViewSettings(webViewSettings: ArrayList<BaseSetting>)
    fun setInformativeTextSettings(informativeTextSettings: ArrayList<BaseSetting>)
    fun setTextSettings(textSettings: ArrayList<TextSetting>)
    fun setToggleSettings(toggleSettings: ArrayList<BaseSetting>)
    fun setSettingGroups(settingGroups: ArrayList<SettingGroup>)
    fun setPhotoSettings(photoSettings: ArrayList<BaseSetting>)
    fun setDatePickerSettings(datePickerSettings: ArrayList<DatePickerSetting>)
    /**
     * Bottom button groups share the SettingGroup type with ordinary groups but have their own
     * setter, so the two lists stay apart.
     */
    fun setBottomButtonGroups(bottomButtonGroups: ArrayList<SettingGroup>)
    fun setBottomButtonSettings(bottomButtonSettings: ArrayList<BottomButtonSetting>)
}
