/*
 * Builds a new MessageDisplayCache from the given context on each call; the provider itself holds
 * no cache.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.cache.MessageDisplayCache

/**
 * Hands CurrentlyPlayingStreamsManager the caches it reads.
 */
class CacheDependencyProvider {
    fun provideMessageDisplayCacheInstance(context: Context): MessageDisplayCache = MessageDisplayCache(context)
}
