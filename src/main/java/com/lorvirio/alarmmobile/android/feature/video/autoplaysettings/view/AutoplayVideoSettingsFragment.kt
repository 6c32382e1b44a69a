/*
 * Settings screen that shows one radio button per autoplay option and saves the user's pick
 * through AutoplayVideoSettingsPreferenceAdapter. The buttons are built in code in onViewCreated
 * rather than declared in the layout. Each button is checked when its option matches the saved
 * one, and it saves its own option when clicked.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsOption
import com.lorvirio.alarmmobile.android.feature.video.databases.AutoplayVideoSettingsPreferenceAdapter
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Lets the user pick when dashboard video plays by itself; the pick is kept on the phone.
 */
class AutoplayVideoSettingsFragment : AlarmFragment(R.layout.autoplay_video_settings_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preferences = AutoplayVideoSettingsPreferenceAdapter(view.context)
        val options = view.findViewById<RadioGroup>(R.id.autoplay_video_settings_options)
        // The saved option is read once, so the checked button reflects the stored value at the
        // time the view is created.
        val saved = preferences.getSavedOption()
        // Buttons appear in enum declaration order: ALWAYS, WIFI_ONLY, NEVER.
        AutoplayVideoSettingsOption.entries.forEach { option ->
            options.addView(RadioButton(view.context).apply {
                // Each button gets its own id so the RadioGroup can tell the buttons apart when it
                // keeps a single one checked.
                id = View.generateViewId()
                // getValue throws NoSuchElementException if an option is added to the enum without
                // a LABELS entry.
                setText(LABELS.getValue(option))
                // If the saved option matches no entry, no button starts checked.
                isChecked = option == saved
                // Saving happens on every click, including a click on the option that is already
                // chosen.
                setOnClickListener { preferences.saveOption(option) }
            })
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.video_settings_autoplay

    override fun getMenuTitleResource(): Int = R.string.menu_video

    companion object {
        private val LABELS = mapOf(
            AutoplayVideoSettingsOption.ALWAYS to R.string.autoplay_video_settings_always,
            AutoplayVideoSettingsOption.WIFI_ONLY to R.string.autoplay_video_settings_wifi_only,
            AutoplayVideoSettingsOption.NEVER to R.string.autoplay_video_settings_never,
        )
    }
}
