package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.PairingConfirmationMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ProgressMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ReadinessMessage
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * An async message from the hub about a commissioning session. It answers no request of the app:
 * [messageType] (MatterReadiness, MatterCommissioningProgress or PairingConfirmation) says which
 * of the three messages it carries. Session id "0" addresses whatever session is running.
 */
class MatterNullResponse(
    val sessionId: String = "0",
    val messageType: String = "",
    val readinessMessage: ReadinessMessage? = null,
    val progressMessage: ProgressMessage? = null,
    val pairingConfirmationMessage: PairingConfirmationMessage? = null,
) : BaseResponse() {

    /** Each message is news for the screen that waits on it; none is kept as a cached answer. */
    override fun shouldCacheResponse(): Boolean = false
}
