/*
 * The test runs OnRefreshIconClickedStrategy directly, with a strategy injector whose cache holds
 * care receiver 31 and a view that records loading toggles. It also passes a fences client with a
 * listener that ignores every call, a main-dispatcher scope and a Runnable that counts history
 * queries. It waits for SendQueryLocationCommand and checks the id and the loading call. It then
 * steps the paused main looper's clock to pin the delayed history query at exactly 75 s.
 */
package com.lorvirio.alarmmobile.android.feature.ambient

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.OnRefreshIconClickedStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialSizeModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/** The refresh icon asks the shown care receiver's phone for its location, and asks again for the history 75 s later. */
@RunWith(RobolectricTestRunner::class)
class CareReceiverLocationRefreshTest {

    @Test
    fun refreshAsksForTheCareReceiversLocation() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val backend = startStandIn()
        backend.respond("SendQueryLocationCommand", 200, """<sqlcr ts="0" s="true"/>""")
        try {
            // 15f and a default AmbientInitialSizeModel are passed as they are; the test uses only
            // the injector's cache storage.
            val injector = StrategyInjectorUtils(app, 15f, AmbientInitialSizeModel())
            // Care receiver 31 cached here is the id the strategy's command is expected to carry.
            injector.provideCacheStorage().cacheCareReceiverItem(AmbientCareReceiverItem(31))
            val loading = mutableListOf<Boolean>()
            // Only toggleLocationUpdateLoading is overridden; the rest keep the interface's
            // defaults.
            val view = object : AmbientCareGiverLocationHistoryView {
                override fun toggleLocationUpdateLoading(isLoading: Boolean) { loading += isLoading }
            }
            // The dynamic proxy implements the listener so that every call does nothing and
            // returns null.
            val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AlarmClient.AlarmClientListener::class.java)) { _, _, _ -> null } as AlarmClient.AlarmClientListener
            var historyQueries = 0

            // The Main dispatcher runs on Robolectric's main looper, so idleFor below controls the
            // delayed history query.
            OnRefreshIconClickedStrategy(
                injector, view, AmbientCareGiverFencesClientImpl(app, RequestProcessor(), listener), CoroutineScope(Dispatchers.Main), Runnable { historyQueries++ }
            ).execute()
            awaitMain { backend.commands().any { it.name == "SendQueryLocationCommand" } }

            assertEquals("31", backend.commands().single { it.name == "SendQueryLocationCommand" }.fields["CareReceiverId"])
            assertEquals(listOf(true), loading)
            // At 74 s the history query must not have run yet; the extra 1 s below reaches 75 s
            // and triggers exactly one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(74))
            assertEquals(0, historyQueries)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(1, historyQueries)
        } finally {
            app.clearSession(true)
            backend.close()
        }
    }
}
