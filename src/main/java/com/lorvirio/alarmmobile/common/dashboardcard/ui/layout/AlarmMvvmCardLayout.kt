package com.lorvirio.alarmmobile.common.dashboardcard.ui.layout

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.mvvm.AlarmViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A card drawn with Compose from a view model's state of type [S]. Each event of type [E] the
 * view model sends is handed to [collectEvent] once and then dropped.
 */
@SuppressLint("ViewConstructor")
abstract class AlarmMvvmCardLayout<VM : AlarmViewModel<S, E, *>, S : Any, E : Any, D : DashboardCard>(
    activity: BaseAlarmFragmentActivity,
    dashboardFragmentHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: D
) : AlarmCardLayout<D>(activity, dashboardFragmentHost, alarmApplication, dashboardCard) {

    abstract val viewModel: VM

    private var eventJob: Job? = null

    abstract fun collectEvent(uiEvent: E)

    abstract fun getComposableContent(): @Composable (S) -> Unit

    /**
     * The compose content goes into the content layout, or is the content when that is a compose
     * view itself.
     */
    override fun init(content: View) {
        super.init(content)
        val composeView = content as? ComposeView ?: ComposeView(context).also { view ->
            (content as? ViewGroup)?.addView(view)
        }
        val composableContent = getComposableContent()
        composeView.setContentAndTheme {
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            composableContent(uiState)
        }
        eventJob = launchEventCollection()
    }

    private fun launchEventCollection(): Job = activity.lifecycleScope.launch {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.events.collect { events ->
                events.forEach { collectEvent(it) }
                viewModel.removeConsumedEvents(events)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (eventJob?.isCancelled == true) eventJob = launchEventCollection()
    }

    override fun onDetachedFromWindow() {
        eventJob?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * A failed request of the card's own load offers a retry.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(requestClass: T, exception: HttpException?) {
        if (dashboardCard.supportsIncrementalLoad) showIncrementalRetryButton()
    }
}
