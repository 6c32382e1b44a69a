package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction

/**
 * The layouts of the MVTU video tab: one camera a row (stacked), a grid of two or three columns
 * (two columns have a portrait and a landscape button), or the combo of one large and small cameras.
 */
enum class LayoutDisplayEnum(val columnCount: Int) {
    STACKED(1),
    GRID_2_P(2),
    GRID_2_L(2),
    GRID_3(3),
    GRID_3_TABLET_L(3),
    COMBO(2);

    companion object {
        fun fromName(name: String?): LayoutDisplayEnum? = entries.firstOrNull { it.name == name }

        /** The analytics action reported when the user picks [layoutDisplayEnum]. */
        fun getAnalyticsAction(layoutDisplayEnum: LayoutDisplayEnum): AnalyticsAction =
            AnalyticsAction("LayoutSelected${layoutDisplayEnum.name}")
    }
}
