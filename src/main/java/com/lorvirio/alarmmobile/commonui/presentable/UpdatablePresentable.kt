package com.lorvirio.alarmmobile.commonui.presentable

/**
 * A list row's data; [presentableType] tells which kind of row (view type) shows it.
 */
interface UpdatablePresentable {
    val presentableType: Int
}
