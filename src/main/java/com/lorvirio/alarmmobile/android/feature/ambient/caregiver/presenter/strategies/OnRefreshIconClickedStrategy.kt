/*
 * Handles a tap on the refresh icon by asking the server to query the care receiver's location and
 * then scheduling a follow-up check. execute turns on the location loading indicator and reads the
 * care receiver from the cache storage. It launches a coroutine in the presenter's scope, which
 * sends the query command and then posts the supplied runnable to run 75 seconds later. If no care
 * receiver is cached, it returns without sending a request or scheduling the runnable.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.PresenterCacheStorage
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OnRefreshIconClickedStrategy(
    strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?,
    private val client: AmbientCareGiverFencesClient?,
    private val presenterScope: CoroutineScope,
    private var locationQueryRequestRunnable: Runnable
) : SimpleStrategy {

    /**
     * Both are resolved once at construction, and the cache storage is a new instance made by the
     * injector.
     */
    private val application: AlarmApplication = strategyInjectorUtils.provideApplication()
    private val cacheStorage: PresenterCacheStorage = strategyInjectorUtils.provideCacheStorage()

    override fun execute() {
        // Loading is turned on before the cache lookup, so it is already on when the early return
        // happens.
        view?.toggleLocationUpdateLoading(true)
        val careReceiver: AmbientCareReceiverItem = cacheStorage.getCachedCareReceiverItem() ?: return
        presenterScope.launch {
            client?.doSendQueryLocationCommandRequest(
                application.selectedCustomerId,
                careReceiver.careReceiverId
            )
            // 75_000 ms is 75 seconds, and the delay starts only after the request call inside the
            // coroutine has returned.
            UiThreadHandler().postDelayed(locationQueryRequestRunnable, 75_000)
        }
    }

    companion object
}
