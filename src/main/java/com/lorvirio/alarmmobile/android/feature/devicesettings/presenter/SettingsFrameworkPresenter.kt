package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter

/**
 * What a settings row tells its screen.
 */
interface SettingsFrameworkPresenter {
    /** True when phone numbers are shown in the US form. */
    val isCountryCodeUS: Boolean

    /** The user changed setting [uniqueMobileSettingId] to [value]. */
    fun settingValueChanged(uniqueMobileSettingId: String, value: String)
}
