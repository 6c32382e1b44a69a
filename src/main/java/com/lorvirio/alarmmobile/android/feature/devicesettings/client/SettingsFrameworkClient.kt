/*
 * Declares, on top of AlarmClient, the calls a settings screen makes. Only the settings list and
 * the car documents suspend and return their parsed list to the caller; every other call returns
 * nothing to it.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.client

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.UploadDocumentSettingsPhotosRequestData
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import java.util.ArrayList

/**
 * The requests of a settings screen: its settings list, saving, and the documents kept with it.
 */
interface SettingsFrameworkClient : AlarmClient {
    /**
     * settingsListType may be null: the home documents card calls this with its selected customer
     * id and null.
     */
    suspend fun doGetSettingsRequest(systemId: Int, settingsListType: SettingsListRequestTypeEnum?): GetBaseDeviceSettingsListResponse

    /**
     * One call saves every changed value of one group at once, as SettingsFrameworkSaveParams
     * holds them.
     */
    fun doSaveSettingsRequest(settingsFrameworkSaveParams: SettingsFrameworkSaveParams)

    fun doGetAvailableDocumentSettingsRequest(systemId: Int, settingsListType: Int)

    fun doGetDocumentImagesRequest(systemId: Int, imageIds: ArrayList<Long>)

    fun doDeleteGroupSettingRequest(systemId: Int, groupId: Long, n2: Int, settingsListType: SettingsListRequestTypeEnum)

    fun doDocumentImageUpload(documentId: String, image: UploadDocumentSettingsPhotosRequestData)

    fun doDocumentFileDelete(documentId: String)

    fun doUpdateDocumentReminderRequest(n1: Int, n2: Int, reminderId: Long, n3: Int, boolValue: Int)

    suspend fun doCarDocumentsRequest(systemId: Int): GetBaseDeviceSettingsListResponse
}
