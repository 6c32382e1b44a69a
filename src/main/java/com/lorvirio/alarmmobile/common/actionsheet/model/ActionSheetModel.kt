package com.lorvirio.alarmmobile.common.actionsheet.model

import com.lorvirio.alarmmobile.common.actionsheet.view.header.ActionSheetHeaderItem

/**
 * One page of an action sheet: the rows in [items], the controls in [buttons] below them (button
 * models and any custom control models), how the rows are laid out, and an optional header above
 * them.
 */
class ActionSheetModel(
    val items: List<Any?>,
    val buttons: List<Any?> = emptyList(),
    val itemLayout: ItemLayout = ItemLayout.List,
    val headerItem: ActionSheetHeaderItem? = null
) {
    /**
     * Rows one below another, or in a grid of [Grid.spanCount] columns.
     */
    sealed class ItemLayout {
        object List : ItemLayout()

        data class Grid(val spanCount: Int) : ItemLayout()
    }

    /**
     * The other names page builders give the rows, controls and header.
     */
    companion object {
        @JvmName("ofFeatureItems")
        operator fun invoke(actionSheetItems: List<Any?>, featureSpecificButtonModels: List<Any?> = emptyList()) =
            ActionSheetModel(actionSheetItems, featureSpecificButtonModels)

        @JvmName("ofContent")
        operator fun invoke(content: List<Any?>, buttons: List<Any?> = emptyList(), itemLayout: ItemLayout = ItemLayout.List) =
            ActionSheetModel(content, buttons, itemLayout)

        @JvmName("ofCustomItems")
        operator fun invoke(
            customItemList: List<Any?>,
            controlItemList: List<Any?> = emptyList(),
            customHeaderItem: ActionSheetHeaderItem? = null
        ) = ActionSheetModel(customItemList, controlItemList, headerItem = customHeaderItem)
    }
}
