package com.lorvirio.alarmmobile.android.feature.activityhistory

import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoResponse
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Whether [customerId]'s system records continuously (to an SD card) or to an SVR, as the activity
 * flags of the last alarm assessment reply tell; false while none is cached.
 */
fun hasContinuousRecordingOrSvr(msaManager: IMultiSystemAccessManager, customerId: Int): Boolean =
    msaManager.hasAccessToCustomer(customerId) &&
        AppInstanceHolder().appInstance.getCachedResponse(GetAlarmAssessmentInfoResponse::class.java)
            ?.alarmAssessmentInfo?.activityFlags?.let { it.hasSvr || it.hasSd } == true
