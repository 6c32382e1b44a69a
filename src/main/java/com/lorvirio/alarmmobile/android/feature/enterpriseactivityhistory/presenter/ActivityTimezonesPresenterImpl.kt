package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenterImpl.Companion.RECENT_DAYS
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.ActivityTimezonePresentable
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client.EnterpriseActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client.EnterpriseActivityHistoryClientImpl
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.ActivityTimezonesView
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.BaseEnterpriseActivityHistoryRequestParams
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * Lists the time zones of the system group's last activity history (its own zone and each time
 * group's; asked for the last [RECENT_DAYS] days when none is cached) with this device's zone, one
 * of them checked. Apply keeps the checked zone as the one the history is shown in, drops the
 * cached history and asks it again in that zone.
 */
class ActivityTimezonesPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
) : AlarmPresenterImpl<ActivityTimezonesView, EnterpriseActivityHistoryClient>(application, msaManager, requestProcessor),
    ActivityTimezonesPresenter<ActivityTimezonesView> {

    private val timezones = mutableListOf<ActivityTimezonePresentable>()

    override fun createClient(): EnterpriseActivityHistoryClient =
        EnterpriseActivityHistoryClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onStart() {
        super.onStart()
        mAlarmApplication.getCachedResponse(GetEnterpriseActivityHistoryResponse::class.java)?.let(::showTimezones)
            ?: requestHistory(selectedTimezoneId ?: TimeZone.getDefault().id, ::showTimezones)
    }

    private fun requestHistory(timezone: String, then: (GetEnterpriseActivityHistoryResponse) -> Unit) {
        getView()?.showManageQuickFiltersLoadingSpinner(true)
        val endDate = Date()
        val params = BaseEnterpriseActivityHistoryRequestParams(
            mMsaManager.selectedCustomerId, 0, timezone, Date(endDate.time - TimeUnit.DAYS.toMillis(RECENT_DAYS)), endDate
        )
        presenterScope.launch { getClient()?.doGetEnterpriseActivityHistoryRequest(params)?.let(then) }
    }

    private fun showTimezones(history: GetEnterpriseActivityHistoryResponse) {
        val ids = (listOfNotNull(history.timezone) +
            history.historyDays.flatMap { day -> day.timeGroups.map { it.timezone } } +
            TimeZone.getDefault().id).filter { it.isNotEmpty() }.distinct()
        val selected = selectedTimezoneId?.takeIf { it in ids } ?: history.timezone ?: TimeZone.getDefault().id
        timezones.clear()
        ids.mapTo(timezones) { ActivityTimezonePresentable(it, it == selected) }
        getView()?.apply {
            showManageQuickFiltersLoadingSpinner(false)
            updateTimezonesList(timezones)
            scrollToPosition(timezones.indexOfFirst { it.isSelected }.coerceAtLeast(0))
        }
    }

    /** One zone is checked at a time; a tap on the checked row keeps it checked. */
    override fun onItemChanged(item: ActivityTimezonePresentable) {
        timezones.forEach { it.isSelected = it.timeZoneId == item.timeZoneId }
    }

    override fun onApplyButtonClicked() {
        timezones.firstOrNull { it.isSelected }?.let { selectedTimezoneId = it.timeZoneId }
        mAlarmApplication.clearCachedResponse(GetEnterpriseActivityHistoryResponse::class.java)
        requestHistory(selectedTimezoneId ?: TimeZone.getDefault().id) { getView()?.finishFragment() }
    }

    companion object {
        /** The zone the system-group activity history is shown in (HistoryTimeZone); null: the history's own. */
        var selectedTimezoneId: String? = null
    }
}
