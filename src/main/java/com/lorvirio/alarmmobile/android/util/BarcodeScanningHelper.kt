package com.lorvirio.alarmmobile.android.util

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import org.json.JSONObject

/**
 * Hands a barcode scanned for a web page back to that page.
 */
object BarcodeScanningHelper {
    /**
     * True for a scan that finished with a result.
     */
    @JvmStatic
    fun isValidBarcodeScanResult(resultCode: Int, data: Intent?): Boolean =
        resultCode == Activity.RESULT_OK && !data?.getStringExtra("BARCODE_SCAN_RESULT").isNullOrEmpty()

    /**
     * Puts the scanned value into the page field named by the scan's FIELD_NAME_EXTRA and fires the
     * page event named by its EVENT_NAME_EXTRA. False when the result names no field.
     */
    @JvmStatic
    fun injectJavascriptForBarcode(webView: WebView?, data: Intent?): Boolean {
        val result = data?.getStringExtra("BARCODE_SCAN_RESULT")
        val field = data?.getStringExtra("FIELD_NAME_EXTRA")
        if (webView == null || result.isNullOrEmpty() || field.isNullOrEmpty()) return false
        val event = data.getStringExtra("EVENT_NAME_EXTRA") ?: "change"
        // JSONObject.quote makes each value a safe JavaScript string literal.
        val script = "(function(){var f=document.getElementsByName(${JSONObject.quote(field)})[0];" +
            "if(!f){return;}f.value=${JSONObject.quote(result)};" +
            "f.dispatchEvent(new Event(${JSONObject.quote(event)},{bubbles:true}));})();"
        webView.evaluateJavascript(script, null)
        return true
    }
}
