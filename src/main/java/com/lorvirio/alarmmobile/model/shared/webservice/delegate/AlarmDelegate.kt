package com.lorvirio.alarmmobile.model.shared.webservice.delegate

import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData

/**
 * App-wide request outcomes, for whatever currently shows them (the screen in front, the car
 * session). Registered with [AlarmDelegatesManager].
 */
interface AlarmDelegate {

    fun notifyInsufficientPermissions()

    fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, e: HttpException?)

    fun notifySessionExpired()

    fun notifyAccountSetupRequired(seamlessLoginData: SeamlessLoginData)

    fun <T : BaseRequest<*>> notifyServerError(request: T)

    fun notifyOutageReported(message: String?)

    fun doRequestFinished()

    fun notifyVersionTooOld(version: String?)
}
