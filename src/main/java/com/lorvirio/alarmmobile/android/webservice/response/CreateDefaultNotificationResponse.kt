package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

/**
 * The reply to creating a device's default notification; its success says whether it was made.
 */
class CreateDefaultNotificationResponse : BaseCommandResponse()
