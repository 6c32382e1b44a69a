package com.lorvirio.alarmmobile.android.feature.login.sso.businessobject

import androidx.annotation.StringRes

/**
 * What the login screen shows at one SSO step. A part not named is hidden; a title or prompt of 0
 * keeps the screen's own text.
 */
data class SsoLoginViewProperties(
    val isCustomerIdPartVisible: Boolean = false,
    val isEnterCustomerIdSelected: Boolean = false,
    val isSsoPartVisible: Boolean = false,
    val isCustomerIdSelectorsVisible: Boolean = false,
    val isCancelButtonVisible: Boolean = false,
    val isLoginFabVisible: Boolean = false,
    @StringRes val titleResId: Int = 0,
    @StringRes val promptResId: Int = 0
)
