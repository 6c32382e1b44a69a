/*
 * Collects constructors for intercom-related web service requests and their listeners in one
 * stateless singleton, so callers can build requests without knowing each request class's argument
 * order. Most methods pass their arguments straight to the request constructor, and only the
 * default notification request adds fixed values. The two generic methods at the end create
 * listeners whose response type is bound to the request they are given.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.request.UpdateIntercomContactEnrollmentStatusRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.CompleteIntercomTenantEnrollmentRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomDeviceListRequest
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.ContextEventFiltersEnum
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.CreateMultipleFilteredNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.CreateDefaultNotificationRequest
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

object IntercomRequestProvider {
    fun getGetButterflyMXReadersListRequest(
        cameraId: Int,
        isTdSCapable: Boolean
    ): GetButterflyMXReadersListRequest {
        return GetButterflyMXReadersListRequest(
            cameraId,
            isTdSCapable
        )
    }

    /**
     * Argument order is device id first, then reader id. Swapping the two Ints would still
     * compile.
     */
    fun getBuzzOpenButterflyMXReaderRequest(btmxDeviceId: Int, readerId: Int): BuzzOpenButterflyMXReaderRequest {
        return BuzzOpenButterflyMXReaderRequest(
            btmxDeviceId,
            readerId
        )
    }

    /**
     * The second argument is always -1 and the type is always INTERCOM_CALL converted to its int
     * form, so only the camera id varies between calls.
     */
    fun getCreateDefaultNotificationRequest(cameraId: Int): CreateDefaultNotificationRequest {
        return CreateDefaultNotificationRequest(
            cameraId,
            -1,
            CustomerNotificationTypeEnum.INTERCOM_CALL.toInt()
        )
    }

    fun getIntercomDeviceListRequest(): GetIntercomDeviceListRequest {
        return GetIntercomDeviceListRequest()
    }

    /**
     * Both lists are forwarded as given. The notification type list may contain null entries, and
     * nothing here filters them out.
     */
    fun getCreateMultipleFilteredNotificationsRequest(
        cameraId: Int,
        personTypeId: Int,
        notificationTypeEnums: List<CustomerNotificationTypeEnum?>,
        contextEventFiltersEnums: List<ContextEventFiltersEnum>
    ): CreateMultipleFilteredNotificationsRequest {
        return CreateMultipleFilteredNotificationsRequest(
            cameraId,
            personTypeId,
            notificationTypeEnums,
            contextEventFiltersEnums
        )
    }

    fun getUpdateIntercomContactEnrollmentStatusRequest(enrolled: Boolean): UpdateIntercomContactEnrollmentStatusRequest {
        return UpdateIntercomContactEnrollmentStatusRequest(
            enrolled
        )
    }

    fun getCompleteIntercomTenantEnrollmentRequest(personId: Int): CompleteIntercomTenantEnrollmentRequest {
        return CompleteIntercomTenantEnrollmentRequest(personId)
    }

    /*  --------------------------------------------------------------------
     *  Generalized requests methods
     *  --------------------------------------------------------------------
     */
    fun <T : BaseMicroApiResponse> getMicroApiRequestListener(
        request: MicroApiRequest<T>,
        appNetworkInterface: AppNetworkInterface
    ): BaseMicroApiRequestListener<T> {
        // Uses the two-argument listener constructor without a request processor, unlike the
        // intercom client's queueMicroApiRequest helper, which also passes one.
        return BaseMicroApiRequestListener(
            request,
            appNetworkInterface
        )
    }

    fun <T : BaseMwsResponse> getBaseModelRequestListener(
        request: BaseTokenRequest<T>,
        modelRequestListenerDelegate: ModelRequestListenerDelegate
    ): BaseModelRequestListener<T> {
        // Serves token-based requests with a standard response type. The delegate is handed to the
        // listener unchanged, and T matches the request's response type, so the listener can only
        // be paired with a request of that type.
        return BaseModelRequestListener(
            request,
            modelRequestListenerDelegate
        )
    }
}
