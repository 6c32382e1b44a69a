/*
 * Drives a dashboard card that lists temperature monitors. Data arrives either through onUpdate or
 * from the cached response. The presenter keeps a copied snapshot of the last response and draws
 * the view from it, cutting the list to five rows while the card is collapsed. Expand and collapse
 * clicks flip that flag and redraw from the snapshot. Feature flag 41 decides whether an empty
 * list removes the card and which path reports the card update to TimeToInteractiveDebouncer.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.client.SBTMClient
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.client.SBTMClientImpl
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.view.CardSBTemperatureMonitorsView
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.utils.SBTemperatureMonitorsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response.SBTemperatureMonitorsResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Card temperature monitors presenter implementation.
 */
class CardSBTemperatureMonitorsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val analyticsLogger: SBTemperatureMonitorsAnalyticsLogger = SBTemperatureMonitorsAnalyticsLogger()
) : AlarmPresenterImpl<CardSBTemperatureMonitorsView, SBTMClient>(application, msaManager, requestProcessor), CardSBTemperatureMonitorsPresenter {

    /**
     * Snapshot of the last response drawn; shouldRefreshCard compares the cache against it with
     * !=, so a changed cached response triggers a refresh.
     */
    private var lastResponse: SBTemperatureMonitorsResponse? = null
    private var isCollapsed = true //card starts collapsed

    override fun onViewCreated() {
        super.onViewCreated()
        // Clearing the snapshot makes the first shouldRefreshCard after the view is recreated
        // return true.
        lastResponse = null
    }

    override fun createClient() =
        SBTMClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun expandClicked() {
        isCollapsed = false
        doRefreshCalled()
        analyticsLogger.logExpandCardClickedEvent()
    }

    override fun collapsedClicked() {
        isCollapsed = true
        doRefreshCalled()
    }

    override fun shouldRefreshCard(): Boolean {
        // With no cached response there is nothing to draw, so this returns false and leaves the
        // snapshot unchanged.
        val newResponse: SBTemperatureMonitorsResponse? =
            mAlarmApplication.getCachedResponse<SBTemperatureMonitorsResponse>(SBTemperatureMonitorsResponse::class.java) ?: return false

        if (lastResponse == null) {
            lastResponse = newResponse
            return true
        }

        val shouldRefresh = lastResponse != newResponse
        lastResponse = newResponse
        return shouldRefresh
    }

    override fun onCacheEmpty(extraData: Bundle) =
        getClient()?.getSBTMList(mAlarmApplication.selectedCustomerId, extraData) ?: Unit

    override fun doRefreshCalled() {
        super.doRefreshCalled()

        // Redraws from the stored snapshot, as after an expand or collapse click; when nothing has
        // been stored, the snapshot stays null and updateView draws nothing.
        val newResponse = lastResponse?.let { getUpdatedResponse(it) }

        lastResponse = newResponse

        updateView(newResponse)

        // With dashboard customization enabled, the card update is reported from onUpdate instead.
        if (!Utils.isFeatureEnabled(41)) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if (response is SBTemperatureMonitorsResponse) {
            val updatedResponse = getUpdatedResponse(response)
            val featureEnabled = Utils.isFeatureEnabled(41)

            // With flag 41 on, a null or empty list removes the card and keeps the previous
            // snapshot.
            if (featureEnabled && updatedResponse.sbTemperatureMonitorItems.isNullOrEmpty()) {
                view?.removeCard()
            } else {
                lastResponse = updatedResponse

                updateView(updatedResponse)

                view?.reportTemperatureMonitorsMetricEventEnded(bundle)
            }

            // The update is reported only while a view is attached.
            if (featureEnabled && isViewAttached) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /***
     * Copies response data to a new response object for future comparison
     */
    private fun getUpdatedResponse(response: SBTemperatureMonitorsResponse): SBTemperatureMonitorsResponse {
        // Each item is copied as well, so the snapshot does not share item objects with the
        // response passed in.
        val sbTemperatureMonitorItems = response.sbTemperatureMonitorItems?.map { it.copy() }

        return response.copy(sbTemperatureMonitorItems = sbTemperatureMonitorItems)
    }

    private fun updateView(response: SBTemperatureMonitorsResponse?) {
        val sbtmList = response?.sbTemperatureMonitorItems ?: return
        view?.run {
            // For example, seven monitors while collapsed show the arrow and pass the first five;
            // three monitors hide the arrow and pass all three.
            if (sbtmList.size > 5) showExpandArrow() else hideExpandArrow()
            updateTemperatureMonitors(if (isCollapsed) sbtmList.take(5) else sbtmList)
        }
    }

    companion object
}
