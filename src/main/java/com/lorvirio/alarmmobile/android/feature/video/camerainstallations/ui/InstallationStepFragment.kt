/*
 * Base for the plainest installation pages. Once the view exists, the subclass's showStep fills a
 * title, a text and a column of buttons through the helpers below. Buttons and text fields share
 * one container, in the order they are added. Every helper quietly does nothing when there is no
 * view.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * A page of the camera installation flow in its plainest form: a heading, a text and one button
 * for each way on.
 */
abstract class InstallationStepFragment : AlarmFragment(R.layout.camera_installation_step_fragment) {

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.camera_installations_add_devices_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after the view exists, so the helpers can find their ids. It runs again each
        // time the view is recreated.
        showStep()
    }

    /** Fills the page: [setStep] and [addButton]. */
    protected abstract fun showStep()

    protected fun setStep(heading: CharSequence, text: CharSequence) {
        view?.findViewById<TextView>(R.id.camera_installation_step_title)?.text = heading
        view?.findViewById<TextView>(R.id.camera_installation_step_text)?.text = text
    }

    protected fun addButton(label: CharSequence, onClick: () -> Unit) {
        // Without a view the button is silently not added.
        val buttons = view?.findViewById<LinearLayout>(R.id.camera_installation_step_buttons) ?: return
        buttons.addView(Button(requireContext()).apply {
            text = label
            setOnClickListener { onClick() }
        })
    }

    /**
     * The field is returned even when there is no view to add it to.
     */
    protected fun addTextField(hint: CharSequence): EditText {
        val field = EditText(requireContext()).apply { this.hint = hint }
        view?.findViewById<LinearLayout>(R.id.camera_installation_step_buttons)?.addView(field)
        return field
    }

    /**
     * Removes text fields as well, since they sit in the same container.
     */
    protected fun clearButtons() {
        view?.findViewById<LinearLayout>(R.id.camera_installation_step_buttons)?.removeAllViews()
    }

    /**
     * Read from the application on every access.
     */
    protected val locationId: Int
        get() = alarmApplication.selectedCustomerId
}
