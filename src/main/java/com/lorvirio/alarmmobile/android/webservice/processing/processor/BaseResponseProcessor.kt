package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Work done on a valid response of one type as it arrives, on the request thread: before it is
 * cached, and after (e.g. splitting it into the responses of other screens).
 */
interface BaseResponseProcessor<T : BaseResponse> {

    fun preCacheProcess(response: T, config: BaseResponseProcessorConfig) {}

    fun process(response: T, config: BaseResponseProcessorConfig) {}
}
