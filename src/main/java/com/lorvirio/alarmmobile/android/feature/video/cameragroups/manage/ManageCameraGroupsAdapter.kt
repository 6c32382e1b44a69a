/*
 * Binds camera group rows in a RecyclerView for a manage screen. Each row shows the group name and
 * camera count, plus a checkbox, chevron or reorder handle depending on edit mode and
 * selectability. Assigning new items redraws the whole list. Drag start and cancel restyle the
 * dragged row, and swiping is turned off. Row taps and checkbox changes are sent to the listener
 * as adapter positions, so the listener must map them back onto its own list.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CameraGroupsManageItemBinding
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrInvisible
import com.lorvirio.alarmmobile.android.view.UpdatableRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder
import com.lorvirio.alarmmobile.commonui.util.applyMovingState
import com.lorvirio.alarmmobile.commonui.util.applySelectableBackground

class ManageCameraGroupsAdapter(private val manageCameraGroupsItemListener: ManageCameraGroupsItemListener) : UpdatableRecyclerViewAdapter<ManageCameraGroupsAdapter.ManageCameraGroupsViewHolder, ManageCameraGroupsPresentable>(null) {
    /**
     * Assigning a list refreshes every row through notifyDataSetChanged, so callers need no
     * separate notify call, and nothing is diffed or animated.
     */
    override var items: List<ManageCameraGroupsPresentable> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManageCameraGroupsViewHolder {
        val viewBinding = CameraGroupsManageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ManageCameraGroupsViewHolder(viewBinding, manageCameraGroupsItemListener)
    }

    override fun isSwipeItemEnabled(holder: RecyclerView.ViewHolder?): Boolean {
        return false
    }

    override fun dragStarted(holder: RecyclerView.ViewHolder?) {
        // The is check already excludes null, and holders of any other type are ignored.
        if (holder != null && holder is ManageCameraGroupsViewHolder) {
            holder.onItemSelected()
        }
    }

    override fun dragCancelled(holder: RecyclerView.ViewHolder?) {
        if (holder != null && holder is ManageCameraGroupsViewHolder) {
            holder.onItemClear()
        }
    }

    /**
     * Listener for all manage camera group events.
     */
    interface ManageCameraGroupsItemListener {
        /**
         * The index is the row's binding adapter position, read when the tap happens.
         */
        fun onCameraGroupItemClicked(index: Int)
        fun onCheckChanged(index: Int, checked: Boolean)
    }

    /**
     * Keeps the last bound presentable so the click listener, set once in init, can tell whether
     * the row is in edit mode.
     */
    class ManageCameraGroupsViewHolder(private val viewBinding: CameraGroupsManageItemBinding, private val listener: ManageCameraGroupsItemListener) : RecyclerView.ViewHolder(viewBinding.root), UpdatableViewHolder<ManageCameraGroupsPresentable> {
        private val cameraGroupName: TextView
        private val checkBox: CheckBox
        private var presentable: ManageCameraGroupsPresentable? = null

        override fun update(itemPresentable: ManageCameraGroupsPresentable) {
            presentable = itemPresentable
            val cameraGroup = itemPresentable.cameraGroup
            cameraGroupName.text = cameraGroup.name
            viewBinding.cameraGroupCameraCount.text = cameraGroup.cameraIds.size.toString()
            // Setting isChecked fires the checked-change listener from init whenever the value
            // actually changes, so rebinding can report onCheckChanged for this position.
            checkBox.isChecked = itemPresentable.isSelected
            // Chevron and checkbox never show together. In edit mode a selectable group shows the
            // checkbox, outside edit mode it shows the chevron, and a non-selectable group shows
            // neither.
            viewBinding.chevronRight.setVisibilityVisibleOrInvisible(!itemPresentable.isEditMode && itemPresentable.isSelectable)
            checkBox.visibility = if (itemPresentable.isEditMode && itemPresentable.isSelectable) View.VISIBLE else View.GONE
            viewBinding.cameraGroupReorder.setVisibilityVisibleOrInvisible(itemPresentable.isEditMode)
        }

        /**
         * Called from dragStarted, and onItemClear undoes the styling on dragCancelled.
         */
        fun onItemSelected() {
            itemView.applyMovingState()
        }

        fun onItemClear() {
            itemView.applySelectableBackground()
        }

        init {
            cameraGroupName = viewBinding.cameraGroupName
            checkBox = viewBinding.cameraGroupsManageCheckbox
            itemView.setOnClickListener {
                // In edit mode a tap toggles the checkbox, which reaches the listener through
                // onCheckChanged instead of onCameraGroupItemClicked.
                if (presentable?.isEditMode == true) {
                    checkBox.isChecked = !checkBox.isChecked
                } else {
                    // bindingAdapterPosition is read at click time, so it reflects moves. It can
                    // be RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
                    listener.onCameraGroupItemClicked(bindingAdapterPosition)
                }
            }
            checkBox.setOnCheckedChangeListener { _, checked ->
                listener.onCheckChanged(bindingAdapterPosition, checked)
            }
            // Selecting the TextView lets a marquee ellipsize scroll the name, if the layout sets
            // one.
            cameraGroupName.isSelected = true
        }
    }
}
