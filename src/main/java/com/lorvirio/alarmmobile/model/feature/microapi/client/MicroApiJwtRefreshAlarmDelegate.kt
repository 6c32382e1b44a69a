/*
 * Forwards the app-wide failure callbacks to a MicroApiJwtRefreshDelegate by calling its
 * handleRequestFinished.
 */
package com.lorvirio.alarmmobile.model.feature.microapi.client

import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.request.GetMicroApiInfoRequest

/**
 * Ends a JWT refresh when its GetMicroApiInfoRequest fails in a way that reaches only the app-wide
 * delegates (expired session, missing permission, server error), so the paused queue resumes.
 */
class MicroApiJwtRefreshAlarmDelegate(private val refreshDelegate: MicroApiJwtRefreshDelegate<*>) : AlarmDelegate {

    /**
     * This callback carries no request, so it ends the refresh whichever request caused it.
     */
    override fun notifyInsufficientPermissions() {
        refreshDelegate.handleRequestFinished()
    }

    /**
     * Also carries no request, so any expired session ends the refresh.
     */
    override fun notifySessionExpired() {
        refreshDelegate.handleRequestFinished()
    }

    /**
     * Errors from other requests are ignored, so they cannot end a refresh that is still waiting
     * on its own request.
     */
    override fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, e: HttpException?) {
        if (request is GetMicroApiInfoRequest) refreshDelegate.handleRequestFinished()
    }

    override fun <T : BaseRequest<*>> notifyServerError(request: T) {
        if (request is GetMicroApiInfoRequest) refreshDelegate.handleRequestFinished()
    }

    /**
     * This and the three callbacks below do nothing, so they never end a refresh.
     */
    override fun notifyAccountSetupRequired(seamlessLoginData: SeamlessLoginData) {}

    override fun notifyOutageReported(message: String?) {}

    override fun doRequestFinished() {}

    override fun notifyVersionTooOld(version: String?) {}
}
