package com.lorvirio.alarmmobile.android.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

/**
 * The MIME type of the file at this URI: from its content provider, else from its extension.
 */
fun Uri.getMimeType(context: Context): String? =
    if (scheme == ContentResolver.SCHEME_CONTENT) {
        context.contentResolver.getType(this)
    } else {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(toString()).lowercase())
    }

/**
 * The display name of the file at this URI, or null when it has none.
 */
fun Uri.getFileName(context: Context): String? {
    if (scheme == ContentResolver.SCHEME_CONTENT) {
        context.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0) return cursor.getString(index)
            }
        }
    }
    return lastPathSegment
}
