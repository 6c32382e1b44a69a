package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.state

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MVTUVideoPageViewHolderBase
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar
import com.lorvirio.alarmmobile.commonui.view.TintableImageView

/** The enhance button of the MVTU camera controls, with its progress bar and toggle text. */
class EnhanceButtonState(
    private val enhanceWrapperLayout: LinearLayout,
    private val enhanceButton: TintableImageView,
    private val enhanceProgressBar: BrandedProgressBar,
    private val enhancedToggleText: AlarmTextView
) {

    /** A click on an enabled button asks the presenter to enhance the holder's camera. */
    fun initEnhancedModeView(presenter: LiveVideoPresenter, viewContext: MVTUVideoPageViewHolderBase) {
        enhanceButton.setOnClickListener {
            if (it.isEnabled) {
                presenter.enhanceButtonClicked(viewContext)
            }
        }
    }

    fun updateEnhancedButton(isFeatureEnabled: Boolean, colorResId: Int, showEnableButton: Boolean?) {
        enhanceWrapperLayout.isVisible = isFeatureEnabled
        enhanceButton.setImageTintColor(colorResId)
        enhancedToggleText.isVisible = showEnableButton == true
    }

    /** While a change is under way the button stays disabled until enableEnhanceToggle. */
    fun showEnhancedProgressBar(showProgressBar: Boolean, isTransitionActive: Boolean) {
        enhanceProgressBar.visibility = if (showProgressBar) View.VISIBLE else View.GONE
        enhanceButton.visibility = if (showProgressBar) View.INVISIBLE else View.VISIBLE
        if (isTransitionActive) enhanceButton.isEnabled = false
    }

    fun enableEnhanceToggle() {
        enhanceButton.isEnabled = true
    }
}
