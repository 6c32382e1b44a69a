package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting

/**
 * The keyboard and formatting a text setting's field uses.
 */
enum class KeyboardTypeEnum {
    TEXT,
    MULTILINE_TEXT,
    CURRENCY,
    INTEGER_NUMBER,
    PHONE_NUMBER,
}
