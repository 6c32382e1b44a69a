package com.lorvirio.alarmmobile.android.feature.webviews.util

/**
 * Remembers which web view item was shown last, so that a web view coming back keeps its restored
 * page only when no other web page was shown in between.
 */
object LastEmberWebViewSeenCache {

    private var lastItemSeen: Int? = null

    fun wasLastEmberWebViewSeen(webViewUrlId: Int): Boolean = lastItemSeen == webViewUrlId

    fun setLastEmberWebViewItemSeen(webViewUrlId: Int) {
        lastItemSeen = webViewUrlId
    }
}
