/*
 * Drives the dashboard's top recommendation card against a backend primed with one recommended
 * item and an empty item-action reply. The card must first list the item's action buttons in reply
 * order. It must then be rebuilt as a new view from cached data after a later dashboard update.
 * Finally, Dismiss must post the item action with the item's ids and remove the card.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.GetTopRecommendationCardInfoResponse
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The top recommendation card shows the item's actions; Dismiss reports the item's ids in order and removes the card. */
@RunWith(RobolectricTestRunner::class)
class TopRecommendationCardTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance per test, so each test gets its own backend, which tearDown
     * closes after clearing the session.
     */
    private val backend = startStandIn()

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun dismissSendsTheItemActionAndRemovesTheCard() {
        backend.respondMicroApi("api/v1/topRecommendation/cardInfo", 200, """{"RecommendedItems":[{"itemId":41,"itemType":3,"webViewId":31,""" +
            """"title":"Add a doorbell","availableActions":[{"actionType":1,"buttonText":"Learn more"},{"actionType":2,"buttonText":"Dismiss"}],""" +
            """"expirationDateUtc":"2099-01-01T00:00:00Z"}]}""")
        backend.respondMicroApi("api/v1/topRecommendation/itemAction", 200, "{}")
        // The ${'$'} escape keeps the literal text ${MICRO_API_ENDPOINT} in the session XML
        // instead of a Kotlin string template.
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home" ApiAvailabilityEndpoint="2"><PermissionItems><pi PermissionId="102" PermissionValue="1"/>""" +
            """</PermissionItems><SelectedCustomerApiAvailableEndpoints TokenVersion="v1"><api BaseApiEndpoint="${'$'}{MICRO_API_ENDPOINT}" MicroApiEnum="8" """ +
            """EncodedJwtToken="jwt"/></SelectedCustomerApiAvailableEndpoints></scp>""", """<gdr ts="0" sstrc="true"/>""")

        // Card info arrives asynchronously; the elvis fallback to 0 keeps waiting while the action
        // container does not exist yet.
        awaitMain { (main.findViewById<ViewGroup>(R.id.top_recommendation_actions)?.childCount ?: 0) > 0 }
        val first = main.findViewById<ViewGroup>(R.id.top_recommendation_actions)
        assertEquals(listOf("Learn more", "Dismiss"), (0 until first.childCount).map { (first.getChildAt(it) as Button).text.toString() })

        // a later update lays the cards out again: the new card draws the cached items
        (main.getActiveContentFragment() as AdtDashboardFragment).onUpdate(GetTopRecommendationCardInfoResponse(), Bundle())
        // The !== check makes sure the container was replaced rather than still being the old one;
        // two children means both cached actions were drawn again.
        awaitMain { main.findViewById<ViewGroup>(R.id.top_recommendation_actions).let { it !== first && it.childCount == 2 } }
        val actions = main.findViewById<ViewGroup>(R.id.top_recommendation_actions)

        // Child 1 is the Dismiss button, following the order asserted above.
        actions.getChildAt(1).performClick()
        awaitMain { backend.commands().any { "itemAction" in it.name } }
        val body = JSONObject(backend.commands().single { "itemAction" in it.name }.body)
        // 41 is the item's itemId, 2 is the Dismiss action's actionType, and 3 equals the item's
        // itemType.
        assertEquals(listOf(41, 2, 3), listOf(body.getInt("inboxItemId"), body.getInt("actionId"), body.getInt("recommendationVariantId")))
        // The card counts as removed once its action container can no longer be found in the
        // activity.
        awaitMain { main.findViewById<View>(R.id.top_recommendation_actions) == null }
    }
}
