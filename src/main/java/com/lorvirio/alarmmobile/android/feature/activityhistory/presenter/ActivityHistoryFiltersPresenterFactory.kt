package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategorizedActivityFiltersData
import com.lorvirio.alarmmobile.api.AlarmApplication

/** Builds the presenter of an activity filters screen for the form it is opened in. */
object ActivityHistoryFiltersPresenterFactory {

    /** Every categorized form is served by the categorized presenter; [data] carries the form itself. */
    fun createPresenter(
        application: AlarmApplication,
        activityFiltersState: ActivityFiltersState,
        extraProperties: ActivityHistoryExtraProperties,
        data: CategorizedActivityFiltersData,
    ): ActivityHistoryCategorizedFiltersPresenter =
        ActivityHistoryCategorizedFiltersPresenterImpl(application, categorizedFiltersData = data)
}
