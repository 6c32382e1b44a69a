package com.lorvirio.alarmmobile.android.feature.login.sso.view

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.login.sso.businessobject.SsoLoginViewProperties

/**
 * The screen the SSO login steps are shown on.
 */
interface SsoLoginView {
    fun updateSsoViews(properties: SsoLoginViewProperties)
    fun showLoginWarning(@StringRes message: Int)
    fun toggleProgressDialog(show: Boolean)
    fun hideKeyboard()
    fun launchRedirectUrl(url: String)
}
