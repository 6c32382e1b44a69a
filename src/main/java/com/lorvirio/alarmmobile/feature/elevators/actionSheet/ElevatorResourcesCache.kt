/*
 * Holds process-wide, lazily built elevator resources, a presentable factory and a list creator,
 * each taken from its cache in ResourceFactoryCaches through a builder lambda. The calls nest: the
 * list creator builds its factory through getPresentableFactory, and the factory builds its params
 * through getResources, so a single call can fill all three caches.
 */
package com.lorvirio.alarmmobile.feature.elevators.actionSheet

import android.content.Context

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.PresentableListCreator
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.util.ResourceFactoryCaches
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorMultiStateItem
import com.lorvirio.alarmmobile.feature.elevators.util.ElevatorPresentableFactory

object ElevatorResourcesCache : ResourceFactoryCaches<
    BaseResourcesCollection<*>,
    ElevatorPresentableFactory,
    PresentableListCreator<ElevatorMultiStateItem, ElevatorPresentable, ElevatorPresentableFactory>
    >() {

    @JvmStatic
    fun getResources(context: Context) =
        resourcesCollectionCache.getCachedItemElseCreateNew { ElevatorItemResourcesCollection(context) }

    @JvmStatic
    fun getPresentableFactory(alarmApplication: AlarmApplication, hasWritePermissions: Boolean) =
        presentableFactoryCache.getCachedItemElseCreateNew {
            ElevatorPresentableFactory(
                alarmApplication,
                PresentableParams(
                    hasWritePermissions,
                    getResources(alarmApplication.context)
                )
            )
        }

    @JvmStatic
    fun getElevatorPresentableListCreator(
        alarmApplication: AlarmApplication,
        hasWritePermissions: Boolean
    ) =
        presentableListCreatorCache.getCachedItemElseCreateNew {
            PresentableListCreator(getPresentableFactory(alarmApplication, hasWritePermissions))
        }
}
