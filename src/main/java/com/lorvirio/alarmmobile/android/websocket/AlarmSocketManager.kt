package com.lorvirio.alarmmobile.android.websocket

import com.lorvirio.alarmmobile.android.websocket.webservice.request.GetWebsocketAuthTokenRequest
import com.lorvirio.alarmmobile.android.websocket.webservice.response.GetWebsocketAuthTokenResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener
import com.lorvirio.alarmmobile.core.websocket.AlarmWebSocketClient
import com.lorvirio.alarmmobile.core.websocket.helpers.Failure
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * Keeps the realtime socket of the selected system open and routes its messages.
 *
 * [initSocketIfNecessary] (called after every valid token response) asks the server for the
 * socket endpoint and token once per system, creates that system's message handlers with
 * [messageHandlerFactory] and connects. Each message goes, on the main thread, to every enabled
 * handler whose valid event types contain the message's event type.
 */
class AlarmSocketManager(
    private val alarmApplication: AlarmApplication,
    private val messageHandlerFactory: (AlarmApplication, Int) -> List<MessageHandler<*, *>>,
    private val requestProcessor: IRequestProcessor = RequestProcessor()
) {
    private val socketClient = AlarmWebSocketClient({ RequestProcessor.httpClient }, ::routeMessage)

    private var handlers: List<MessageHandler<*, *>> = emptyList()

    /** The system the socket is (being) opened for; -1 when none. */
    private var customerId = -1

    /** True while the endpoint request for [customerId] is on its way. */
    private var connecting = false

    fun initSocketIfNecessary(customerId: Int) {
        if (customerId == this.customerId && (connecting || socketClient.isOpen)) return
        closeSocket()
        this.customerId = customerId
        connecting = true
        val request = GetWebsocketAuthTokenRequest(customerId)
        request.listener = object : RequestListener<GetWebsocketAuthTokenResponse> {
            override fun notifyHttpRequestComplete(response: GetWebsocketAuthTokenResponse) {
                val endpoint = response.endpoint
                if (this@AlarmSocketManager.customerId != customerId) return
                connecting = false
                if (response.tokenStatus != 0 || endpoint.isNullOrEmpty()) {
                    BaseLogger.w("No websocket endpoint for customer $customerId")
                    return
                }
                handlers = messageHandlerFactory(alarmApplication, customerId)
                socketClient.connect(endpoint, response.authToken, response.authTokenVersion)
            }

            override fun notifyHttpRequestFailed(throwable: Throwable) {
                BaseLogger.w("Websocket token request failed: $throwable")
                if (this@AlarmSocketManager.customerId == customerId) connecting = false
            }

            override fun notifyOutageReported(outageMessage: String?) {}
        }
        requestProcessor.queueRequest(request)
    }

    fun closeSocket() {
        socketClient.close()
        handlers = emptyList()
        customerId = -1
        connecting = false
    }

    private fun routeMessage(message: SocketMessage) {
        handlers.filter { it.shouldEnableMessageHandler() && message.msgJson.eventType in it.getValidEventTypes() }
            .forEach { handler ->
                val result = handler.processMessage(message)
                if (result is Failure) {
                    BaseLogger.d("${handler::class.java.simpleName}: ${result.reason.message}")
                    handler.onMessageFailure()
                }
            }
    }
}
