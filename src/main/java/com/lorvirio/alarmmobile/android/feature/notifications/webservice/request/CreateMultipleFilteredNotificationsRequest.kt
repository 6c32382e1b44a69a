package com.lorvirio.alarmmobile.android.feature.notifications.webservice.request

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.ContextEventFiltersEnum
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.CreateMultipleDefaultNotificationsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Creates, for device [deviceId] and person type [personTypeId], one notification of each type in
 * [notificationTypes], filtered by [contextEventFilters]; types and filters go out as their codes.
 */
class CreateMultipleFilteredNotificationsRequest(
    deviceId: Int,
    personTypeId: Int,
    notificationTypes: List<CustomerNotificationTypeEnum?>,
    contextEventFilters: List<ContextEventFiltersEnum>
) : BaseTokenRequest<CreateMultipleDefaultNotificationsResponse>(-1) {

    init {
        setIntPostData("DeviceId", deviceId)
        setIntPostData("PersonTypeId", personTypeId)
        setPostData("NotificationTypes", notificationTypes.filterNotNull().joinToString(",") { it.toInt().toString() })
        setPostData("ContextEventFilters", contextEventFilters.joinToString(",") { it.value.toString() })
    }

    override fun getAction(): String = "CreateMultipleFilteredNotifications"

    override fun useJson(): Boolean = true
}
