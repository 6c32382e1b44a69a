package com.lorvirio.alarmmobile.android.feature.ambient

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.gms.maps.model.LatLng
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose.FamilyMemberLocationTileView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientCareRecipientsMapModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.FamilyMemberDetailInfoState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * S5-19: without a location the tile shows the member's initials, the no-location tooltip and a
 * link to the phone's settings; with one it shows the map and their last activity. The location
 * bubble opens the timeline in both.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyMemberLocationTileTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theTileShowsTheMapOnlyOnceTheLocationIsKnown() {
        val clicks = mutableListOf<String>()
        var state by mutableStateOf(
            FamilyMemberDetailInfoState(
                timelineSubtitleText = "Location is off.",
                timelineSubtitleTextLink = "Check phone settings",
                initials = "GM"
            )
        )
        compose.setContent {
            FamilyMemberLocationTileView(state, { clicks += "timeline" }, { clicks += "settings" }, {})
        }

        compose.onNodeWithText("GM").assertExists()
        compose.onNodeWithText("No location yet").assertExists()
        compose.onNodeWithText("Location is off.").assertExists()
        compose.onNodeWithText("Check phone settings").performClick()
        compose.onNodeWithText("Location").performClick()

        state = FamilyMemberDetailInfoState(
            shouldShowTimelineStatusAndMap = true,
            lastActivityDescription = "At home since 9:40 AM",
            mapModel = AmbientCareRecipientsMapModel(LatLng(30.26, -97.74)),
            initials = "GM"
        )
        compose.onNodeWithText("At home since 9:40 AM").assertExists()
        compose.onNodeWithText("No location yet").assertDoesNotExist()
        compose.onNodeWithText("Location").performClick()

        assertEquals(listOf("settings", "timeline", "timeline"), clicks)
    }
}
