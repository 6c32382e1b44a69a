/*
 * Runs AlarmViewModel through a subclass whose loadData increments the Int state and sends the
 * same event twice. The test starts collecting uiState on MainScope and drains the main looper
 * before each check. It asserts that the first collection loads once, that onRefresh loads again,
 * that events are kept as a set until removeConsumedEvents, and that onNoConnection publishes a
 * CommonEvent.
 */
package com.lorvirio.alarmmobile.presentation.mvvm

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.lorvirio.alarmmobile.android.feature.login.sso.webservice.GetSsoRedirectUrlRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientFactory
import com.lorvirio.alarmmobile.presentation.businessobject.CommonEvent
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProviderImpl
import com.lorvirio.alarmmobile.presentation.di.MvvmDependencyProvider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmViewModelTest {

    /**
     * Takes all core dependencies from CoreDependencyProviderImpl and supplies only the client
     * factory.
     */
    private class Provider : MvvmDependencyProvider<AlarmNoClient>, CoreDependencyProvider by CoreDependencyProviderImpl() {
        override val clientFactory: AlarmClientFactory<AlarmNoClient> = AlarmNoClientFactory()
    }

    /** Counts its loads and sends one event per load. */
    private class CountingViewModel : AlarmViewModel<Int, String, AlarmNoClient>(SavedStateHandle(), Provider(), 0) {
        override fun loadData() {
            // The state is derived from the current value: 0 becomes 1 on the first load and 2
            // after the refresh.
            setState { it + 1 }
            // Two identical events collapse to one, because `events` holds a set.
            sendEvents("loaded", "loaded")
        }
    }

    @Test
    fun dataLoadsOnTheFirstCollectionAndOnRefreshAndEventsStayUntilConsumed() {
        val viewModel = CountingViewModel()
        val scope = MainScope()
        scope.launch { viewModel.uiState.collect { } }
        // Runs the collector launched on MainScope and the load it triggers, both queued on the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, viewModel.uiState.value)
        assertEquals(setOf("loaded"), viewModel.events.value)

        // Consuming before the refresh means the `loaded` seen at the next check comes from the
        // second load.
        viewModel.removeConsumedEvents(setOf("loaded"))
        viewModel.onRefresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, viewModel.uiState.value)
        assertEquals(setOf("loaded"), viewModel.events.value)

        val request = GetSsoRedirectUrlRequest("alice")
        viewModel.onNoConnection(request)
        assertEquals(setOf<CommonEvent>(CommonEvent.NoConnection(request)), viewModel.commonEvents.value)
        // Cancelling stops the collector so it does not outlive the test.
        scope.cancel()
    }
}
