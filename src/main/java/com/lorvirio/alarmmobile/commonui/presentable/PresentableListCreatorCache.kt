/*
 * Caches PresentableListCreator objects the same way as the factory cache. Every instance hands
 * the companion's single SimpleCacheClearer to its base, and this clearer is a separate object
 * from the one PresentableFactoryCache holds.
 */
package com.lorvirio.alarmmobile.commonui.presentable

import com.lorvirio.alarmmobile.util.cache.ClearableCacheWithClearer
import com.lorvirio.alarmmobile.util.cache.SimpleCacheClearer

/**
 * Välimuisti [PresentableListCreator]-olioille. Kaikki välimuistit tyhjennetään yhteisellä tyhjentäjällä.
 */
class PresentableListCreatorCache<C : PresentableListCreator<*, *, *>>
    : ClearableCacheWithClearer<C>(cacheClearer) {
    companion object {
        /**
         * There is one clearer per class, shared by caches of every type argument C.
         */
        private val cacheClearer = SimpleCacheClearer()

        @JvmStatic
        fun clearAllPresentableListCreatorCaches() {
            cacheClearer.clearAllCaches()
        }
    }
}
