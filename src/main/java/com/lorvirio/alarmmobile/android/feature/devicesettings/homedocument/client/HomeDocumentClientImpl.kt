/*
 * Connects the home-document settings screens to the backend by turning each settings-framework
 * call into a specific home-document request. Most operations build a request and pass it to
 * queueBaseRequest with a BaseMicroApiRequestListener, so results arrive later through the
 * inherited network interface rather than as return values. The two suspend functions instead wait
 * on coroutinesSyncResponseHandler. The document list is fetched as a HomeDocumentListResponse and
 * cast and converted into the generic settings-list response, and a response of any other type
 * would throw a ClassCastException at that cast. isUpdateRelevant decides which request
 * notifications this client reacts to.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.UploadDocumentSettingsPhotosRequestData
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkClient
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkSaveParams
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentAddRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentDeleteRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentFilesDeleteRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentFilesRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentFilesUploadRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentListRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentReminderRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentSummaryRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentTemplateRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentUpdateRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentListResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.toGetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.request.GetBaseDeviceSettingsListRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

import java.util.ArrayList

class HomeDocumentClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) :
    AlarmClientImpl(application, requestProcessor, listener), AlarmClient, SettingsFrameworkClient {

    /**
     * Returns true only when the notification string equals the canonical class name of one of the
     * eleven request types listed here, and a null or unlisted string yields false, so a new
     * request type must be added here or its updates are ignored.
     */
    override fun isUpdateRelevant(notificationString: String?) : Boolean {
        return HomeDocumentSummaryRequest::class.java.canonicalName == notificationString ||
                HomeDocumentListRequest::class.java.canonicalName == notificationString ||
                HomeDocumentFilesRequest::class.java.canonicalName == notificationString ||
                HomeDocumentTemplateRequest::class.java.canonicalName == notificationString ||
                HomeDocumentAddRequest::class.java.canonicalName == notificationString ||
                HomeDocumentUpdateRequest::class.java.canonicalName == notificationString ||
                HomeDocumentDeleteRequest::class.java.canonicalName == notificationString ||
                HomeDocumentFilesUploadRequest::class.java.canonicalName == notificationString ||
                HomeDocumentFilesDeleteRequest::class.java.canonicalName == notificationString ||
                HomeDocumentReminderRequest::class.java.canonicalName == notificationString ||
                GetBaseDeviceSettingsListRequest::class.java.canonicalName == notificationString
    }

    /**
     * Gets the home document setting list
     */
    override suspend fun doGetSettingsRequest(systemId: Int, settingsListType: SettingsListRequestTypeEnum?): GetBaseDeviceSettingsListResponse =
        coroutinesSyncResponseHandler.getMicroApiResponse(HomeDocumentListRequest()).let {
            (it as HomeDocumentListResponse).toGetBaseDeviceSettingsListResponse()
        }

    /**
     * A backendReferenceId of -1L marks a document not yet stored on the backend, so it is sent as
     * an add. Any other id, such as 42, produces an update for document 42 that carries the same
     * settings.
     */
    override fun doSaveSettingsRequest(settingsFrameworkSaveParams: SettingsFrameworkSaveParams) {
        val req = when (settingsFrameworkSaveParams.backendReferenceId) {
            -1L -> HomeDocumentAddRequest(settingsFrameworkSaveParams.settings)
            else -> HomeDocumentUpdateRequest(
                settingsFrameworkSaveParams.backendReferenceId,
                settingsFrameworkSaveParams.settings,
            )
        }

        // The request is queued, not awaited, and the listener reports the outcome through
        // mAppNetworkInterface, so this method returns before the save completes.
        queueBaseRequest(req, BaseMicroApiRequestListener(req, mAppNetworkInterface))
    }

    /**
     *  Gets available document settings
     */
    override fun doGetAvailableDocumentSettingsRequest(systemId: Int, settingsListType: Int) {
        // Neither systemId nor settingsListType is used, because the template request is built
        // with no parameters.
        val req = HomeDocumentTemplateRequest()
        queueBaseRequest(
            req,
            BaseMicroApiRequestListener(req, mAppNetworkInterface),
        )
    }

    /**
     * Requests images that are related to a document
     */
    override fun doGetDocumentImagesRequest(systemId: Int, imageIds: ArrayList<Long>) {
        // The ids are sent as one semicolon-separated string, so a list of 3, 7 and 12 becomes
        // "3;7;12".
        val fileIdsParam = imageIds.joinToString(";")

        val req = HomeDocumentFilesRequest(fileIdsParam)
        queueBaseRequest(req, BaseMicroApiRequestListener(req, mAppNetworkInterface))
    }

    /**
     * Deletes the document with the given id
     */
    override fun doDeleteGroupSettingRequest(systemId: Int, groupId: Long, n2: Int, settingsListType: SettingsListRequestTypeEnum) {
        // Only the group id is used, converted to its decimal string, and systemId, n2 and
        // settingsListType do not affect the request.
        val req = HomeDocumentDeleteRequest(groupId.toString())
        queueBaseRequest(req, BaseMicroApiRequestListener(req, mAppNetworkInterface))
    }

    /**
     * Uploads a document picture for the specific document
     */
    override fun doDocumentImageUpload(documentId: String, image: UploadDocumentSettingsPhotosRequestData) {
        // The upload request takes the context and photo URI files from the request data, together
        // with the id of the target document.
        HomeDocumentFilesUploadRequest(image.context, documentId, image.documentPhotoUriFiles).also {
            queueBaseRequest(it, BaseMicroApiRequestListener(it, mAppNetworkInterface))
        }
    }

    /**
     * Deletes a document picture for the specific document
     */
    override fun doDocumentFileDelete(documentId: String) {
        // The deletion is keyed only by the document id, and like the other queued calls, its
        // result arrives through the listener.
        HomeDocumentFilesDeleteRequest(documentId).also {
            queueBaseRequest(it, BaseMicroApiRequestListener(it, mAppNetworkInterface))
        }
    }

    /**
     * Used to update document reminder settings
     */
    override fun doUpdateDocumentReminderRequest(n1: Int, n2: Int, reminderId: Long, n3: Int, boolValue: Int) {
        // Only reminderId and boolValue are passed on, and n1, n2 and n3 are ignored.
        HomeDocumentReminderRequest(reminderId, boolValue).also {
            queueBaseRequest(it, BaseMicroApiRequestListener(it, mAppNetworkInterface))
        }
    }

    /**
     * Unlike doGetSettingsRequest, this uses getResponse with the general settings-list request of
     * type GET_CAR_DOCUMENTS_SETTINGS. Its result therefore needs no cast or conversion, and it
     * depends on systemId.
     */
    override suspend fun doCarDocumentsRequest(systemId: Int): GetBaseDeviceSettingsListResponse =
        coroutinesSyncResponseHandler.getResponse(
            GetBaseDeviceSettingsListRequest(
                systemId,
                SettingsListRequestTypeEnum.GET_CAR_DOCUMENTS_SETTINGS,
            ),
        )
}
