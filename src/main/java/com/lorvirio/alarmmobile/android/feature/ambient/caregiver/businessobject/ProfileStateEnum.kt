package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject

/**
 * Whose family circle profile the add-login screen makes: a new member's, or the user's own.
 */
enum class ProfileStateEnum {
    ADD_NEW_USER_PROFILE,
    SETUP_USER_PROFILE,
}
