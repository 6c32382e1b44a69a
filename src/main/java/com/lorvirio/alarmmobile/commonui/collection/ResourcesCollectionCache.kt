package com.lorvirio.alarmmobile.commonui.collection

import com.lorvirio.alarmmobile.util.cache.ClearableCacheWithClearer
import com.lorvirio.alarmmobile.util.cache.SimpleCacheClearer

/**
 * Cache for [BaseResourcesCollection]s. One clearer is shared by all of them, so resources are
 * built again, e.g. after the theme changed, with one call.
 */
class ResourcesCollectionCache<I : BaseResourcesCollection<*>> : ClearableCacheWithClearer<I>(cacheClearer) {
    companion object {
        private val cacheClearer = SimpleCacheClearer()

        @JvmStatic
        fun clearAllResourcesCollectionCaches() {
            cacheClearer.clearAllCaches()
        }
    }
}
