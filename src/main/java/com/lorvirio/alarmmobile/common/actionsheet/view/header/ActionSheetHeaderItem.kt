package com.lorvirio.alarmmobile.common.actionsheet.view.header

/**
 * What a page shows above its rows.
 */
sealed class ActionSheetHeaderItem {
    /**
     * A search field; the page shows the rows [searchBarItem] keeps for the text typed.
     */
    data class SearchBarItem(val searchBarItem: ActionSheetSearchBarItem) : ActionSheetHeaderItem()
}

/**
 * Filters a page's rows by the text typed in its search field.
 */
interface ActionSheetSearchBarItem {
    /**
     * The hint shown in the empty search field.
     */
    val hintRes: Int

    fun filter(items: List<Any?>, query: String): List<Any?>
}
