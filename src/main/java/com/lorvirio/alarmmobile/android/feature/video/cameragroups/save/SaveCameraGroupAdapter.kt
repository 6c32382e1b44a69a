/*
 * Drives the list on the camera-group editing screen. It picks each row's holder by the layout id
 * used as its view type. Only cameras already added can be dragged, and only into a band that ends
 * just before the all-cameras header. Tapping add/remove on a camera row moves it across that
 * header, flips its added flag, reports the row's original position to the outer listener and
 * refreshes the header and the rows below it. Assigning a new list redraws every row.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.view.OnItemMovedListener
import com.lorvirio.alarmmobile.android.view.UpdatableRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

class SaveCameraGroupAdapter(
    private val defaultName : String,
    private val saveCameraGroupItemListener: SaveCameraGroupItemViewHolder.SaveCameraGroupItemListener,
    onItemMovedListener: OnItemMovedListener,
    private val onCameraGroupChangedListener: (inEditMode: Boolean) -> Unit
) : UpdatableRecyclerViewAdapter<UpdatableViewHolder<UpdatablePresentable>, UpdatablePresentable>(onItemMovedListener),
    SaveCameraGroupItemViewHolder.SaveCameraGroupItemListener {

    /**
     * Each assignment replaces the whole list and redraws all rows, so no per-item animation runs.
     */
    override var items: List<UpdatablePresentable> = mutableListOf()
        set(value){
            field = value
            notifyDataSetChanged()
        }

    /**
     * Returns -1 when no all-cameras header is present, and each caller below then gets an empty
     * or negative range.
     */
    private fun getIndexOfAllCameras() : Int = items.indexOfFirst { it.presentableType == SaveCameraGroupRowTypes.ALL_CAMERAS.layoutId }

    override fun canDrop(position: Int): Boolean {
        // Drops land from index 2 up to, but not including, the header: with the header at 6,
        // positions 2 to 5 accept a drop. With no header the upper bound is -1 and no position
        // qualifies.
        return position in 2 until getIndexOfAllCameras()
    }

    override fun canDrag(position: Int): Boolean {
        val item = getItem(position)
        val cameraGroupItemPresentable : SaveCameraGroupItemPresentable? = (item as? SaveCameraGroupItemPresentable)
        // Non-camera rows give null and unadded cameras give false, and neither equals true, so
        // only added cameras start a drag.
        return cameraGroupItemPresentable?.added == true
    }

    override fun isSwipeItemEnabled(holder: RecyclerView.ViewHolder?): Boolean {
        return false
    }

    override fun dragStarted(holder: RecyclerView.ViewHolder?) {
        (holder as? SaveCameraGroupItemViewHolder)?.onItemSelected()
    }

    override fun dragCancelled(holder: RecyclerView.ViewHolder?) {
        (holder as? SaveCameraGroupItemViewHolder)?.onItemClear()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view type is the layout resource id itself, so one value both inflates the row and
        // selects its holder class.
        val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            SaveCameraGroupRowTypes.GROUP_NAME.layoutId -> SaveCameraGroupNameViewHolder(v, defaultName, onCameraGroupChangedListener)
            SaveCameraGroupRowTypes.ADD_CAMERAS.layoutId -> SaveCameraGroupAddCamerasViewHolder(v)
            SaveCameraGroupRowTypes.ALL_CAMERAS.layoutId -> SaveCameraGroupAllCamerasViewHolder(v)
            SaveCameraGroupRowTypes.ITEM.layoutId -> SaveCameraGroupItemViewHolder(v, this)
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun onAddRemoveButtonClicked(position: Int) {
        val item = getItem(position)
        val cameraGroupItemPresentable : SaveCameraGroupItemPresentable? = (item as? SaveCameraGroupItemPresentable)

        cameraGroupItemPresentable?.let {
            // The branch reads the state before the toggle below. An added camera is sent to the
            // last index, below the header. An unadded camera is sent to the header's current
            // index; with the header at 5, row 8 moves to 5.
            val newPosition = if (cameraGroupItemPresentable.added) {
                itemCount - 1
            } else {
                getIndexOfAllCameras()
            }
            moveItem(position, newPosition)
            // The flag is flipped only after the move, so the target chosen above was based on the
            // old state.
            cameraGroupItemPresentable.added = !cameraGroupItemPresentable.added

            // The listener receives the row's index from before the move, not newPosition.
            saveCameraGroupItemListener.onAddRemoveButtonClicked(position)

            if (cameraGroupItemPresentable.added) {
                notifyItemChanged(newPosition)
            }

            // The header index is looked up again after the move, and the range runs from it to
            // the end of the list, covering the header and every camera below it.
            notifyItemRangeChanged(getIndexOfAllCameras(), items.size - getIndexOfAllCameras())
        }
    }
}
