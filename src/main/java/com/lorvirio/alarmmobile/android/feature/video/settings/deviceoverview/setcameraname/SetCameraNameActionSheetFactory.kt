/*
 * Builds the rename sheet's single editable row. The delegate creates a one-line text field, fills
 * it with the current name, and reports edits and the done key back through the item's callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname

import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.video.settings.actionsheet.SettingsActionSheetFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class SetCameraNameActionSheetFactory(application: AlarmApplication) : SettingsActionSheetFactory(application)

interface SetCameraNameActionSheetListener {
    fun onSetCameraNameSaveClicked(newCameraName: String)
}

/**
 * The name field: [onNameChanged] gets each non-blank name typed, [onDone] the keyboard's done key,
 * and [onNameCleared] a blank field.
 */
class SetCameraNameItem(
    val currentCameraName: String,
    val onNameChanged: (String) -> Unit,
    val onDone: () -> Unit,
    val onNameCleared: () -> Unit,
)

class SetCameraNameItemAdapterDelegate : AdapterDelegate<SetCameraNameItem, SetCameraNameItemAdapterDelegate.ViewHolder>(SetCameraNameItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(EditText(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_DONE
        })

    override fun bindViewHolder(model: SetCameraNameItem, viewHolder: ViewHolder) {
        // A recycled holder still carries the previous item's watcher. Removing it first stops
        // setText below, and later typing, from calling an old item's callbacks.
        viewHolder.watcher?.let { viewHolder.field.removeTextChangedListener(it) }
        viewHolder.field.setText(model.currentCameraName)
        viewHolder.watcher = viewHolder.field.doAfterTextChanged { text ->
            val name = text?.toString().orEmpty()
            // A blank name, or one equal to the current name, counts as cleared. For example,
            // retyping "Porch" over "Porch" calls onNameCleared rather than onNameChanged.
            if (name.isBlank() || name == model.currentCameraName) model.onNameCleared() else model.onNameChanged(name)
        }
        // Returns true, consuming the key, only for the done action on a non-blank field;
        // otherwise false leaves the default handling to run.
        viewHolder.field.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE && viewHolder.field.text.isNotBlank()).also { if (it) model.onDone() }
        }
    }

    /**
     * Compares by identity, so a newly built item is always a different item, even when the name
     * is the same.
     */
    override fun areItemsTheSame(oldItem: SetCameraNameItem, newItem: SetCameraNameItem) = oldItem === newItem

    override fun areContentsTheSame(oldItem: SetCameraNameItem, newItem: SetCameraNameItem) = oldItem.currentCameraName == newItem.currentCameraName

    class ViewHolder(val field: EditText) : RecyclerView.ViewHolder(field) {
        var watcher: TextWatcher? = null
    }
}
