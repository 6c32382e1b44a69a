/*
 * Builds a vertical panel in code and fills it from a CardOverlayAdapter each time bind runs,
 * which CardOverlayAdapter.updateView calls. Taps on the title and buttons call back into the
 * adapter, and ticking a check box writes straight into the adapter's CardCheckBox object.
 */
package com.lorvirio.alarmmobile.commonui.view.card

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.commonui.view.AlarmButton
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView

/**
 * A panel laid over a dashboard card with the commands for one device: its title, a malfunction
 * note, its buttons and check boxes, all as its [CardOverlayAdapter] gives them.
 */
class CardOverlay(context: Context) : LinearLayout(context) {
    private val title = AlarmTextView(context)
    private val malfunction = AlarmTextView(context)
    private val buttons = LinearLayout(context).apply { orientation = HORIZONTAL }
    private val checkBoxes = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        // The order of adding sets the layout: title, malfunction note, check boxes, and the
        // button row at the bottom.
        addView(title)
        addView(malfunction)
        addView(checkBoxes)
        addView(buttons)
    }

    /**
     * Shows what [adapter] gives; taps go back to it.
     */
    fun bind(adapter: CardOverlayAdapter) {
        title.text = adapter.titleText
        title.setOnClickListener { adapter.buttonTitleClicked() }
        contentDescription = adapter.contentDescription
        malfunction.visibility = if (adapter.isDeviceInMalfunction) View.VISIBLE else View.GONE
        malfunction.text = adapter.deviceMalfunctionText
        // Buttons and check boxes are rebuilt from scratch on every bind, so the old views and
        // their listeners go away.
        buttons.removeAllViews()
        // Each button keeps its index in cardButtons, which buttonAtPositionClicked receives.
        // Width 0 with weight 1 makes all buttons the same width, and a glyph of 0 means no start
        // icon.
        adapter.cardButtons.forEachIndexed { index, cardButton ->
            buttons.addView(AlarmButton(context).apply {
                text = cardButton.text
                backgroundTintList = ColorStateList.valueOf(cardButton.color)
                if (cardButton.glyph != 0) setCompoundDrawablesRelativeWithIntrinsicBounds(cardButton.glyph, 0, 0, 0)
                setOnClickListener { adapter.buttonAtPositionClicked(index) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        checkBoxes.removeAllViews()
        adapter.cardCheckBoxes.forEach { cardCheckBox ->
            checkBoxes.addView(CheckBox(context).apply {
                text = cardCheckBox.text
                isChecked = cardCheckBox.isChecked
                // The new state is stored in the CardCheckBox itself, so the adapter's own object
                // holds what the user ticked.
                setOnCheckedChangeListener { _, checked -> cardCheckBox.isChecked = checked }
            })
        }
    }
}
