/*
 * Builds a layout-selection bar and routes both user taps and programmatic restores through one
 * path. Each button is tied to a LayoutDisplayEnum value. A primary tap first asks the callback to
 * persist playing streams, then does every restore step: reset the camera count, log an analytics
 * event, store the selection in LayoutDisplayManager, move the selected state to the tapped button
 * and fire that layout's callback. restoreButtonClick reads the stored selection back and replays
 * a RESTORE click on the matching button.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import android.content.Context
import android.content.res.Configuration
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.databinding.MvtuLayoutSelectionBarBinding
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.ClickType
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.LayoutSelectionButton
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.LayoutSelectionButtonManagerCallback
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoAnalyticsFeature

class LayoutSelectionButtonManager(
    binding: MvtuLayoutSelectionBarBinding,
    callback: LayoutSelectionButtonManagerCallback,
    isTablet: Boolean
) {

    /**
     * Holds only buttons whose views exist in the binding. Keys are the exact enum values stored
     * on selection, so a restore lookup matches only if the same variant was recorded.
     */
    private val layoutChangeButtons: Map<LayoutDisplayEnum, LayoutSelectionButton>
    private val callback: LayoutSelectionButtonManagerCallback

    init {
        this.callback = callback
        val buttons = mutableMapOf<LayoutDisplayEnum, LayoutSelectionButton>()
        with(binding) {
            // Orientation is read once, at construction, so the 2-grid key is fixed for this
            // instance's life: a landscape instance registers GRID_2_L and a portrait one
            // GRID_2_P.
            val is2GridBtnLand = root.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            val gridTwoDisplayEnum = if (is2GridBtnLand)
                LayoutDisplayEnum.GRID_2_L
            else
                LayoutDisplayEnum.GRID_2_P
            // 2-grid button
            LayoutSelectionButton(viewGridTwo, viewGridTwoSelector).apply {
                this.setOnClickListener(ClickType.PRIMARY) { pressButton(this, gridTwoDisplayEnum, root.context, callback::onGridTwoButtonPressed) }
                this.setOnClickListener(ClickType.RESTORE) { restoreButton(this, gridTwoDisplayEnum, root.context, callback::onGridTwoButtonPressed) }
                buttons[gridTwoDisplayEnum] = this
            }
            // This view may be null in the binding. When it is, no button is built and no key is
            // added for this layout.
            viewGridThree?.let {
                // Tablets key the 3-grid button as GRID_3_TABLET_L, other devices as GRID_3.
                val gridThreeDisplayEnum = if (isTablet) LayoutDisplayEnum.GRID_3_TABLET_L else LayoutDisplayEnum.GRID_3
                LayoutSelectionButton(viewGridThree, viewGridThreeSelector).apply {
                    this.setOnClickListener(ClickType.PRIMARY) { pressButton(this, gridThreeDisplayEnum, root.context, callback::onGridThreeButtonPressed) }
                    this.setOnClickListener(ClickType.RESTORE) { restoreButton(this, gridThreeDisplayEnum, root.context, callback::onGridThreeButtonPressed) }
                    buttons[gridThreeDisplayEnum] = this
                }
            }
            viewCombo?.let {
                val comboDisplayEnum = LayoutDisplayEnum.COMBO
                LayoutSelectionButton(viewCombo, viewComboSelector).apply {
                    this.setOnClickListener(ClickType.PRIMARY) { pressButton(this, LayoutDisplayEnum.COMBO, root.context, callback::onComboButtonPressed) }
                    this.setOnClickListener(ClickType.RESTORE) { restoreButton(this, LayoutDisplayEnum.COMBO, root.context, callback::onComboButtonPressed) }
                    buttons[comboDisplayEnum] = this
                }
            }
            viewStacked?.let {
                val stackedDisplayEnum = LayoutDisplayEnum.STACKED
                LayoutSelectionButton(viewStacked, viewStackedSelector).apply {
                    this.setOnClickListener(ClickType.PRIMARY) { pressButton(this, LayoutDisplayEnum.STACKED, root.context, callback::onStackedButtonPressed) }
                    this.setOnClickListener(ClickType.RESTORE) { restoreButton(this, LayoutDisplayEnum.STACKED, root.context, callback::onStackedButtonPressed) }
                    buttons[stackedDisplayEnum] = this
                }
            }
        }
        layoutChangeButtons = buttons
    }

    /**
     * Stream persistence runs before the shared restore steps, so it happens only on a primary
     * tap, never on a replayed RESTORE click.
     */
    private fun pressButton(button: LayoutSelectionButton, layoutDisplayEnum: LayoutDisplayEnum, context: Context, callback: () -> Unit) {
        this.callback.persistAllPlayingStreams()
        restoreButton(button, layoutDisplayEnum, context, callback)
    }

    private fun restoreButton(button: LayoutSelectionButton, layoutDisplayEnum: LayoutDisplayEnum, context: Context, callback: () -> Unit) {
        // The selection is saved and the buttons are toggled before the layout callback runs at
        // the end.
        CurrentlyPlayingStreamsManager.resetCameraCount()
        ADCAnalyticsUtils.logFeatureEvent(
            VideoAnalyticsFeature,
            LayoutDisplayEnum.getAnalyticsAction(layoutDisplayEnum).eventName
        )
        LayoutDisplayManager.updateLayoutDisplaySelection(layoutDisplayEnum, context)
        // Clearing every button before selecting the tapped one leaves at most one button
        // selected.
        unselectButtons()
        button.select()
        callback()
    }

    private fun unselectButtons() {
        layoutChangeButtons.values.forEach { it.unselect() }
    }

    fun restoreButtonClick() {
        // If the stored layout has no registered button, the lookup returns null and nothing
        // happens. For example, GRID_2_P may be saved while this instance keyed GRID_2_L.
        layoutChangeButtons[LayoutDisplayManager.getSelectedLayoutDisplay()]?.performClick(ClickType.RESTORE)
    }

}
