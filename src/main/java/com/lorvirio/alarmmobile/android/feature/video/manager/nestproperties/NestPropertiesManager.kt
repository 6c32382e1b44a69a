/*
 * Caches the selected system's Nest properties and lets several background callers share one
 * pending server request through a latch. Each caller waits at most WAIT_SECONDS and then takes
 * whatever is cached.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetNestPropertiesRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Keeps the Nest properties of the selected system, asking the server (GetNestProperties) when
 * none are kept or their token has expired. Callers wait on a background thread.
 */
object NestPropertiesManager : INestPropertiesManager {

    private const val WAIT_SECONDS = 30L

    @Volatile
    private var nestProperties: GetNestPropertiesResponse? = null

    @Volatile
    private var pending: CountDownLatch? = null

    override fun getNestPropertiesAsync(): GetNestPropertiesResponse? {
        // Fast path with no lock: a successful, unexpired response is returned without touching
        // the server.
        nestProperties?.takeIf { it.isSuccess && !it.hasAccessTokenExpired() }?.let { return it }
        // Under the lock, a caller that finds a request already under way reuses its latch, so
        // only one GetNestProperties request is queued at a time.
        val latch = synchronized(this) {
            pending ?: CountDownLatch(1).also {
                pending = it
                val app = AppInstanceHolder().appInstance
                val request = GetNestPropertiesRequest(MultiSystemAccessManager().getSelectedCustomerId())
                request.setListener(NestPropertiesRequestListener(request, app, this))
                app.requestProcessor.queueRequest(request)
            }
        }
        // If the reply arrived before this wait, the latch is already open and await returns at
        // once; after 30 s it gives up silently.
        latch.await(WAIT_SECONDS, TimeUnit.SECONDS)
        // Can be null, expired or a failed response after a timeout, a lost connection or an
        // unsuccessful reply.
        return nestProperties
    }

    override fun getClientIdAsync(): String = getNestPropertiesAsync()?.clientId ?: ""

    override fun clearNestProperties() {
        nestProperties = null
    }

    fun nestPropertiesResponseReceived(response: GetNestPropertiesResponse) {
        nestProperties = response
        release()
    }

    fun onNoConnection(request: BaseTokenRequest<GetNestPropertiesResponse>) {
        release()
    }

    private fun release() {
        synchronized(this) {
            pending?.countDown()
            // Clearing the latch lets the next call start a fresh request.
            pending = null
        }
    }
}
