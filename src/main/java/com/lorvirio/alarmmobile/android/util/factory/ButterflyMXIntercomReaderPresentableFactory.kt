/*
 * Builds a ButterflyMXIntercomReaderPresentable for a reader item, handing it the application's
 * selected customer id and uberPollingManager together with the item and the params given to
 * newPresentable.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

class ButterflyMXIntercomReaderPresentableFactory(alarmApplication: AlarmApplication,
                                                  params: PresentableParams)
    : BasePresentableFactory<ReaderItem, ButterflyMXIntercomReaderPresentable>(alarmApplication, params) {

    /**
     * The item is declared nullable here and goes to the presentable as is, with no check.
     */
    override fun newPresentable(item: ReaderItem?, params: PresentableParams): ButterflyMXIntercomReaderPresentable {
        return ButterflyMXIntercomReaderPresentable(mAlarmApplication.selectedCustomerId, mAlarmApplication.uberPollingManager, item, params)
    }
}
