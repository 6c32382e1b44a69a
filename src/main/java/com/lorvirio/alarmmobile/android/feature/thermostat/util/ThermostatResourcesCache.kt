/*
 * Holds a thermostat resource collection, presentable factory and presentable list creator in
 * caches inherited from ResourceFactoryCaches, each built through a creation lambda. The getters
 * chain: the list creator wraps the factory from getPresentableFactory, and that factory is built
 * with the collection from getResources. So building any of them also fills the caches beneath it.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.util

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatItemResourceCollection
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.PresentableListCreator
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.util.ResourceFactoryCaches
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem

object ThermostatResourcesCache : ResourceFactoryCaches<BaseResourcesCollection<*>,
        ThermostatPresentableFactory,
        PresentableListCreator<ThermostatItem, ThermostatPresentable, ThermostatPresentableFactory>>() {

    @JvmStatic
    fun getResources(context: Context): BaseResourcesCollection<*> {
        // The passed context is used only if this lambda runs to build a new collection.
        return resourcesCollectionCache.getCachedItemElseCreateNew {
            ThermostatItemResourceCollection(context)
        }
    }

    @JvmStatic
    fun getPresentableFactory(alarmApplication: AlarmApplication, enabled: Boolean): ThermostatPresentableFactory {
        return presentableFactoryCache.getCachedItemElseCreateNew {
            // alarmApplication and enabled reach the factory only through this lambda, so they
            // take effect only when the lambda runs.
            ThermostatPresentableFactory(alarmApplication, PresentableParams(enabled, getResources(alarmApplication.context)))
        }
    }

    @JvmStatic
    fun getThermostatPresentableListCreator(alarmApplication: AlarmApplication, enabled: Boolean):
            PresentableListCreator<ThermostatItem, ThermostatPresentable, ThermostatPresentableFactory> {
        return presentableListCreatorCache.getCachedItemElseCreateNew {
            PresentableListCreator(getPresentableFactory(alarmApplication, enabled))
        }
    }
}
