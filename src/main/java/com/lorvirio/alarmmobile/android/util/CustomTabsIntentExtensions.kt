package com.lorvirio.alarmmobile.android.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens [url] in a custom tab with the toolbar in [toolbarColor]; without a browser that offers
 * custom tabs, in whatever app opens web addresses.
 */
fun CustomTabsIntent.Builder.launchUrl(activity: Activity?, url: String, @ColorInt toolbarColor: Int) {
    if (activity == null) return
    val uri = Uri.parse(url)
    try {
        setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build())
            .build()
            .launchUrl(activity, uri)
    } catch (e: ActivityNotFoundException) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (ignored: ActivityNotFoundException) {
        }
    }
}
