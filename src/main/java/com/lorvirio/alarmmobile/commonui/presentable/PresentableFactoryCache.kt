/*
 * Caches PresentableFactory objects. Every instance passes the companion's single
 * SimpleCacheClearer to its ClearableCacheWithClearer base, so clearAllPresentableFactoryCaches
 * works through that one shared clearer.
 */
package com.lorvirio.alarmmobile.commonui.presentable

import com.lorvirio.alarmmobile.util.cache.ClearableCacheWithClearer
import com.lorvirio.alarmmobile.util.cache.SimpleCacheClearer

/**
 * Välimuisti [PresentableFactory]-olioille. Kaikki välimuistit tyhjennetään yhteisellä tyhjentäjällä.
 */
class PresentableFactoryCache<F : PresentableFactory<*, *>>
    : ClearableCacheWithClearer<F>(cacheClearer) {
    companion object {
        private val cacheClearer = SimpleCacheClearer()

        /**
         * JvmStatic lets Java callers invoke it on the class itself.
         */
        @JvmStatic
        fun clearAllPresentableFactoryCaches() {
            cacheClearer.clearAllCaches()
        }
    }
}
