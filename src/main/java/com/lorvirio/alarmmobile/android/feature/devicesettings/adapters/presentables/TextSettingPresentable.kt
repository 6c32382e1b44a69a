package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.KeyboardTypeEnum

/**
 * A typed setting's row: its value, keyboard and longest length (0: no limit).
 */
class TextSettingPresentable(
    uniqueMobileSettingId: String,
    name: String,
    help: String,
    hasWritePermission: Boolean,
    val currentValue: String,
    val keyboardTypeEnum: KeyboardTypeEnum,
    val maxLength: Int = 0,
) : BaseSettingPresentable(uniqueMobileSettingId, name, help, hasWritePermission)
