package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache

/**
 * Keeps the care receiver the location screen shows in the presenter cache, so every storage made
 * for this application sees the same one until the application clears the cache at logout.
 */
internal class PresenterCacheStorage(private val application: AlarmApplication) {

    fun cacheCareReceiverItem(careReceiverItem: AmbientCareReceiverItem) =
        PresenterCache.cache(CARE_RECEIVER_KEY, careReceiverItem)

    fun getCachedCareReceiverItem(): AmbientCareReceiverItem? =
        PresenterCache.get(CARE_RECEIVER_KEY) as? AmbientCareReceiverItem

    private companion object {
        const val CARE_RECEIVER_KEY = "AmbientCareGiverLocationHistory.careReceiver"
    }
}
