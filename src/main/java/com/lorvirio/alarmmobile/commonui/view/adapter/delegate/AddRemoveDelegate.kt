package com.lorvirio.alarmmobile.commonui.view.adapter.delegate

import com.lorvirio.alarmmobile.commonui.view.adapter.model.TitleItemModel

/**
 * Turns on adding and removing in a [com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter]:
 * rows of [AddRemoveAdapterDelegate]s can then be dragged and swiped, and an optional title row
 * heads the list.
 */
class AddRemoveDelegate private constructor(val title: TitleItemModel?) {

    class Builder {
        private var title: TitleItemModel? = null

        fun setTitle(title: TitleItemModel) = apply { this.title = title }

        fun build() = AddRemoveDelegate(title)
    }
}
