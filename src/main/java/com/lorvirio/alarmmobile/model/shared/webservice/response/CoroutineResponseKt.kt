/*
 * Delivers a BaseMwsResponse result, sending a response whose isSuccess is false to the error
 * listener wrapped in FailedResponseException with no default handler.
 */
@file:JvmName("CoroutineResponseKt")

package com.lorvirio.alarmmobile.model.shared.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.error.FailedResponseException

suspend fun <T : BaseMwsResponse> CoroutineResponse<T>.getResponseCheckSuccess(
        success: CoroutineResponse.OnSuccess<T>,
        e: CoroutineResponse.OnError,
) : Unit = run {
    // checkIsHandled is false on repeat calls; then only a successful response is delivered and
    // errors are silently dropped.
    if (!this.checkIsHandled()) {
        if (this is CoroutineResponse.Success) {
            if (this.response.isSuccess) success.onSuccess(this.response)
        }
        return
    }

    return when (this) {
        is CoroutineResponse.Success -> {
            if (this.response.isSuccess) success.onSuccess(this.response)
            else e.onError(cause = FailedResponseException(this.response), defaultHandler = null)
        }
        is CoroutineResponse.Error -> e.onError(this.cause, this.defaultHandler)
    }
}
