/*
 * Checks the AI search on the activity history timeline. The test opens the timeline from the
 * menu, taps the Compose search prompt and one suggestion, then reads the second GetEventHistoryV2
 * request. That request must carry the categories and start day from the micro API's search
 * answer. The backend routes AiSearch to itself and scripts the history, the filter catalog and
 * the search answer, and tearDown clears the session.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.routeMicroApi
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The timeline's AI search bubble asks the search service and shows the history its answer picked. */
@RunWith(RobolectricTestRunner::class)
class ActivityHistoryAiSearchTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun aSuggestionAskedOnTheTimelineShowsTheHistoryTheAnswerPicked() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        backend.routeMicroApi(MicroApiEnum.AiSearch)
        backend.respond("GetEventHistoryV2", 200, """{"Success":true,"HistoryDays":[]}""")
        backend.respond("GetCategorizedActivityFilters", 200, """{"Success":true,"catalog":[{"CategoryType":"Sensors","Name":"Sensors"}]}""")
        backend.respondMicroApi("api/v1/activity/search", 200, """{"activityFilterDescription":"Front door openings","queryClass":1,
            "startDateUtc":"2026-12-14T00:00:00Z","endDateUtc":"2026-12-15T00:00:00Z","categories":[{"categoryId":"Sensors","deviceIds":["11"]}]}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_activity_history)
        // The first history request shows the timeline is up before the Compose nodes are looked
        // up.
        awaitMain { backend.commands().any { it.name == "GetEventHistoryV2" } }

        compose.onNodeWithText("Ask about your activity").performClick()
        compose.onNodeWithText("What happened while I was away?").performClick()
        // A second history request is the one made from the search answer.
        awaitMain { backend.commands().count { it.name == "GetEventHistoryV2" } == 2 }

        val sent = JSONObject(backend.commands().last { it.name == "GetEventHistoryV2" }.body)
        // The answer's categoryId and deviceIds reappear as CategoryId and DeviceIds, with
        // EventTypes empty since the answer gave none.
        assertEquals("""[{"CategoryId":"Sensors","EventTypes":[],"DeviceIds":["11"]}]""", sent.getString("CustomerEventHistoryCategoryFilters"))
        // Only the day of the answer's startDateUtc is checked, not its time part.
        assertTrue(sent.getString("StartDate").startsWith("2026-12-14"))
    }
}
