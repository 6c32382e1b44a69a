package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.PairingConfirmationMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ProgressMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ReadinessMessage
import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

/**
 * An async message from the hub about a commissioning session, as the socket brings it
 * (MatterMessageHandler); it answers no request of the app. [messageType] (MatterReadiness,
 * MatterCommissioningProgress or PairingConfirmation) says which of the three messages it carries.
 * Session id "0" addresses whatever session is running.
 */
class MatterNullResponse(
    var sessionId: String = "0",
    var messageType: String = "",
    var readinessMessage: ReadinessMessage? = null,
    var progressMessage: ProgressMessage? = null,
    var pairingConfirmationMessage: PairingConfirmationMessage? = null,
) : NullResponse()
