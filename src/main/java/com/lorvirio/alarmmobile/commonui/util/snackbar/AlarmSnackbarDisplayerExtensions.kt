package com.lorvirio.alarmmobile.commonui.util.snackbar

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows [message] in a snackbar at the bottom of the activity's content.
 */
fun Activity.showSnackbar(message: CharSequence) {
    val content = findViewById<View>(android.R.id.content) ?: return
    Snackbar.make(content, message, Snackbar.LENGTH_LONG).show()
}
