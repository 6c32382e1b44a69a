package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import android.content.Context

/**
 * Keeps the layout the user picked on the MVTU video tab (stored in the app's preferences) and
 * whether the live cameras are shown on the video tab itself (the "Feature Screen") rather than on
 * the dashboard card.
 */
object LayoutDisplayManager {

    private const val PREFS_NAME = "MVTU_LAYOUT_DISPLAY"
    private const val KEY_SELECTED_LAYOUT = "SELECTED_LAYOUT_DISPLAY"

    private var selectedLayoutDisplay: LayoutDisplayEnum = LayoutDisplayEnum.STACKED
    private var videoFeatureScreen = false
    private val mvtuLayoutManager = MVTULayoutManager()

    fun updateLayoutDisplaySelection(layoutDisplayEnum: LayoutDisplayEnum, context: Context) {
        selectedLayoutDisplay = layoutDisplayEnum
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_SELECTED_LAYOUT, layoutDisplayEnum.name)
            .apply()
    }

    /** Reads the stored selection back (stacked when none was stored). */
    fun restoreLayoutDisplaySelection(context: Context) {
        selectedLayoutDisplay = LayoutDisplayEnum.fromName(
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_SELECTED_LAYOUT, null)
        ) ?: LayoutDisplayEnum.STACKED
    }

    fun getSelectedLayoutDisplay(): LayoutDisplayEnum = selectedLayoutDisplay

    /** A single (combo's large or stacked) player is never laid out as a grid cell. */
    fun isGridView(isAutoplay: Boolean): Boolean =
        !isAutoplay && selectedLayoutDisplay != LayoutDisplayEnum.STACKED

    fun isStackedView(isAutoplay: Boolean): Boolean = !isGridView(isAutoplay)

    fun setVideoFeatureScreen(isVideoFeatureScreen: Boolean) {
        videoFeatureScreen = isVideoFeatureScreen
    }

    fun isVideoFeatureScreen(): Boolean = videoFeatureScreen

    /** The overlay-button rules of the MVTU layouts, shared by the MVTU presenters. */
    fun provideMVTULayoutManager(): MVTULayoutManager = mvtuLayoutManager
}
