/*
 * Shows a settings screen for mock location behaviour: a delay in seconds and two switches for
 * showing all fences and disabling activity checks. onCreate loads the three values from a private
 * SharedPreferences file, and onViewCreated binds them to a seek bar and two switches. The widget
 * listeners change only the in-memory fields. The values are written back only in handleBackArrow,
 * so leaving the screen any other way discards the edits.
 */
package com.lorvirio.alarmmobile.android.feature.mockgps.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FragmentSettingsMockGpsBinding
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenterImpl
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

class MockGpsSettingsFragment :
    AlarmMvpFragment<AlarmNoClient, Any, AlarmNoPresenter>(R.layout.fragment_settings_mock_gps),
    AlarmView<AlarmNoPresenter> {

    private val fragmentBinding: FragmentSettingsMockGpsBinding by viewBinding(FragmentSettingsMockGpsBinding::bind)
    /**
     * This is lazy, so the application context is first used in onCreate, once the fragment is
     * attached.
     */
    private val preferencesAdapter by lazy {
        BasePreferencesAdapter(
            alarmApplication.context.getSharedPreferences(
                "MOCK_PREFERENCES_KEY",
                Context.MODE_PRIVATE
            )
        )
    }
    /**
     * These defaults match the fallbacks passed to the preference reads in onCreate.
     */
    private var showAllFences: Boolean = true
    private var mockDelaySeconds: Int = 5
    private var disableActivityChecks: Boolean = false

    override fun createPresenter(): AlarmNoPresenter {
        return AlarmNoPresenterImpl(alarmApplication)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading in onCreate rather than onViewCreated lets a recreated view show the unsaved
        // in-memory values instead of the stored ones.
        mockDelaySeconds = preferencesAdapter.getInt(
            "MOCK_DELAY_SECONDS_PREF_KEY",
            5
        )
        showAllFences = preferencesAdapter.getBoolean(
            "MOCK_SHOW_ALL_FENCES_PREF_KEY",
            true
        )
        disableActivityChecks = preferencesAdapter.getBoolean(
            "MOCK_DISABLE_ACTIVITY_CHECKS_KEY",
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentBinding.run {
            // The seek bar is zero-based, the delay starts at one second
            mockLocationDelay.progress = mockDelaySeconds - 1
            // With the offset of one, a max of 14 gives a delay range of 1 to 15 seconds.
            mockLocationDelay.max = 14
            mockDelayValue.text = getString(R.string.seconds_placeholder, mockDelaySeconds)

            switchShowAllFences.apply {
                isChecked = showAllFences
                setOnCheckedChangeListener { _, isChecked -> showAllFences = isChecked }
            }

            switchDisableActivityChecks.apply {
                isChecked = disableActivityChecks
                setOnCheckedChangeListener { _, isChecked -> disableActivityChecks = isChecked }
            }

            mockLocationDelay.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Progress 0 maps to 1 second and progress 14 maps to 15 seconds. The label is
                    // refreshed on every change, whether the user or the code caused it.
                    mockDelaySeconds = progress + 1
                    mockDelayValue.text = getString(R.string.seconds_placeholder, mockDelaySeconds)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }
    }

    /**
     * All three values are saved in one pass before the default back handling runs.
     */
    override fun handleBackArrow(): Boolean {
        preferencesAdapter.run {
            putInt("MOCK_DELAY_SECONDS_PREF_KEY", mockDelaySeconds)
            putBoolean("MOCK_SHOW_ALL_FENCES_PREF_KEY", showAllFences)
            putBoolean("MOCK_DISABLE_ACTIVITY_CHECKS_KEY", disableActivityChecks)
        }
        return super.handleBackArrow()
    }

    override fun getTitleResource(): Int {
        return R.string.mock_fence_crossings_settings_title
    }

    companion object
}
