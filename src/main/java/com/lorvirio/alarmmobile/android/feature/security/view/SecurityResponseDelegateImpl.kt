package com.lorvirio.alarmmobile.android.feature.security.view

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.android.webservice.response.PanicItemListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager

/**
 * Keeps the responses the security card draws from: the security system list and the sensors'
 * states (from their own reply, else from the sensors the security system list carries). A card
 * that loads on its own (incrementally, card type 0) takes them only from its own replies; one
 * that does not takes them from the cache whenever it is refreshed.
 */
class SecurityResponseDelegateImpl(
    private val alarmApplication: AlarmApplication,
    private val dashboardToggles: IncrementalDashboardFeatureManager?
) {
    var lastSecuritySystemListResponse: GetSecuritySystemListResponse? = null
    var lastSensorListResponse: GetSensorStatusItemListResponse? = null

    /** The panics the security card's panic tab offers. */
    val panicItemList: List<PanicItem>
        get() = alarmApplication.getCachedResponse(PanicItemListResponse::class.java)?.panicItems.orEmpty()

    fun init() {
        readCachedResponses()
    }

    /**
     * True when a non-incremental card has a security system list to draw.
     */
    fun shouldRefreshCard(): Boolean {
        if (dashboardToggles?.isEnabled(SECURITY_CARD_TYPE) == true) return false
        readCachedResponses()
        return lastSecuritySystemListResponse != null
    }

    /**
     * No reply tells a standalone panic system apart here, so the panics stay on the security card.
     */
    fun isStandalonePanic(): Boolean = false

    private fun readCachedResponses() {
        val securitySystemListResponse = alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java) ?: return
        lastSecuritySystemListResponse = securitySystemListResponse
        lastSensorListResponse = alarmApplication.getCachedResponse(GetSensorStatusItemListResponse::class.java)
            ?: GetSensorStatusItemListResponse(securitySystemListResponse.sensorStatusItems.orEmpty())
    }

    private companion object {
        const val SECURITY_CARD_TYPE = 0
    }
}
