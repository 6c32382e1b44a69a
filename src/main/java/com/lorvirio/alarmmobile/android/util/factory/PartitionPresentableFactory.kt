/*
 * Turns each arming state item into a partition presentable. It reads the application's selected
 * customer, polling manager and context at the moment each presentable is built.
 */
package com.lorvirio.alarmmobile.android.util.factory

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

/**
 * Builds the presentables of the [numberOfPartitions] partitions of the selected customer's
 * security system.
 */
class PartitionPresentableFactory(
    alarmApplication: AlarmApplication,
    defaultParams: PresentableParams,
    private val numberOfPartitions: Int,
) : BasePresentableFactory<ArmingStateItem, PartitionPresentable>(alarmApplication, defaultParams) {

    /**
     * Clickability, greeting and resources come from the params passed in, and every presentable
     * gets the same partition count given to the factory.
     */
    override fun newPresentable(item: ArmingStateItem, params: PresentableParams): PartitionPresentable =
        PartitionPresentable(
            mAlarmApplication.selectedCustomerId,
            params.isClickable,
            mAlarmApplication.uberPollingManager,
            item,
            params.greeting,
            params.resources,
            numberOfPartitions,
            mAlarmApplication.context,
        )
}
