/*
 * Both the class and its providers are open, so a subclass can replace any single dependency.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.CategorizedActivityFiltersToPresentableMapper

/** What the activity history presenters are built with. */
open class ActivityHistoryPresenterDependencyProvider {
    /**
     * Each call returns a new instance.
     */
    open fun provideCategorizedActivityFilterMapper() = CategorizedActivityFiltersToPresentableMapper()
    open fun provideEventHistoryCacheHelper() = EventHistoryCacheHelper()
    open fun provideEventHistoryFiltersCacheHelper() = EventHistoryFiltersCacheHelper()
    /**
     * Unlike the other providers, this one hands every caller the same shared adapter, so saved
     * filters are shared state.
     */
    open fun provideFiltersProvider(): SavedFiltersProvider = ActivityHistoryFiltersPreferencesAdapterHolder.adapter
}
