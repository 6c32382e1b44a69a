/*
 * Builds one VimdIntercomReaderPresentable per ReaderItem for BasePresentableFactory. Each
 * presentable gets the application's shared UberPollingManager, so every presentable this factory
 * makes polls through the same manager.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.utils.factory

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

class VimdIntercomReaderPresentableFactory(
    alarmApplication: AlarmApplication,
    params: PresentableParams
) : BasePresentableFactory<ReaderItem, VimdIntercomReaderPresentable>(alarmApplication, params) {
    /**
     * The selected customer id is read when the presentable is created, so each presentable keeps
     * the id that was selected at that moment.
     */
    override fun newPresentable(item: ReaderItem, params: PresentableParams): VimdIntercomReaderPresentable {
        return VimdIntercomReaderPresentable(
            mAlarmApplication.selectedCustomerId,
            mAlarmApplication.uberPollingManager,
            item,
            params
        )
    }
}
