package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * The ButterflyMX intercom card: each reader of the intercom, which the user can buzz open. The
 * readers are asked for when the card starts.
 */
class ButterflyMXCardIntercomPresenterImpl(alarmApplication: AlarmApplication) : CardIntercomPresenter(alarmApplication) {

    override fun onStart() {
        super.onStart()
        client?.doGetButterflyMXReaderListRequest(false)
    }

    override fun getRows(): List<Pair<String, String>> =
        mAlarmApplication.getCachedResponse(GetButterflyMXReadersListResponse::class.java)?.readerItems.orEmpty()
            .map { it.description to mAlarmApplication.context.getString(R.string.intercom_reader_buzz_open_available) }
}
