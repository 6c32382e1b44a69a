package com.lorvirio.alarmmobile.common.actionsheet.presenter

import android.content.Intent
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.SelectableItem
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.SelectableItemAdapterDelegate
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SelectableItemViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Abstract base class for action sheets that support single item selection.
 */
abstract class SingleSelectionActionSheetPresenter<T, VH, C : AlarmClient>(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor
) : AbstractActionSheetPresenter<C>(alarmApplication, msaManager, requestProcessor)
        where VH : RecyclerView.ViewHolder, VH : SelectableItemViewHolder {

    /**
     * Index into getItems(). It starts at 0, so the first item is marked selected until
     * setSelectedItem is called.
     */
    private var selectedItemIdx = 0

    /**
     * Returns basic single selection adapter delegates, unless more advanced kinds of
     * adapter delegates are needed.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>> = listOf(SelectableItemAdapterDelegate(getSelectableItemAdapterDelegate(), ::setSelectedItem))

    /**
     * Returns models of action sheets being displayed. See [ActionSheetModel]
     *
     * @return A list with only one model in case of single select action sheet
     */
    final override fun getActionSheetModels(): List<ActionSheetModel> = listOf(
            ActionSheetModel(
                getItems().mapIndexed { idx, item ->
                    SelectableItem(item, idx == selectedItemIdx)
                },
                getActionSheetButtonModels(),
                getActionSheetItemLayout()
            )
        )

    /**
     * Returns items for listing and single selection
     *
     * @return A non-null list for the items to be displayed. It can be empty.
     */
    abstract fun getItems(): List<T>

    /**
     * Returns a non-null [AdapterDelegate] instance allowed to operate on [SelectableItem] of type [T]
     * and hold [VH] types
     *
     * @return [getSelectableItemAdapterDelegate]
     */
    abstract fun getSelectableItemAdapterDelegate(): AdapterDelegate<T, VH>

    /**
     * Returns a non-null list of [ActionSheetButtonModel] containing individual action button specification
     * defined by [ActionSheetButtonModel] per button
     *
     * @return [getActionSheetButtonModels]
     */
    abstract fun getActionSheetButtonModels(): List<ActionSheetButtonModel>

    override fun prepareIntent(intent: Intent, currentPage: Int?) {
        // The page extra is added first. Subclasses then append selection extras.
        super.prepareIntent(intent, currentPage)

        // The index is written even when the item list is empty.
        intent.putExtra("selectedItemIdx", selectedItemIdx)
        val selectedItem = getSelectedItem(selectedItemIdx)
        // The extra is absent for an empty list or for items that are not Parcelable.
        selectedItem?.let { intent.putExtra("selectedItem", it) }
    }

    /**
     * Sets the selected item idx and refreshes.
     *
     * @param selectedItemIdx The index of the item that should be selected.
     */
    protected fun setSelectedItem(selectedItemIdx: Int) {
        // Assign before refreshing, because actionSheetModels reads selectedItemIdx to flag each
        // SelectableItem.
        this.selectedItemIdx = selectedItemIdx
        // Rebuilds every model from getItems(). Without an attached view the refresh is skipped,
        // but the new index is still kept.
        getView()?.refresh(getActionSheetModels())
    }

    // The first page in a single-selection action sheet
    final override fun getInitialPageIndex(): Int = 0

    /**
     * Returns the item layout to display in [ActionSheetModel]
     *
     * @return [ActionSheetModel.ItemLayout] for the action sheet
     */
    open fun getActionSheetItemLayout(): ActionSheetModel.ItemLayout = ActionSheetModel.ItemLayout.List

    private fun getSelectedItem(selectedItemIdx: Int): Parcelable? {
        // An empty list returns null instead of indexing.
        if (getItems().isEmpty()) return null
        // selectedItemIdx must lie within the current getItems() bounds, or indexing throws.
        val item = getItems()[selectedItemIdx]
        // as? yields null for items that aren't Parcelable rather than throwing.
        return item as? Parcelable
    }

    companion object
}
