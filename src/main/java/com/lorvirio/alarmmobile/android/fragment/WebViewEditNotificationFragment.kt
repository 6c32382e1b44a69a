package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R

/**
 * The web page that edits one notification; the server gives its address with the notification.
 */
object WebViewEditNotificationFragment {

    fun newInstance(editUrl: String): LocalUrlWebViewBasicFragment =
        LocalUrlWebViewBasicFragment.newInstance(editUrl, R.string.push_manage_notifications, R.string.menu_push, false, true)
}
