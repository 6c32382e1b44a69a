package com.lorvirio.alarmmobile.android.feature.fogshield.util

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceStatusEnum
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * The icon, colour and text of a fog shield device group. Only the unknown state is known, so
 * every group shows it. Without a context the collection stays empty.
 */
class FogShieldDeviceGroupResourcesCollection(context: Context?) : ItemResourcesCollection(1, R.string.accessibility_fog_shield_action_sheet_title) {
    init {
        context?.let {
            val color = it.getColor(R.color.gray_60)
            putResTuple(
                FogShieldDeviceStatusEnum.UNKNOWN.value,
                ResTuple(GlyphConstants.FOG_SHIELD_TILE, GlyphConstants.FOG_SHIELD_TILE, color, it.getString(R.string.fog_shield_state_unknown), color)
            )
        }
    }
}
