package com.lorvirio.alarmmobile.commonui.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

/**
 * Makes TalkBack announce "double tap to [actionDescription]" for a click on this view.
 */
fun View.setTalkBackActionDescription(actionDescription: String) {
    ViewCompat.replaceAccessibilityAction(this, AccessibilityActionCompat.ACTION_CLICK, actionDescription, null)
}

/**
 * Sets what TalkBack reads for this view and the action it announces for a click.
 */
fun View.setTalkBackActionDescription(contentDescription: String, actionDescription: String) {
    this.contentDescription = contentDescription
    setTalkBackActionDescription(actionDescription)
}

/**
 * Drops the announced click action description, leaving the default.
 */
fun View.removeClickTalkBackDescription() {
    ViewCompat.replaceAccessibilityAction(this, AccessibilityActionCompat.ACTION_CLICK, null, null)
}
