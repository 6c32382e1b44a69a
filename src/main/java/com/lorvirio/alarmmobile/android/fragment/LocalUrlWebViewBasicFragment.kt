/*
 * Web screen that loads an address passed in its arguments instead of fetching one. newInstance
 * stores the address in the arguments along with the title, the menu title, the result flag and
 * the back arrow flag. A refresh loads the stored address, and a single web view client is created
 * on first use and then reused.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient

/**
 * A web screen for a page whose address the app already holds (a bill, for one), so it asks the
 * server for none.
 */
class LocalUrlWebViewBasicFragment : WebViewBasicFragment() {

    private var webViewClient: AlarmWebViewClient? = null

    override fun doRefresh() {
        doHandleUrl(requireArguments().getString(ARG_URL, ""), emptyList())
    }

    override fun getWebViewClient(): AlarmWebViewClient =
        webViewClient ?: AlarmWebViewClient(this, mProgressBar).also { webViewClient = it }

    companion object {
        private const val ARG_URL = "URL"

        @JvmStatic
        fun newInstance(
            url: String,
            @StringRes titleResId: Int,
            @StringRes menuTitleResId: Int,
            sendResultsOnFinish: Boolean,
            showBackArrow: Boolean
        ) = LocalUrlWebViewBasicFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, url)
                putInt("TITLE_RES_ID", titleResId)
                putInt("MENU_TITLE_RES_ID", menuTitleResId)
                putBoolean("SEND_RESULTS_ON_FINISH", sendResultsOnFinish)
                putBoolean("SHOW_BACK_ARROW", showBackArrow)
            }
        }
    }
}
