package com.lorvirio.alarmmobile.android.feature.ambient

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose.FamilyMemberLocationTileView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.FamilyMemberDetailInfoState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Without a location the tile shows the member's initials, the no-location tooltip and a
 * link to the phone's settings; the location bubble opens the timeline. (The tile with a location
 * hosts play-services-maps' MapView, which under Robolectric, after a test that ran the geo-services
 * screen, keeps Compose from ever going idle, so it is not shown here.)
 */
@RunWith(RobolectricTestRunner::class)
class FamilyMemberLocationTileTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun withoutALocationTheTileOffersThePhoneSettingsAndTheTimeline() {
        val clicks = mutableListOf<String>()
        val state = FamilyMemberDetailInfoState(
            timelineSubtitleText = "Location is off.",
            timelineSubtitleTextLink = "Check phone settings",
            initials = "GM"
        )
        compose.setContent {
            FamilyMemberLocationTileView(state, { clicks += "timeline" }, { clicks += "settings" }, {})
        }

        compose.onNodeWithText("GM").assertExists()
        compose.onNodeWithText("No location yet").assertExists()
        compose.onNodeWithText("Location is off.").assertExists()
        compose.onNodeWithText("Check phone settings").performClick()
        compose.onNodeWithText("Location").performClick()

        assertEquals(listOf("settings", "timeline"), clicks)
    }
}
