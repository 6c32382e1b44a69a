package com.lorvirio.alarmmobile.android.feature.nami.webservices.request

import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse

/**
 * A request to the Nami micro API; the JSON reply becomes [T].
 */
abstract class NamiMicroApiRequest<T : BaseMicroApiResponse> : MicroApiRequest<T>() {
    override val microApiType: MicroApiEnum = MicroApiEnum.Nami
}
