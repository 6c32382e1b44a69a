package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The page a web view opens ([webViewUrl], empty when there is none) and the headers it sends with
 * it.
 */
open class GetWebViewUrlResponse : BaseMwsResponse() {

    var webViewUrl: String = ""

    var authHeaders: ArrayList<WebViewAuthenticationHeader> = ArrayList()

    /** A signed page address is used once. */
    override fun shouldCacheResponse(): Boolean = false
}
