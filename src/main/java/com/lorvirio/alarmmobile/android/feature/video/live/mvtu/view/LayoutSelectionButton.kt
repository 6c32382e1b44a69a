/*
 * Wraps an optional image and selector view as one layout button that keeps a listener per click
 * type and shows selection by tint.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view

import android.view.View
import android.widget.ImageView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.util.setTint

class LayoutSelectionButton(private val image: ImageView?, private val selector: View?) {

    private val clickListeners = mutableMapOf<ClickType, View.OnClickListener>()

    fun setOnClickListener(type: ClickType, clickListener: View.OnClickListener) {
        clickListeners[type] = clickListener

        if (type == ClickType.PRIMARY) {
            // Only PRIMARY is tied to taps; the map is read at tap time, so registering again
            // replaces it.
            image?.setOnClickListener { view ->
                clickListeners[type]?.onClick(view)
            }
        }
    }

    fun select() {
        image?.setTint(R.color.adc_accent_uiblue)
        selector?.visibility = View.VISIBLE
    }

    fun unselect() {
        image?.setTint(com.lorvirio.alarmmobile.commonui.R.color.base_gray_60)
        selector?.visibility = View.GONE
    }

    fun performClick(type: ClickType) {
        // RESTORE fires only through this call; a null image is passed on as the view.
        clickListeners[type]?.onClick(image)
    }
}
