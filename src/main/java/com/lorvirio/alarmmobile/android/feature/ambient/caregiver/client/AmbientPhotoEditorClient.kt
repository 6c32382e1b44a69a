/*
 * Client contract for uploading a family circle profile photo, given as a file extension and an
 * encoded image.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AmbientPhotoEditorClient : AlarmClient {

    fun doAddFamilyCircleProfilePhotoRequest(customerId: Int, careReceiverId: Int, fileExtension: String, encodedImage: String)
}
