/*
 * Builds a multipart POST to the document storage micro API. Its parts are made from the content
 * resolver at the moment the body is read.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import android.content.Context
import android.net.Uri
import com.lorvirio.alarmmobile.android.util.getFileName
import com.lorvirio.alarmmobile.android.util.getMimeType
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentFilesUploadResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.MultipartFormData
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

/**
 * Uploads files (read through [context]) to home document [documentId], as one multipart post:
 * "documentId", then each file as "files".
 */
class HomeDocumentFilesUploadRequest(
    private val context: Context,
    private val documentId: String,
    private val files: List<Uri>,
) : MicroApiRequest<HomeDocumentFilesUploadResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.DocumentStorage

    override val requestPath: String = "api/v1/DocumentFiles"

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST

    /**
     * Each read opens every uri again and reads the whole file into memory. A null stream sends an
     * empty part, and a type that can't be found falls back to application/octet-stream. E.g. two
     * files give three parts: documentId, then files and files in list order.
     */
    override val multipartBody: List<MultipartFormData>
        get() = listOf(MultipartFormData("documentId", documentId.toByteArray())) +
            files.map { uri ->
                MultipartFormData(
                    "files",
                    context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0),
                    uri.getMimeType(context) ?: "application/octet-stream",
                    uri.getFileName(context),
                )
            }
}
