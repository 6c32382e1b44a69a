/*
 * Holds shared instances of the garage resources collection, presentable factory and presentable
 * list creator, each in its own cache inherited from ResourceFactoryCaches. The three getters
 * chain: the list creator is built on the factory from getPresentableFactory, which in turn is
 * built on the collection from getResources. So one request for the list creator can populate all
 * three caches.
 */
package com.lorvirio.alarmmobile.android.feature.garage.util

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.util.factory.GaragePresentableFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.PresentableListCreator
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.util.ResourceFactoryCaches

object GarageResourcesCache : ResourceFactoryCaches<BaseResourcesCollection<*>, GaragePresentableFactory, PresentableListCreator<GarageDoorItem, GaragePresentable, GaragePresentableFactory>>() {

    @JvmStatic
    fun getResources(context: Context):BaseResourcesCollection<*> =
        resourcesCollectionCache.getCachedItemElseCreateNew { GarageDoorItemResourcesCollection(context) }

    /**
     * The creation lambda reads resources through alarmApplication.context rather than a
     * caller-supplied Context. The permission and compact flags shape the factory only when this
     * lambda runs to create one.
     */
    @JvmStatic
    fun getPresentableFactory(alarmApplication: AlarmApplication, hasSufficientPermissions: Boolean, isCompact: Boolean): GaragePresentableFactory =
        presentableFactoryCache.getCachedItemElseCreateNew {
            GaragePresentableFactory(alarmApplication, PresentableParams(hasSufficientPermissions, getResources(alarmApplication.context)), isCompact)
        }

    @JvmStatic
    fun getGaragePresentableListCreator(alarmApplication: AlarmApplication,
                                        hasSufficientPermissions: Boolean,
                                        isCompact: Boolean): PresentableListCreator<GarageDoorItem, GaragePresentable, GaragePresentableFactory> =
            presentableListCreatorCache.getCachedItemElseCreateNew { PresentableListCreator(getPresentableFactory(alarmApplication, hasSufficientPermissions, isCompact)) }

}
