package com.lorvirio.alarmmobile.util.files

import android.content.Context

/**
 * The FileProvider authority that the manifest declares for this app's shared files.
 */
fun Context.getAuthority(): String = "$packageName.fileprovider"
