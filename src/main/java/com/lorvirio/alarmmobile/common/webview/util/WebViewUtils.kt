package com.lorvirio.alarmmobile.common.webview.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.WebView
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * A web view could not be made, typically because the system's WebView is disabled or updating.
 */
fun logWebViewError(exception: Exception) {
    BaseLogger.e("Unable to create a web view: " + exception.message)
}

/**
 * The answer to the enable-WebView dialog: its positive button (1) opens the system's page of the
 * WebView app, where it can be enabled; otherwise the screen, which cannot work, closes.
 */
fun handleEnableWebViewDialogResult(activity: Activity, resultCode: Int, data: Intent?) {
    if (resultCode == 1) {
        val webViewPackage = WebView.getCurrentWebViewPackage()?.packageName ?: "com.google.android.webview"
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$webViewPackage"))
        )
    } else {
        activity.finish()
    }
}
