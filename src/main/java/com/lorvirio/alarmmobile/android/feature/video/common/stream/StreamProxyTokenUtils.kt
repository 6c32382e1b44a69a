package com.lorvirio.alarmmobile.android.feature.video.common.stream

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

/** A token is refreshed when it has less than this left. */
private const val TOKEN_REFRESH_MARGIN_SECONDS = 60L

/**
 * The seconds left until a stream proxy token's expiry (UTC, ISO 8601 with or without a zone);
 * 0 when it has expired or the time cannot be read.
 */
fun getTokenDurationSeconds(expirationTimeUtc: String): Long {
    val expiry = parseUtc(expirationTimeUtc) ?: return 0L
    return (expiry.epochSecond - Instant.now().epochSecond).coerceAtLeast(0L)
}

/**
 * True when the stream proxy token expires within a minute, has expired or its expiry cannot be
 * read.
 */
fun shouldRefreshStreamProxyToken(expirationTimeUtc: String): Boolean =
    getTokenDurationSeconds(expirationTimeUtc) < TOKEN_REFRESH_MARGIN_SECONDS

private fun parseUtc(text: String): Instant? =
    runCatching { Instant.parse(text) }.getOrNull()
        ?: runCatching { LocalDateTime.parse(text).toInstant(ZoneOffset.UTC) }.getOrNull()
