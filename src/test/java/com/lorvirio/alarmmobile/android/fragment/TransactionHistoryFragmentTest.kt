/*
 * Loads TransactionHistoryFragment against a GetTransactionHistory reply with two items, item 5
 * listed under group 0 and item 9 under group 1, each group shown by its own
 * TransactionHistoryPageFragment. It checks the text of the group 0 row and the page number
 * requested. Clicking that row opens a plain text details screen, and clicking the group 1 row
 * opens a web view on the item's url.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Looper
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TransactionHistoryFragmentTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun paymentsAndBillsOfThePageAreListedAndOpen() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        // The bill url is on the backend's base url so it can be compared exactly with what the
        // web view loads.
        val bill = backend.baseUrl + "/bill/9"
        backend.respond(
            "GetTransactionHistory", 200, """<gthr ts="0" s="true" mp="false" mb="false">
            <ti id="5" g="0" d="2026-11-02" ds="Monitoring" a="$39.99" m="Visa 4242" pl="true"/>
            <ti id="9" g="1" d="2026-11-01" ds="November bill" a="$39.99" u="$bill"/></gthr>"""
        )
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val history = TransactionHistoryFragment()
        main.attachFragment(history, true, false)
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } // lays out both tabs
        // Finds the page whose GROUP_ID argument matches and returns its row container, or null
        // until that page exists and has a view, which lets awaitMain poll on it.
        fun rows(group: Int) = history.childFragmentManager.fragments.filterIsInstance<TransactionHistoryPageFragment>()
            .firstOrNull { it.requireArguments().getInt("GROUP_ID") == group }?.view?.findViewById<LinearLayout>(R.id.transaction_rows)
        // Group 1 holding its one row means the reply has been applied to both pages.
        awaitMain { rows(1)?.childCount == 1 }

        // A row reads date, description and amount joined by a middle dot.
        assertEquals("2026-11-02 · Monitoring · $39.99", (rows(0)!!.getChildAt(0) as TextView).text.toString())
        // The first load asks for page 0, and only one request is sent.
        assertTrue(backend.commands().single { it.name == "GetTransactionHistory" }.fields["Page"] == "0")
        rows(0)!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val details = main.getActiveContentFragment()!!.requireView() as TextView
        // The details text starts with the payment id, then its date, then its method, one per
        // line.
        assertTrue(details.text.startsWith("Payment 5\n2026-11-02\nVisa 4242"))

        // Popping returns to the history screen, whose pages still hold their rows for the next
        // click.
        main.supportFragmentManager.popBackStackImmediate()
        rows(1)!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = main.getActiveContentFragment()!!.requireView().findViewById<WebView>(R.id.web_view)
        // The bill item opens its url in the web view.
        assertEquals(bill, shadowOf(page).lastLoadedUrl)
    }
}
