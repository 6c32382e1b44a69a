/*
 * Base ViewModel that exposes a UI state flow, loads data when that flow starts being collected,
 * and keeps one-shot screen events and shared events in sets that the UI removes once handled.
 * Dependencies are taken from the provider at construction. A client is built lazily with this
 * ViewModel as its listener, registered as a delegate, and unregistered in onCleared. Client
 * callbacks do nothing by default except a lost connection, which becomes a common event.
 * Subclasses override loadData and the callbacks they need, and change state through setState.
 */
package com.lorvirio.alarmmobile.presentation.mvvm

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientFactory
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.businessobject.CommonEvent
import com.lorvirio.alarmmobile.presentation.controller.Refreshable
import com.lorvirio.alarmmobile.presentation.di.MvvmDependencyProvider
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

abstract class AlarmViewModel<V : Any, E : Any, C : AlarmClient>(
    protected val savedStateHandle: SavedStateHandle,
    dependencyProvider: MvvmDependencyProvider<C>,
    initialState: V,
) : ViewModel(),
    Refreshable,
    AlarmClient.AlarmClientListener {

    /**
     * When true, loadData runs every time the shared state flow restarts collecting upstream, not
     * only the first time.
     */
    protected open val shouldReloadData = false

    protected val appNetworkInterface: AppNetworkInterface = dependencyProvider.getAppNetworkInterface()
    protected val multiSystemAccessManager: IMultiSystemAccessManager = dependencyProvider.getMultiSystemAccessManager()
    private val requestProcessor: IRequestProcessor = dependencyProvider.getRequestProcessor()
    private val dispatchersProvider: CoroutinesDispatchersProvider = dependencyProvider.getDispatchersProvider()

    private val coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler = dependencyProvider.getCoroutinesSyncResponseHandler()
    private val clientFactory: AlarmClientFactory<C> = dependencyProvider.clientFactory

    /**
     * Retrieve selected customer id from [multiSystemAccessManager].
     */
    protected val selectedCustomerId: Int
        get() = multiSystemAccessManager.getSelectedCustomerId()

    private val _uiState: MutableStateFlow<V> = MutableStateFlow(initialState)
    val uiState: StateFlow<V> = _uiState
        .onStart {
            // onStart runs whenever WhileSubscribed starts the upstream: on the first subscriber,
            // or on a new subscriber after none was present for more than 5000 ms. A rotation that
            // resubscribes within 5 s therefore reuses the running upstream and does not reload.
            // If loadData throws, dataLoaded stays false, so the next start tries again.
            if (!dataLoaded || shouldReloadData) {
                loadData()
                dataLoaded = true
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = initialState
        )

    /**
     * update applies the function atomically and may call it more than once under concurrent
     * writes, so it should be a pure transform of the given state.
     */
    protected fun setState(newState: (V) -> V) {
        _uiState.update(newState)
    }

    /**
     * Held as a set, so equal events merge: sending A twice before the UI consumes it leaves just
     * {A}.
     */
    private val _events: MutableStateFlow<Set<E>> = MutableStateFlow(emptySet())
    val events: StateFlow<Set<E>> = _events.asStateFlow()

    protected fun sendEvents(vararg events: E) {
        if (events.isEmpty()) {
            return
        }
        _events.update { it + events }
    }

    /**
     * Removes only the events the UI reports as handled, so events sent in the meantime stay
     * queued.
     */
    fun removeConsumedEvents(consumed: Set<E>) {
        if (consumed.isNotEmpty()) {
            _events.update { it - consumed }
        }
    }

    private val _commonEvents: MutableStateFlow<Set<CommonEvent>> = MutableStateFlow(emptySet())
    val commonEvents: StateFlow<Set<CommonEvent>> = _commonEvents.asStateFlow()

    private fun sendCommonEvents(vararg events: CommonEvent) {
        if (events.isEmpty()) {
            return
        }
        _commonEvents.update { it + events }
    }

    fun removeConsumedCommonEvents(consumed: Set<CommonEvent>) {
        if (consumed.isNotEmpty()) {
            _commonEvents.update { it - consumed }
        }
    }

    /**
     * Read only inside the onStart block, which runs after construction, so declaring it below
     * uiState is safe.
     */
    private var dataLoaded = false

    protected open fun loadData() {
        // provide a default implementation for subclasses that don't need it
    }

    /**
     * Created on first access, for example by setViewMetricLocation or a subclass, and registered
     * as a delegate before it is returned.
     */
    val client: C by lazy {
        clientFactory.createClient(
            appNetworkInterface = appNetworkInterface,
            requestProcessor = requestProcessor,
            listener = this,
            coroutinesSyncResponseHandler = coroutinesSyncResponseHandler
        ).also { it.registerAsDelegate() }
    }

    fun setViewMetricLocation(location: String) {
        client.setViewMetricLocation(location)
    }

    protected fun hasSufficientPermissions(permissionsChecker: PermissionsChecker): Boolean {
        return multiSystemAccessManager.hasSufficientPermissions(permissionsChecker)
    }

    override fun onRequestFinished(extraData: Bundle) {
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, httpException: HttpException?) {
    }

    override fun onPollingStarted(extraData: Bundle) {
    }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T, extraData: Bundle) {
    }

    override fun <T : BaseResponse> onUberPollingTimeout(response: T, extraData: Bundle) {
    }

    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle) {
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        // Wraps the failed request so the UI can react to it, for example by offering a retry.
        sendCommonEvents(CommonEvent.NoConnection(request))
    }

    override fun onRetryDialogConfirmed(requestClass: String) {
    }

    override fun onCleared() {
        super.onCleared()
        // Stops delegate callbacks into this ViewModel once it is cleared.
        client.unregisterFromDelegates()
    }

    open fun onRefresh() {
        // Calls loadData directly and leaves dataLoaded unchanged, so it reloads even when
        // shouldReloadData is false.
        loadData()
    }

    override fun doRefreshCalled() {
    }
}
