package com.lorvirio.alarmmobile.commonui.view.card

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * A tab of a dashboard card's footer: a header in the footer's header row and the content shown
 * below it while the tab is open.
 */
abstract class CardFooter(protected val context: Context, protected val headerLayout: ViewGroup) {
    /**
     * The tab's header, placed in [headerLayout].
     */
    abstract val header: View

    /**
     * What the open tab shows; null for a tab without content.
     */
    abstract val content: View?

    open fun setFooterHeaderContentDescription(description: CharSequence) {
        header.contentDescription = description
    }
}
