/*
 * Routes each incoming response to a processor chosen by its exact runtime class. install sets the
 * request processor's hook to a lambda that builds a helper over the given config and runs
 * process. process calls the processor's preCacheProcess, caches the response in the model manager
 * when the response asks for caching, and then calls the processor's process. A response with no
 * registered processor is still cached when it asks to be.
 */
package com.lorvirio.alarmmobile.android.webservice.processing

import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.SetCameraPrivacyModeStateResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.processor.GetThermostatsListResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.BaseResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetDashboardResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetScenesItemResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetWidgetItemsResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.SetCameraPrivacyModeStateResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse

/**
 * Runs a response through the processor registered for its class: pre-cache work, the cache
 * (when the response wants caching), then the processing. A null response is skipped.
 */
class ResponseProcessorHelper(private val config: BaseResponseProcessorConfig) {

    @Suppress("UNCHECKED_CAST")
    fun process(response: BaseResponse?) {
        response ?: return
        // Lookup uses the exact javaClass, so a subclass of a registered response finds no
        // processor. The unchecked cast is needed because the map holds processors of mixed
        // response types.
        val processor = processors[response.javaClass] as BaseResponseProcessor<BaseResponse>?
        processor?.preCacheProcess(response, config)
        // preCacheProcess runs before the response is cached and process runs after, so each
        // processor sees the response on both sides of caching.
        if (response.shouldCacheResponse()) {
            config.modelManager.cacheResponse(response)
        }
        processor?.process(response, config)
    }

    companion object {
        /** The processor for each response class. */
        private val processors: Map<Class<out BaseResponse>, BaseResponseProcessor<*>> = mapOf(
            SetCameraPrivacyModeStateResponse::class.java to SetCameraPrivacyModeStateResponseProcessor(),
            GetScenesItemsResponse::class.java to GetScenesItemResponseProcessor(),
            GetWidgetItemsResponse::class.java to GetWidgetItemsResponseProcessor(),
            GetDashboardResponse::class.java to GetDashboardResponseProcessor(),
            GetThermostatsListResponse::class.java to GetThermostatsListResponseProcessor(),
        )

        /**
         * Makes every valid response the request processor receives go through the processors
         * (called by the application at start).
         */
        @JvmStatic
        fun install(config: BaseResponseProcessorConfig) {
            // Each response gets a new helper over the same config. The helper holds nothing but
            // config, and the processor map lives in the companion, shared by all helpers.
            RequestProcessor.responseProcessor = { ResponseProcessorHelper(config).process(it) }
        }
    }
}
