package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.util.LocalPanicHelper
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.commonui.view.card.CardFooter

/**
 * The security card's panic tab: one button per panic of the system, side by side across the
 * card's width. Holding a button until its bar is full tells the listener which panic to raise.
 * A standalone panic system raises its panics from its own card, so the tab shows none there.
 */
class LocalPanicCardFooter(context: Context, headerLayout: ViewGroup) : CardFooter(context, headerLayout) {

    private var panicProgressBarAnimEndListener: LocalPanicHelper.PanicProgressBarAnimEndListener? = null
    private val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val padding = (8 * context.resources.displayMetrics.density).toInt()

    override val header: View = TextView(context).apply {
        id = R.id.panic_tab_header
        gravity = Gravity.CENTER
        setPadding(padding, padding, padding, padding)
        setText(R.string.panic_tab_title)
    }

    override val content: View = buttons

    fun setPanicProgressBarAnimEndListener(listener: LocalPanicHelper.PanicProgressBarAnimEndListener?) {
        panicProgressBarAnimEndListener = listener
    }

    /**
     * Shows [panicItems] (none for a standalone panic system) in [viewWidth] pixels; the tab is
     * read out with the system's [unitDescription].
     */
    fun updateUi(panicItems: List<PanicItem>?, viewWidth: Int, unitDescription: String?, isStandalonePanic: Boolean) {
        buttons.removeAllViews()
        val items = if (isStandalonePanic) emptyList() else panicItems.orEmpty()
        header.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        setFooterHeaderContentDescription(context.getString(R.string.accessibility_panic_tab, unitDescription.orEmpty()))
        val buttonWidth = if (items.isEmpty()) 0 else viewWidth / items.size
        items.forEach { item ->
            val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            val button = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(padding, padding, padding, padding)
                contentDescription = context.getString(R.string.accessibility_panic_hold, item.description)
                addView(ImageView(context).apply { setImageResource(LocalPanicHelper.getPanicIcon(item.panicType)) })
                addView(TextView(context).apply { text = item.description })
                addView(progressBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
            LocalPanicHelper.setUpPressAndHold(button, progressBar, item) { panicProgressBarAnimEndListener }
            buttons.addView(button, LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }
}
