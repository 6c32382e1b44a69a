package com.lorvirio.alarmmobile.android.feature.dashboard.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface ScenesClient : AlarmClient {

    /**
     * Runs the scene (action set) [actionSetId]; [indexClicked] is its place in the list shown.
     */
    fun executeActionSet(adcAnalyticsId: Int, actionSetId: Long, indexClicked: Int)
}
