package com.lorvirio.alarmmobile.android.util

import android.view.View
import android.webkit.WebView
import android.widget.TextView

/**
 * Swaps a web view for an error text when its page cannot load, and back once it can.
 */
class WebViewRecoveryHelper {
    fun showErrorText(errorText: TextView?, webView: WebView?, progressBar: View?, errorMessage: String?) {
        progressBar?.visibility = View.GONE
        webView?.visibility = View.GONE
        errorText?.text = errorMessage
        errorText?.visibility = View.VISIBLE
    }

    fun hideErrorText(errorText: TextView?, webView: WebView?, progressBar: View?) {
        errorText?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        webView?.visibility = View.VISIBLE
    }
}
