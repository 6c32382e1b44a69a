package com.lorvirio.alarmmobile.core.microapi.businessobject

/**
 * One part of a multipart POST: a form field, or a file when [fileName] is set.
 */
class MultipartFormData(
    val name: String,
    val content: ByteArray,
    val contentType: String = "text/plain",
    val fileName: String? = null
)
