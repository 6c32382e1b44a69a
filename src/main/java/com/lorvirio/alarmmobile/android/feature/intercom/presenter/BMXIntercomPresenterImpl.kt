/*
 * Drives the ButterflyMX intercom screen by turning the application's cached reader-list response
 * into checkable reader presentables, showing them right away and then asking the client for a
 * fresh list. Responses come back through onUpdate, which either redraws from the cache or hands
 * notification-creation results to the notification API. Buzz-open commands go to the client for a
 * single reader, and the set of readers being polled for buzz open drives the command buttons.
 * Launcher-shortcut details are handed to the view once, and only when the user has write
 * permission.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.BMXIntercomView
import com.lorvirio.alarmmobile.android.feature.intercom.utils.IntercomAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.NoOpenCloseDeviceShortcutDetails
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider

/**
 * Intercom Presenter to handle BMX devices. Conforms to [BMXIntercomPresenter].
 *
 * Parent: [BaseIntercomPresenter]
 */
internal class BMXIntercomPresenterImpl constructor(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private var shortcutDetails: NoOpenCloseDeviceShortcutDetails?,
    private val intercomPresentableListCreatorProvider: IntercomPresentableListCreatorProvider = object : IntercomPresentableListCreatorProvider {},
    private val intercomNotificationCreationAPI: IntercomNotificationCreationAPI = IntercomNotificationCreationAPI(PushNotificationManagerImpl),
    private val analyticsLogger: IntercomAnalyticsLogger = IntercomAnalyticsLogger("Feature Screen")
) : BaseIntercomPresenter<BMXIntercomView, BMXIntercomPresenter, ButterflyMXIntercomReaderPresentable>(
    app = application,
    msaManager = msaManager,
    requestProcessor = requestProcessor,
    coroutinesDispatchersProvider = DefaultCoroutinesDispatchersProvider()
), BMXIntercomPresenter {

    // True while the polling manager reports at least one reader with a buzz open being polled;
    // onStart uses it to decide whether to hide the loading indicator.
    val isPolling: Boolean
        get() = mAlarmApplication.uberPollingManager.getPollingButterflyMXBuzzOpenReaderIds().isNotEmpty()

    // Reader IDs currently polled for buzz open, copied into a list; a null set from the polling
    // manager becomes an empty list.
    val pollingBuzzOpenIds: List<Int>
        get() = mAlarmApplication.uberPollingManager.getPollingButterflyMXBuzzOpenReaderIds()?.toList().orEmpty()

    // Cached readers are shown before the network request so the screen is filled at once; this
    // request passes false, where a manual refresh passes true.
    override fun onStart() {
        super.onStart()

        // Check for cached items
        val presentableList = cachedPresentableList
        if (presentableList.isNotEmpty()) {
            // Restores check marks from selectedIds, so a reader whose id is missing is unchecked;
            // with an empty selectedIds the presentables keep the state the list creator gave
            // them.
            if (selectedIds.isNotEmpty()) {
                presentableList.forEach { presentable ->
                    presentable.setChecked(selectedIds.contains(presentable.id))
                }
            }
            // Update the view with the items
            view?.updateView(presentableList)
            view?.updateCommandButtons(pollingBuzzOpenIds)
            // The shortcut only runs when there are cached readers; with an empty cache it waits
            // until onUpdate redraws from a cached response.
            performShortcutAction()
        }

        // Hide the loading if there is no polling in progress
        if (!isPolling) {
            // While a buzz open is still polling, the loading indicator stays until onUpdate hides
            // it.
            view?.hideLoading()
        }

        // Start the request for new items - network call
        client?.doGetButterflyMXReaderListRequest(false)
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        // Requests the reader list with the flag set to true, unlike the false used by onStart.
        client?.doGetButterflyMXReaderListRequest(true)
    }

    override fun <T : BaseResponse?> onUpdate(baseResponse: T?, bundle: Bundle?) {
        super.onUpdate(baseResponse, bundle)

        // Default-notification results go to the notification API together with the client; any
        // other response only triggers a redraw.
        when (baseResponse) {
            is CreateDefaultNotificationResponse -> {
                // A response from an attempt to create a default notification type.
                intercomNotificationCreationAPI.handleCreateDefaultNotificationResponse(baseResponse.isSuccess, client)
            }
            else -> {
                // Update the view for response that we cache
                baseResponse?.let {
                    // Only cached responses can change cachedPresentableList, so other responses
                    // skip the redraw and the shortcut.
                    if (it.shouldCacheResponse()) {
                        updateView(cachedPresentableList)
                        performShortcutAction()
                    }
                }
            }
        }
        // Allow manual refresh after an update is received.
        view?.hideLoading()
    }

    override fun onPollingStarted(bundle: Bundle?) {
        super.onPollingStarted(bundle)

        // Send back items that are polling

        updateView(cachedPresentableList)
        // Refreshes the command buttons so they match the readers that are now polling.
        view?.updateCommandButtons(pollingBuzzOpenIds)
    }

    override fun createClient(): IntercomClientImpl =
        IntercomClientImpl(mAlarmApplication, mRequestProcessor, this)

    // Rebuilt on each access from the cached GetButterflyMXReadersListResponse, or empty when
    // nothing is cached. The current write-permission result is passed to the list creator.
    val cachedPresentableList: List<ButterflyMXIntercomReaderPresentable>
        get() = mAlarmApplication.getCachedResponse(GetButterflyMXReadersListResponse::class.java)?.run {
            intercomPresentableListCreatorProvider.createPresentableListCreator(mAlarmApplication, hasSufficientWritePermission()).createPresentableList(this.readerItems)
        } ?: emptyList()

    // Asked of the multi-system access manager on each call, so a permission change is picked up
    // at the next redraw or shortcut.
    fun hasSufficientWritePermission() = mMsaManager.hasSufficientPermissions(ButterflyMXIntercomWritePermissionsChecker())

    private fun updateView(presentableList: List<ButterflyMXIntercomReaderPresentable>) {
        // An empty reader list shows the no-devices layout instead of an empty list.
        if (presentableList.isEmpty()) {
            view?.showNoDevicesLayout()
        } else {
            view?.updateView(presentableList)
        }
    }

    // Users without write permission keep both the pending shortcut details and the view
    // arguments.
    private fun performShortcutAction() {
        if (hasSufficientWritePermission()) {
            shortcutDetails?.let {
                // Nulling the details after validation makes the shortcut run only once, even
                // though onStart and onUpdate both call this method.
                view?.validateShortcutAction(it)
                // Null the shortcut out so logic does not get hit again
                shortcutDetails = null
            }
            // Arguments are cleared whenever write permission holds, even when no shortcut was
            // pending.
            view?.clearArguments()
        }
    }

    override fun onCommandConfirmed(selectedDeviceIds: ArrayList<Int>, desiredState: Int) {
        when {
            // 123 is the desired state that triggers a buzz open
            desiredState == 123 && selectedDeviceIds.isNotEmpty() -> {
                // Only the first selected reader is buzzed, and the whole selection is then
                // cleared. For example, selectedDeviceIds [7, 9] with state 123 buzzes reader 7
                // only.
                client?.doBuzzOpenBMXReaderRequest(selectedDeviceIds.first())
                selectedIds.clear()
            }
            else -> BaseLogger.w("Unknown desired state: $desiredState or device list is empty")
        }
    }

    override fun onBuzzOpenRequested(readerId: Int) {
        // The analytics event is logged before the buzz-open request for this single reader is
        // sent.
        analyticsLogger.logBuzzOpenPressed()
        client?.doBuzzOpenBMXReaderRequest(readerId)
    }

    override fun onWebViewResult(webViewAppCodeEnum: WebViewAppCodeEnum) {
        // Web view results are passed to the notification API along with the client.
        intercomNotificationCreationAPI.handleWebViewResult(webViewAppCodeEnum, client)
    }

    override fun onDeviceChecked() {
        // A change in the checked readers refreshes the command buttons against the readers that
        // are currently polling.
        view?.updateCommandButtons(pollingBuzzOpenIds)
    }
}
