/*
 * Keeps one process-wide set of AlarmDelegate listeners and forwards each app-wide request outcome
 * to all of them. Delegates join and leave through the two static methods. Each notify method
 * walks the set and calls the matching callback with its arguments unchanged. With no delegate
 * registered, an outcome is simply dropped.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.delegate

import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Fans app-wide request outcomes out to every registered [AlarmDelegate], in registration order.
 * A delegate may add or remove delegates from its callback.
 */
object AlarmDelegatesManager {

    /**
     * Copy-on-write: each add or remove copies the backing array, and forEach runs over a
     * snapshot. A delegate added or removed from inside a callback therefore only counts from the
     * next notification. Adding an already registered delegate is a no-op.
     */
    private val alarmDelegates = CopyOnWriteArraySet<AlarmDelegate>()

    @JvmStatic
    fun addAlarmDelegate(delegate: AlarmDelegate) {
        alarmDelegates.add(delegate)
    }

    @JvmStatic
    fun removeAlarmDelegate(delegate: AlarmDelegate) {
        alarmDelegates.remove(delegate)
    }

    fun notifyAccountSetup(seamlessLoginData: SeamlessLoginData) {
        alarmDelegates.forEach { it.notifyAccountSetupRequired(seamlessLoginData) }
    }

    fun notifyInsufficientPermissions() {
        alarmDelegates.forEach { it.notifyInsufficientPermissions() }
    }

    fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, e: HttpException?) {
        alarmDelegates.forEach { it.notifyUnexpectedError(request, e) }
    }

    fun notifySessionExpired() {
        alarmDelegates.forEach { it.notifySessionExpired() }
    }

    fun <T : BaseRequest<*>> notifyServerError(request: T) {
        alarmDelegates.forEach { it.notifyServerError(request) }
    }

    fun notifyOutageReported(message: String?) {
        alarmDelegates.forEach { it.notifyOutageReported(message) }
    }

    fun doRequestFinished() {
        alarmDelegates.forEach { it.doRequestFinished() }
    }

    /**
     * The string is passed on as it is, into the delegate's version parameter.
     */
    fun notifyVersionTooOld(downloadUrl: String?) {
        alarmDelegates.forEach { it.notifyVersionTooOld(downloadUrl) }
    }
}
