package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge

/**
 * Settles one promise the page is waiting on with the app's answer.
 */
fun interface WebViewPromiseCompletion {
    fun onCompletion(response: NativeBridgeFeatureResponse)
}
