/*
 * Keeps the field's text from being selected or moved through the clipboard: long press and
 * selection are turned off, the selection menu never opens, and copy, cut and paste are refused.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.google.android.material.textfield.TextInputEditText

/**
 * A text field for secrets: its text cannot be selected, copied or pasted.
 */
class SecureTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputEditText(context, attrs) {
    init {
        isLongClickable = false
        setTextIsSelectable(false)
        // Returning false from onCreateActionMode stops the selection menu from starting at all.
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
            override fun onDestroyActionMode(mode: ActionMode?) = Unit
        }
    }

    /**
     * Returning false without calling super drops copy, cut or paste; every other menu id goes on
     * as usual.
     */
    override fun onTextContextMenuItem(id: Int): Boolean =
        if (id == android.R.id.paste || id == android.R.id.copy || id == android.R.id.cut) false
        else super.onTextContextMenuItem(id)
}
