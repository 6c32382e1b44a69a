/*
 * Open base class that gives each instance its own resources-collection, presentable-factory and
 * list-creator caches, typed by I, F and C, for subclasses to read.
 */
package com.lorvirio.alarmmobile.commonui.util

import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResourcesCollectionCache
import com.lorvirio.alarmmobile.commonui.presentable.PresentableFactory
import com.lorvirio.alarmmobile.commonui.presentable.PresentableFactoryCache
import com.lorvirio.alarmmobile.commonui.presentable.PresentableListCreator
import com.lorvirio.alarmmobile.commonui.presentable.PresentableListCreatorCache

/**
 * The factory and list-creator caches made here are built with their companions' shared clearers.
 * The static clear functions therefore go through the same clearers that every subclass instance's
 * caches were given.
 */
open class ResourceFactoryCaches<I : BaseResourcesCollection<*>, F : PresentableFactory<*, *>, C : PresentableListCreator<*, *, *>> {
    protected val resourcesCollectionCache: ResourcesCollectionCache<I> =
        ResourcesCollectionCache()
    protected val presentableFactoryCache: PresentableFactoryCache<F> =
        PresentableFactoryCache()
    protected val presentableListCreatorCache: PresentableListCreatorCache<C> =
        PresentableListCreatorCache()
}
