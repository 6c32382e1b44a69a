/*
 * Presents one TroubleItem as a list row with a primary and a secondary text.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import com.lorvirio.alarmmobile.commonui.presentable.RecyclableListItemPresentable
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleItem

/**
 * One trouble row: its description, and its summary below it.
 */
class TroubleItemPresentable(val troubleItem: TroubleItem) : RecyclableListItemPresentable {
    override fun getPrimaryText(): String = troubleItem.troubleDescription

    /**
     * When the condition summary is empty, the sub-type description is shown instead; a summary of
     * "" gives the sub-type text.
     */
    val secondaryText: String
        get() = troubleItem.troubleConditionSummary.ifEmpty { troubleItem.troubleSubTypeDescription }
}
