/*
 * Base for list item presentables that wrap one item and an optional click behavior.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import com.lorvirio.alarmmobile.commonui.presentable.RecyclableListItemPresentable
import com.lorvirio.alarmmobile.util.Behavior

abstract class ClickableRecyclableListItemPresentable<out T>(
    val item: T,
    private var onItemClickBehavior: Behavior<*>? = null
) : RecyclableListItemPresentable
