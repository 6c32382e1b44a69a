/*
 * Renders a view model's state through Compose and drains its one-off events while the fragment's
 * view is started. State is read inside the composition. Events and common events are collected in
 * two coroutines bound to the view lifecycle. Each batch is removed from the view model only after
 * every item in it was handled.
 */
package com.lorvirio.alarmmobile.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvirio.alarmmobile.presentation.businessobject.CommonEvent
import com.lorvirio.alarmmobile.presentation.mvvm.AlarmViewModel
import kotlinx.coroutines.launch

/**
 * A fragment that shows the state of an [AlarmViewModel] with Compose. Each event the view model
 * sends is handed to [collectEvent] once and then dropped.
 */
abstract class AlarmMvvmFragment<VM : AlarmViewModel<S, E, *>, S : Any, E : Any> : AlarmFragment() {

    abstract val viewModel: VM

    abstract val composableContent: @Composable (S) -> Unit

    abstract fun collectEvent(uiEvent: E)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view leaves the window, which matches fragments whose view is torn down on
            // the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection stops below STARTED and resumes with the current value.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                composableContent(uiState)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled on stop and started again on start, so events arriving
            // while stopped are not handled or removed until the view starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Separate coroutines are needed because collect keeps suspending while its flow
                // is active, so one loop would block the other.
                launch {
                    viewModel.events.collect { events ->
                        events.forEach { collectEvent(it) }
                        // Reached only after the whole batch ran; if the view stops mid-batch,
                        // nothing from that batch is removed.
                        viewModel.removeConsumedEvents(events)
                    }
                }
                launch {
                    viewModel.commonEvents.collect { events ->
                        events.forEach { event ->
                            when (event) {
                                is CommonEvent.NoConnection -> onNoConnection(event.request)
                            }
                        }
                        viewModel.removeConsumedCommonEvents(events)
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        viewModel.onRefresh()
    }
}
