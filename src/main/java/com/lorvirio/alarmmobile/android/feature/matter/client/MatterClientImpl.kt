package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse

/**
 * Base of the wizard's clients: sends CustomerMatter micro-API requests, whose answers reach the
 * presenter through the model delegates, and hears the requests named in [relevantClasses].
 */
abstract class MatterClientImpl(
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    presenter: AlarmClient.AlarmClientListener,
    private vararg val relevantClasses: Class<*>,
) : AlarmClientImpl(alarmApplication, requestProcessor, presenter) {

    override fun isUpdateRelevant(modelId: String?): Boolean = relevantClasses.any { it.canonicalName == modelId }

    protected fun <T : BaseMicroApiResponse> queueMicroApiRequest(request: MicroApiRequest<T>) =
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))
}
