package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * The video intercom card: each intercom camera of the system, whose calls ring this phone.
 */
class VimdCardIntercomPresenterImpl(alarmApplication: AlarmApplication) : CardIntercomPresenter(alarmApplication) {

    override fun getRows(): List<Pair<String, String>> =
        mAlarmApplication.getCachedResponse(GetIntercomCameraListResponse::class.java)?.intercomCameraList.orEmpty()
            .map { it.videoDeviceInfo.cameraDescription to mAlarmApplication.context.getString(R.string.intercom_calls_ring_this_phone) }
}
