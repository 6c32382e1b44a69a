package com.lorvirio.alarmmobile.presentation.presentable

import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * A dashboard tile that opens its feature's screen; null when the tile opens none.
 */
interface TilePresentableWithFragment : TilePresentable {
    fun getFeatureScreenFragment(): AlarmFragment?
}
