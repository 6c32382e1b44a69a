/*
 * Applies websocket messages to a cached web service response of type T and pushes the updated
 * response to model delegates. processMessage reads the cache through the delegates updater under
 * getCacheKey, checks that the message's device is in it, and hands it to the subclass's
 * doProcessMessage. Delegates are notified only when something changed and the device is not
 * polling. The cache read, the notification and the deprecated path that invalidates the cache and
 * queues a fresh token request all run synchronized on the handler instance.
 */
package com.lorvirio.alarmmobile.model.shared.websocket.messagehandler

import android.os.Bundle
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.core.websocket.helpers.ActionResult
import com.lorvirio.alarmmobile.core.websocket.helpers.Failure
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.core.websocket.helpers.Success
import com.lorvirio.alarmmobile.core.websocket.message_handlers.BaseMessageHandler
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.IBaseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Unless injected, both collaborators are created fresh, and the updater is built over the same
 * appNetworkInterface that the deprecated refresh path uses.
 */
abstract class MessageHandler<R : BaseRequest<T>, T : BaseResponse>(
        protected val appNetworkInterface: AppNetworkInterface,
        systemId: Int,
        private val multiSystemAccessManager: IMultiSystemAccessManager =
                MultiSystemAccessManager(),
        private val modelDelegatesUpdater: IBaseModelDelegatesUpdater<T> =
                ModelDelegatesUpdater( appNetworkInterface)
) : BaseMessageHandler(systemId) {

    abstract fun getValidEventTypes(): List<Int>

    // ===================================== Optional ===========================================

    open fun shouldEnableMessageHandler(): Boolean {
        return true
    }

    /**
     * Returns Failure when the cache can't be read or lacks the device, and Success with a status
     * text otherwise. For example, device 7 missing from the cache yields a Failure naming device
     * ID 7.
     */
    open fun processMessage(message: SocketMessage): ActionResult<Any?, Throwable> {
        return when (val cachedResponseResult = getCachedResponse()) {
            is Success -> {
                val cachedResponse = cachedResponseResult.value
                // This one bundle goes to doProcessMessage and then to the delegates, so extras a
                // subclass adds while processing reach the delegates.
                val extraData = extraDataForModelDelegates ?: Bundle()
                val deviceId = message.msgJson.deviceId

                when {
                    // The device check runs first, so doProcessMessage only ever sees a cache that
                    // contains the message's device.
                    !hasCachedDeviceWithId(deviceId, cachedResponse) -> {
                        // canonicalName is null for local or anonymous classes, hence the fallback
                        // label.
                        val cacheKeyName = this::class.java.canonicalName ?: "Message handler"

                        Failure(
                                Throwable("$cacheKeyName could not find cached device with ID ${message.msgJson.deviceId}")
                        )
                    }

                    // True means the subclass changed the cached response; false falls through to
                    // "No update necessary".
                    doProcessMessage(
                            message.msgJson,
                            cachedResponse,
                            extraData
                    ) -> {
                        when {
                            // While the device is polling, the update stays in the cache without
                            // notification, yet the result is still Success.
                            !isPolling(message.msgJson.deviceId, cachedResponse) -> {
                                BaseLogger.i("Finished processing message - notifying model delegates")
                                // Set only on this notify path, after doProcessMessage has run, so
                                // delegates can tell a socket-driven update apart.
                                extraData.putBoolean("IS_REAL_TIME_UPDATE", true)
                                notifyModelDelegates(
                                        cachedResponse,
                                        getRequestClass().canonicalName.orEmpty(),
                                        extraData
                                )
                            }

                            else -> {
                                BaseLogger.i("Finished processing message - still polling, so skipped notifying model delegates")
                            }
                        }

                        Success("Successfully updated ${getCacheKey().canonicalName}")
                    }

                    else -> {
                        Success("No update necessary for device ID: ${message.msgJson.deviceId}")
                    }
                }
            }

            is Failure -> {
                // Rewrapped because the failure's type is ActionResult<T, Throwable> while this
                // method returns ActionResult<Any?, Throwable>.
                Failure(cachedResponseResult.reason)
            }
        }
    }

    open fun onMessageFailure() {
        BaseLogger.i("${this::class.java.simpleName} failed to process a message.")
    }

    // ======================================= Abstract =========================================

    abstract fun getRequestClass(): Class<R>
    abstract fun getCacheKey(): Class<T>

    private var extraDataForModelDelegates: Bundle? = null

    /**
     * Synchronized with getCachedResponse on the same instance, so a cache read can't overlap a
     * notification from this handler.
     */
    @Synchronized
    protected fun notifyModelDelegates(
        updatedResponse: T,
        requestClass: String,
        extraDataForModelDelegates: Bundle
    ) {
        modelDelegatesUpdater.notifyModelDelegates(updatedResponse, requestClass, extraDataForModelDelegates)
    }

    @Synchronized
    protected fun getCachedResponse(): ActionResult<T, Throwable> {
        // The cache entry is found by the response class from getCacheKey, so subclasses must
        // return the class the cached response was stored under.
        return modelDelegatesUpdater.getCachedResponseToUpdate(getCacheKey())
    }

    protected abstract fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: T,
        extras: Bundle
    ): Boolean

    protected abstract fun isPolling(deviceId: Int, cachedResponse: T): Boolean

    protected abstract fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: T): Boolean

    /**
     * This method encapsulates the code needed to make a token request to update the cached
     * response. It also checks to make sure that the current logged in user has permission to
     * update the model delegates' in use.
     */
    @Deprecated("")
    @Synchronized
    protected fun <R : BaseMwsResponse> invalidateCacheAndMakeNewRequest(
        request: BaseTokenRequest<R>,
        permissionsChecker: PermissionsChecker
    ) {
        // This method's R is its own type parameter bounded by BaseMwsResponse, not the class's R.
        // Without permission, nothing is invalidated or queued, and the existing cache stays.
        if (multiSystemAccessManager.hasSufficientPermissions(permissionsChecker)) {
            BaseLogger.d("Refreshing cache for ${request::class.java.canonicalName}")
            // The listener is attached before queueing so the response is handled by
            // BaseModelRequestListener.
            request.setListener(BaseModelRequestListener(request, appNetworkInterface))
            // The cached entry for getCacheKey is dropped before the new request is queued.
            appNetworkInterface.invalidateCachedResponse(getCacheKey())
            RequestProcessor().queueRequest(request)
        } else {
            BaseLogger.i("Update dropped because there is no ${getRequestClass().simpleName} permission.")
        }
    }

    companion object
}
