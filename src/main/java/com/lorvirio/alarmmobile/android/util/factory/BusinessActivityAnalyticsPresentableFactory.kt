/*
 * Builds a BusinessActivityAnalyticsPresentable for a BaaCardGroup, passing the application's
 * selected customer id alongside the card group and the params given to newPresentable.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BusinessActivityAnalyticsPresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

class BusinessActivityAnalyticsPresentableFactory(alarmApplication: AlarmApplication,
                                                  params: PresentableParams)
    : BasePresentableFactory<BaaCardGroup, BusinessActivityAnalyticsPresentable>(alarmApplication, params) {

    /**
     * The selected customer id is read on each call, so presentables made after a customer switch
     * carry the new id while earlier ones keep theirs.
     */
    override fun newPresentable(item: BaaCardGroup, params: PresentableParams): BusinessActivityAnalyticsPresentable {
        return BusinessActivityAnalyticsPresentable(mAlarmApplication.selectedCustomerId,
                item, params)
    }

}
