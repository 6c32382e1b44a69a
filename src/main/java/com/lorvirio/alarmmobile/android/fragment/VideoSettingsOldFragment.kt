/*
 * Opens the video settings web page by filling the arguments that WebViewBasicFragment reads: the
 * web view item, a title and a back arrow. Its web view client is created on first request and
 * reused after that.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

/**
 * The video settings of systems without the redesigned settings screen: the video settings web
 * page.
 */
class VideoSettingsOldFragment : WebViewBasicFragment() {

    private var webViewClient: AlarmWebViewClient? = null

    override fun getWebViewClient(): AlarmWebViewClient =
        webViewClient ?: AlarmWebViewClient(this, mProgressBar).also { webViewClient = it }

    companion object {
        @JvmStatic
        fun newInstance() = newInstance(null)

        @JvmStatic
        fun newInstance(args: Bundle?) = VideoSettingsOldFragment().apply {
            // The caller's arguments are copied first, so the three keys set after them win over
            // any the caller passed.
            arguments = Bundle(args ?: Bundle()).apply {
                putInt("WEB_VIEW_URL_ENUM", WebViewItemEnum.EMBER_VIDEO_GENERAL_SETTINGS.value)
                putInt("TITLE_RES_ID", R.string.video_settings)
                putBoolean("SHOW_BACK_ARROW", true)
            }
        }
    }
}
