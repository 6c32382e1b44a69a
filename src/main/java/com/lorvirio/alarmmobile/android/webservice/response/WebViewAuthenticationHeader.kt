package com.lorvirio.alarmmobile.android.webservice.response

/**
 * An HTTP header a web view sends with the page it loads, to sign the user in there.
 */
data class WebViewAuthenticationHeader(val name: String, val value: String)
