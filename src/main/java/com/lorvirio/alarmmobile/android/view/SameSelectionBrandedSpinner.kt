package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that reports a selection even when the item chosen is the one already selected.
 */
class SameSelectionBrandedSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSpinner(context, attrs) {
    override fun setSelection(position: Int) {
        val sameSelected = position == selectedItemPosition
        super.setSelection(position)
        if (sameSelected) onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
    }
}
