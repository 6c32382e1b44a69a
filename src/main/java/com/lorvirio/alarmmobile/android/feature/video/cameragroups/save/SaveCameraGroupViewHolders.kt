/*
 * Binds the camera group editor's rows: the name field, two plain headers and the camera rows.
 * Edits flow back two ways. The name holder writes the text into its presentable and calls the
 * change callback. The camera holder reports add/remove taps by adapter position to its listener.
 * onItemSelected and onItemClear switch a camera row between a moving look and its selectable
 * background.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable
import com.lorvirio.alarmmobile.commonui.util.applyMovingState
import com.lorvirio.alarmmobile.commonui.util.applySelectableBackground

/**
 * The name field. An empty name takes [defaultName]; each edit is written into the presentable and
 * reported to [onCameraGroupChangedListener].
 */
class SaveCameraGroupNameViewHolder(
    view: View,
    private val defaultName: String,
    private val onCameraGroupChangedListener: (inEditMode: Boolean) -> Unit,
) : RecyclerView.ViewHolder(view), UpdatableViewHolder<SaveCameraGroupNamePresentable> {

    private val input: EditText = view.findViewById(R.id.camera_group_name_input)
    /**
     * Null while update sets the text, so the watcher ignores that programmatic change.
     */
    private var presentable: SaveCameraGroupNamePresentable? = null

    init {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val item = presentable ?: return
                // Text equal to the stored name, such as a rebind of the same row, is not counted
                // as an edit.
                if (item.name == s.toString()) return
                item.name = s.toString()
                // The callback is always given true.
                onCameraGroupChangedListener(true)
            }
        })
    }

    override fun update(itemPresentable: SaveCameraGroupNamePresentable) {
        // Cleared first, so setText below neither counts as an edit nor writes into the previously
        // bound presentable.
        presentable = null
        // The blank name is replaced in the presentable itself. The presenter, which reads that
        // presentable, then sees defaultName unless the user types another.
        if (itemPresentable.name.isBlank()) itemPresentable.name = defaultName
        input.setText(itemPresentable.name)
        presentable = itemPresentable
    }
}

/** The header above the group's cameras. */
class SaveCameraGroupAddCamerasViewHolder(view: View) : RecyclerView.ViewHolder(view), UpdatableViewHolder<UpdatablePresentable> {
    override fun update(itemPresentable: UpdatablePresentable) = Unit
}

/** The header above the cameras not in the group. */
class SaveCameraGroupAllCamerasViewHolder(view: View) : RecyclerView.ViewHolder(view), UpdatableViewHolder<UpdatablePresentable> {
    override fun update(itemPresentable: UpdatablePresentable) = Unit
}

/**
 * A camera: its name, a button that removes it from the group (or adds it) and, while it is in the
 * group, the reorder mark.
 */
class SaveCameraGroupItemViewHolder(
    view: View,
    private val listener: SaveCameraGroupItemListener,
) : RecyclerView.ViewHolder(view), UpdatableViewHolder<SaveCameraGroupItemPresentable> {

    private val name: TextView = view.findViewById(R.id.camera_group_camera_name)
    private val addRemoveButton: ImageButton = view.findViewById(R.id.camera_group_add_remove_button)
    private val reorder: View = view.findViewById(R.id.camera_group_camera_reorder)

    init {
        // bindingAdapterPosition is read at tap time, so after a drag it is the row's current
        // position. It is RecyclerView.NO_POSITION (-1) if the row has left the adapter.
        addRemoveButton.setOnClickListener { listener.onAddRemoveButtonClicked(bindingAdapterPosition) }
    }

    override fun update(itemPresentable: SaveCameraGroupItemPresentable) {
        name.text = itemPresentable.cameraName
        addRemoveButton.setImageResource(if (itemPresentable.added) R.drawable.icn_circle_x else R.drawable.icn_add)
        addRemoveButton.contentDescription = itemView.context.getString(
            if (itemPresentable.added) R.string.camera_group_remove_camera else R.string.camera_group_add_camera
        )
        // INVISIBLE rather than GONE keeps the row's width the same whether or not the camera is
        // in the group.
        reorder.visibility = if (itemPresentable.added) View.VISIBLE else View.INVISIBLE
    }

    fun onItemSelected() {
        itemView.applyMovingState()
    }

    fun onItemClear() {
        itemView.applySelectableBackground()
    }

    interface SaveCameraGroupItemListener {
        fun onAddRemoveButtonClicked(position: Int)
    }
}
