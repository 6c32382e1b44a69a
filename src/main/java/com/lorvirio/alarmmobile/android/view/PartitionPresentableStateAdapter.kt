package com.lorvirio.alarmmobile.android.view

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener

/**
 * Keeps a security card page's device view in step with its partition: a new presentable is
 * shown at once, and a tap on the view tells the card's click listener the partition's current
 * arming state (its ArmingStateEnum value).
 */
class PartitionPresentableStateAdapter(
    private val view: SimpleDeviceView,
    presentable: PartitionPresentable,
) {
    var presentable: PartitionPresentable = presentable
        private set

    val isEnabled: Boolean
        get() = presentable.isEnabled

    fun setCardClickListener(cardClickListener: CardClickListener<Int>) {
        view.setOnClickListener { cardClickListener.cardClicked(presentable.deviceStatus) }
    }

    fun setItemAndUpdate(presentable: PartitionPresentable) {
        this.presentable = presentable
        updateView()
    }

    fun updateView() {
        view.bind(presentable)
    }
}
