/*
 * Screen that holds, as its only child, a saved clips page filtered to doorbell events, and opens
 * the video settings screen when that page asks.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoFragmentMvp
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The doorbell's screen: its saved clips (doorbells only). The clips page hands its settings
 * button here, which opens the video settings.
 */
class DoorbellTabsFragment : AlarmFragment(R.layout.doorbell_tabs_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores the clips page by itself; adding it
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.doorbell_tabs_content, SavedClipsVideoFragmentMvp.newInstance(VideoEventTypeFilterEnum.DOORBELL_ONLY.value, true))
                .commit()
        }
    }

    /**
     * Called by the hosted clips page instead of the page handling its settings button itself.
     */
    fun settingsMenuClickedFromSavedTab() {
        startNewFragment(VideoSettingsFragment.newInstance(), true)
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.doorbell
}
