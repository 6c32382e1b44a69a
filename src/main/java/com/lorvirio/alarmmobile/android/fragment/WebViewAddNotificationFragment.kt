package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

/**
 * The web page that adds a notification to the system; its address comes from the server.
 */
object WebViewAddNotificationFragment {

    fun newInstance(): EmberWebViewFragment =
        EmberWebViewFragment.newInstance(WebViewItemEnum.ADD_NOTIFICATION, R.string.push_manage_notifications, true)
}
