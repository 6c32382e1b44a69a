package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.feature.video.common.stream.shouldRefreshStreamProxyToken

/**
 * Helpers of the live video.
 */
object VideoUtils {

    /** A camera session token is valid while it has more than a minute left. */
    fun isTokenValid(expirationTimeUtc: String?): Boolean =
        expirationTimeUtc != null && !shouldRefreshStreamProxyToken(expirationTimeUtc)
}
