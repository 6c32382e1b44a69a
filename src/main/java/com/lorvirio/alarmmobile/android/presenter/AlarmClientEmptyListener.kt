/*
 * Implements every AlarmClient.AlarmClientListener callback with an empty body, so an instance can
 * be passed where a listener is required and every result, failure and polling event is dropped;
 * it is open, so a subclass overrides only the callbacks it needs.
 */
package com.lorvirio.alarmmobile.android.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * A client listener for callers that wait on the client's own results and ignore its callbacks.
 */
open class AlarmClientEmptyListener : AlarmClient.AlarmClientListener {

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {}

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T, bundle: Bundle?) {}

    override fun <T : BaseResponse> onUberPollingTimeout(response: T, bundle: Bundle?) {}

    override fun onPollingStarted(bundle: Bundle?) {}

    override fun onRequestFinished(bundle: Bundle?) {}

    override fun onRetryDialogConfirmed(tag: String?) {}

    /**
     * Failures are dropped too, including a null exception.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(request: T, exception: HttpException?) {}

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {}
}
