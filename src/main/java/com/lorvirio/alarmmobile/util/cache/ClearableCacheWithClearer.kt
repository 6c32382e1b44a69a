package com.lorvirio.alarmmobile.util.cache

/**
 * Holds one lazily created item. It registers with [cacheClearer], so one clear call empties every
 * cache sharing that clearer.
 */
open class ClearableCacheWithClearer<T>(cacheClearer: SimpleCacheClearer) : ClearableCache {
    private var item: T? = null

    init {
        cacheClearer.register(this)
    }

    @Synchronized
    fun getCachedItemElseCreateNew(creator: () -> T): T = item ?: creator().also { item = it }

    @Synchronized
    override fun clear() {
        item = null
    }
}

interface ClearableCache {
    fun clear()
}

/**
 * Clears every registered cache at once. Caches are held weakly, so a cache that is no longer used
 * is not kept alive by its clearer.
 */
class SimpleCacheClearer {
    private val caches = java.util.Collections.newSetFromMap(java.util.WeakHashMap<ClearableCache, Boolean>())

    @Synchronized
    fun register(cache: ClearableCache) {
        caches.add(cache)
    }

    @Synchronized
    fun clearAllCaches() {
        caches.toList().forEach { it.clear() }
    }
}
