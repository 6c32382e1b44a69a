/*
 * A web view with an optional dark mode that chooses the darkening setting by platform level.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The app's web view.
 */
class AlarmWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /**
     * Draws web pages dark, to match the app's dark theme.
     */
    @Suppress("DEPRECATION")
    fun activateDarkMode(context: Context) {
        setBackgroundColor(context.getColor(com.lorvirio.alarmmobile.commonui.R.color.background_base))
        // From API 33 (TIRAMISU) the WebView is darkened by algorithmic darkening. Below that the
        // deprecated forceDark setting is used, which is why the method suppresses the deprecation
        // warning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            settings.isAlgorithmicDarkeningAllowed = true
        } else {
            settings.forceDark = WebSettings.FORCE_DARK_ON
        }
    }
}
