package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

/**
 * The web page where users contact support.
 */
fun getSupportWebView(): WebViewItemEnum = WebViewItemEnum.SUPPORT
