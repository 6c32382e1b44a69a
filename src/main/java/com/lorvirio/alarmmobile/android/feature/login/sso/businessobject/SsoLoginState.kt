package com.lorvirio.alarmmobile.android.feature.login.sso.businessobject

/**
 * The steps of a login through the customer's single sign-on.
 */
enum class SsoLoginState {
    NOT_STARTED,
    ENTER_USERNAME,
    REQUEST_IN_PROGRESS,
    ENTER_PASSWORD,
    LAUNCH_REDIRECT
}
