package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject

/**
 * Which settings list a settings screen asks the backend for, and the backend action that lists it.
 */
enum class SettingsListRequestTypeEnum(val action: String) {
    /** The settings of a car (its documents among them). */
    GET_CAR_SETTINGS_V2("GetCarSettingsV2"),

    /** The car documents of a system. */
    GET_CAR_DOCUMENTS_SETTINGS("GetCarDocumentsSettings"),
}
