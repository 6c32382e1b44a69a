/*
 * Holds the outcome of sending a device setting command: whether the command was sent, an optional
 * validation message, and the setting collections that the DeviceSettingResponse setters fill.
 * Most setters replace the stored list with the caller's list by reference. Text settings and
 * setting groups instead merge into insertion-ordered maps keyed by id, so repeated calls add up
 * and a duplicate id overwrites the earlier entry while keeping its first position. Equality,
 * hashing and the string form use only commandWasSent and validationMessage.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

class SendDeviceSettingResponse(
    var commandWasSent: Boolean = false,
    var validationMessage: String? = null
) : BaseCommandResponse(), DeviceSettingResponse {
    private var _dropdowns: ArrayList<DropdownSetting> = ArrayList()
    val dropdowns: ArrayList<DropdownSetting> get() = _dropdowns

    private var _sliders: ArrayList<SliderSetting> = ArrayList()
    val sliders: ArrayList<SliderSetting> get() = _sliders

    private var _webViews: ArrayList<BaseSetting> = ArrayList()
    val webViews: ArrayList<BaseSetting> get() = _webViews

    private var _informatives: ArrayList<BaseSetting> = ArrayList()
    val informatives: ArrayList<BaseSetting> get() = _informatives

    // Keyed by unique setting id so later settings replace earlier ones with the same id
    private var _texts: LinkedHashMap<String, TextSetting> = LinkedHashMap()
    /**
     * Each read builds a new list from the map values in insertion order, so changes to the
     * returned list do not touch the stored texts; the same holds for groups.
     */
    val texts: ArrayList<TextSetting>
        get() {
            return ArrayList(this._texts.values)
        }

    private var _toggles: ArrayList<BaseSetting> = ArrayList()
    val toggles: ArrayList<BaseSetting> get() = _toggles

    // Keyed by unique mobile group id so later groups replace earlier ones with the same id
    private var _groups: LinkedHashMap<String, SettingGroup> = LinkedHashMap()
    val groups: ArrayList<SettingGroup>
        get() {
            return ArrayList(this._groups.values)
        }

    private var groupList: ArrayList<SettingGroup> = ArrayList()

    private var _photoSettings: ArrayList<BaseSetting> = ArrayList()
    val photoSettings: ArrayList<BaseSetting> get() = _photoSettings

    private var _datePickers: ArrayList<DatePickerSetting> = ArrayList()
    val datePickers: ArrayList<DatePickerSetting> get() = _datePickers

    private var _bottomButtonGroups: ArrayList<SettingGroup> = ArrayList()
    val bottomButtonGroups: ArrayList<SettingGroup> get() = _bottomButtonGroups

    private var _bottomButtonSettings: ArrayList<BottomButtonSetting> = ArrayList()
    val bottomButtonSettings: ArrayList<BottomButtonSetting> get() = _bottomButtonSettings

    /**
     * The caller's list is stored as is, so later changes to that list show up through dropdowns;
     * the other plain setters below behave the same way.
     */
    override fun setDropdownSettings(dropdownSettings: ArrayList<DropdownSetting>) {
        this._dropdowns = dropdownSettings
    }

    override fun setSliderSettings(sliderSettings: ArrayList<SliderSetting>) {
        this._sliders = sliderSettings
    }

    override fun setWebViewSettings(webViewSettings: ArrayList<BaseSetting>) {
        this._webViews = webViewSettings
    }

    override fun setInformativeTextSettings(informativeTextSettings: ArrayList<BaseSetting>) {
        this._informatives = informativeTextSettings
    }

    /**
     * Merges into the map instead of replacing it, so an empty list leaves earlier texts in place.
     * Example: ids a, b, then a call with a again gives texts [a (newer object), b].
     */
    override fun setTextSettings(textSettings: ArrayList<TextSetting>) {
        for (textSetting in textSettings) {
            this._texts[textSetting.uniqueSettingId] = textSetting
        }
    }

    override fun setToggleSettings(toggleSettings: ArrayList<BaseSetting>) {
        this._toggles = toggleSettings
    }

    /**
     * Same merge rule as text settings, keyed by uniqueMobileGroupId: a group whose id is already
     * present replaces the stored group but keeps its place in the order.
     */
    override fun setSettingGroups(settingGroups: ArrayList<SettingGroup>) {
        for (settingGroup in settingGroups) {
            this._groups[settingGroup.uniqueMobileGroupId] = settingGroup
        }
    }

    override fun setPhotoSettings(photoSettings: ArrayList<BaseSetting>) {
        this._photoSettings = photoSettings
    }

    override fun setDatePickerSettings(datePickerSettings: ArrayList<DatePickerSetting>) {
        this._datePickers = datePickerSettings
    }

    override fun setBottomButtonGroups(bottomButtonGroups: ArrayList<SettingGroup>) {
        this._bottomButtonGroups = bottomButtonGroups
    }

    override fun setBottomButtonSettings(bottomButtonSettings: ArrayList<BottomButtonSetting>) {
        this._bottomButtonSettings = bottomButtonSettings
    }

    /**
     * None of the setting collections are compared, so two responses with the same flag and
     * message are equal even when their settings differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendDeviceSettingResponse) return false
        if (commandWasSent != other.commandWasSent) return false
        if (validationMessage != other.validationMessage) return false
        return true
    }

    /**
     * Combines the same two fields as equals, so equal objects get equal hashes; a null
     * validationMessage counts as 0.
     */
    override fun hashCode(): Int {
        var result = commandWasSent.hashCode()
        result = 31 * result + (validationMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SendDeviceSettingResponse(commandWasSent=$commandWasSent, validationMessage=$validationMessage)"
    }
}
