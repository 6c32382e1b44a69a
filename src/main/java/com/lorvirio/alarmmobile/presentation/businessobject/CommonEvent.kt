package com.lorvirio.alarmmobile.presentation.businessobject

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * Events every MVVM screen handles the same way, whatever its own events are.
 */
sealed class CommonEvent {
    data class NoConnection(val request: BaseRequest<*>) : CommonEvent()
}
