/*
 * Switches the solar panel post-install step layout between two modes. initYesNoButtons shows the
 * yes and no answers. showMountingInstructions hides both answers, shows a Done button and fills
 * in the title and numbered steps. Both change only visibility, text and click listeners, so the
 * mode on screen is set by whichever function ran last.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.content.res.Resources
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SolarPanelPostInstallStepBinding
import com.lorvirio.alarmmobile.android.feature.common.utils.ListFormatter

fun SolarPanelPostInstallStepBinding.showMountingInstructions(
    resources: Resources,
    onDoneClick: () -> Unit,
) {
    // Hiding both answers leaves Done as the only action.
    yesButton.visibility = View.GONE
    noButton.visibility = View.GONE
    doneButton.visibility = View.VISIBLE
    doneButton.setOnClickListener { onDoneClick() }

    solarPanelTitle.text = resources.getString(R.string.solar_panel_mounting_instructions_title)

    val steps = listOf(
        resources.getString(R.string.solar_panel_mounting_instructions_step1),
        resources.getString(R.string.solar_panel_mounting_instructions_step2),
        resources.getString(R.string.solar_panel_mounting_instructions_step3),
        resources.getString(R.string.solar_panel_mounting_instructions_step4),
        resources.getString(R.string.solar_panel_mounting_instructions_step5),
    )
    // The five step strings become one text with a hanging indent; its gap comes from the
    // dimension resource.
    solarPanelDescription.text = ListFormatter.format(
        items = steps,
        gap = resources.getDimensionPixelSize(R.dimen.hanging_indent_gap),
    )
}

fun SolarPanelPostInstallStepBinding.initYesNoButtons(
    onYesClick: () -> Unit,
    onNoClick: () -> Unit,
) {
    // Only the yes and no buttons are shown. doneButton is left as it is, so it stays visible if
    // showMountingInstructions ran earlier.
    yesButton.visibility = View.VISIBLE
    yesButton.setOnClickListener { onYesClick() }
    noButton.visibility = View.VISIBLE
    noButton.setOnClickListener { onNoClick() }
}
