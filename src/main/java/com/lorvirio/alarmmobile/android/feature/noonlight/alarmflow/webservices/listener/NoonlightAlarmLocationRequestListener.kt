package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.listener

import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse

/**
 * The listener of the location updates sent while a safety button alarm is open.
 */
class NoonlightAlarmLocationRequestListener<T : BaseMicroApiResponse>(
    microApiRequest: MicroApiRequest<T>,
    appNetworkInterface: AppNetworkInterface
) : BaseMicroApiRequestListener<T>(microApiRequest, appNetworkInterface)
