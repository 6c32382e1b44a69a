package com.lorvirio.alarmmobile.android.util

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity
import com.lorvirio.alarmmobile.android.feature.webviews.BarcodeScanningLauncher
import com.lorvirio.alarmmobile.android.fragment.AlarmWebViewFragment
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType

/**
 * The web client of the app's web screens: it shows [progressBar] while a page loads, and for a
 * screen opened to obtain a login link token ([closeWhenLalToken]) it closes the screen with the
 * token once a page carries one. [isReloadCurrentUrl] reloads a page that failed to load instead of
 * leaving the error page. The web screen (AlarmWebViewActivity) is told when a page starts, fails and
 * finishes, and shows its error text for a failed page. A link carrying [BARCODE_ACTION_PARAMETER]
 * asks a barcode-scanning screen ([BarcodeScanningLauncher]) for a scan into the page instead of
 * loading.
 */
class AlarmWebViewClient private constructor(
    private val activity: Activity?,
    private val fragment: Fragment?,
    private val progressBar: View?,
    private val seamlessLoginToken: String?,
    private val isReloadCurrentUrl: Boolean,
    private val closeWhenLalToken: Boolean
) : WebViewClient() {

    constructor(activity: Activity, progressBar: View?, seamlessLoginToken: String?, isReloadCurrentUrl: Boolean, closeWhenLalToken: Boolean) :
        this(activity, null, progressBar, seamlessLoginToken, isReloadCurrentUrl, closeWhenLalToken)

    constructor(activity: Activity, seamlessLoginToken: String?, isReloadCurrentUrl: Boolean, closeWhenLalToken: Boolean) :
        this(activity, null, null, seamlessLoginToken, isReloadCurrentUrl, closeWhenLalToken)

    constructor(fragment: Fragment, progressBar: View?) : this(null, fragment, progressBar, null, false, false)

    private val hostActivity: Activity?
        get() = activity ?: fragment?.activity

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressBar?.visibility = View.VISIBLE
        (activity as? AlarmWebViewActivity)?.resetErrorOccurred()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        progressBar?.visibility = View.GONE
        (activity as? AlarmWebViewActivity)?.onWebViewFinishedLoading()
        (fragment as? AlarmWebViewFragment)?.onWebViewFinishedLoading()
        url?.let { closeIfLalToken(Uri.parse(it)) }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        request.isForMainFrame && (closeIfLalToken(request.url) || launchBarcodeScanner(request.url))

    /**
     * Starts the scan that a link asks for: the scanned value goes to the page field and event the
     * link names. False when the link asks for none or the screen cannot scan.
     */
    private fun launchBarcodeScanner(uri: Uri): Boolean {
        val launcher = activity as? BarcodeScanningLauncher ?: return false
        if (uri.isOpaque || uri.getQueryParameter(BARCODE_ACTION_PARAMETER) == null) return false
        launcher.launchBarcodeScanner(
            uri.getQueryParameter("fieldName"),
            uri.getQueryParameter("eventName"),
            ParseBarcodeScanType.Camera,
            BarcodeScanCodeType.fromInt(uri.getQueryParameter("codeType")?.toIntOrNull() ?: BarcodeScanCodeType.ALL.type),
            uri.getQueryParameter("buttonColor")
        )
        return true
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        progressBar?.visibility = View.GONE
        (activity as? AlarmWebViewActivity)?.onReceivedError()
        (fragment as? AlarmWebViewFragment)?.showErrorText()
        if (isReloadCurrentUrl && failingUrl != null && failingUrl == view.url) view.reload()
    }

    /**
     * Closes the screen with the login link token of [uri], when it has one and the screen waits
     * for it; true when it did.
     */
    private fun closeIfLalToken(uri: Uri): Boolean {
        if (!closeWhenLalToken || uri.isOpaque) return false
        val token = uri.getQueryParameter(LAL_TOKEN_PARAMETER) ?: return false
        val host = hostActivity ?: return false
        host.setResult(Activity.RESULT_OK, android.content.Intent().putExtra(LAL_TOKEN_EXTRA, token)
            .putExtra("EXTRA_SEAMLESS_LOGIN_TOKEN", seamlessLoginToken))
        host.finish()
        return true
    }

    companion object {
        const val LAL_TOKEN_PARAMETER = "lalToken"
        const val LAL_TOKEN_EXTRA = "EXTRA_LAL_TOKEN"
        const val BARCODE_ACTION_PARAMETER = "barcodeAction"
    }
}
