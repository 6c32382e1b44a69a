/*
 * Checks the loading and retry cycle and the hide path of a dashboard card that loads its own
 * data. NotesCard is a ReorderableCard of type 99, and the test's feature manager enables only
 * that type, so the card reports incremental load. Its NotesCardLayout is inflated into
 * MainActivity's content view; it counts calls to makeIncrementalCardRequest and turns any failed
 * request into showIncrementalRetryButton. The host records each card it is told was hidden, which
 * is how the removal at the end is checked.
 */
package com.lorvirio.alarmmobile.common.dashboardcard

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmCardLayoutTest {

    /** A card that loads on its own when the feature manager enables card type 99. */
    private class NotesCard(manager: IncrementalDashboardFeatureManager) : ReorderableCard(manager) {
        /**
         * Type 99 is the one type the test's feature manager enables.
         */
        override fun getCardTypeEnum() = 99
        override fun getCardTileIcon() = -1
        override fun getTag() = "notes"
        override fun getCardTitleResource() = R.string.app_name
        override fun getCardDataClass() = NullResponse::class.java
        /**
         * The permission check always passes, so only data and overrides decide whether the card
         * is shown.
         */
        override fun getPermissionsChecker() = PermissionsChecker { true }
        /**
         * Reports data only while nothing is cached, so with an empty cache the card counts as
         * having data.
         */
        override fun <T : BaseResponse> cardHasData(alarmApplication: AlarmApplication, cachedResponse: T?) = cachedResponse == null
        override fun createLayout(
            context: BaseAlarmFragmentActivity,
            dashboardFragmentHost: DashboardFragmentHost,
            alarmApplication: AlarmApplication,
            multiSystemAccessManager: IMultiSystemAccessManager,
        ) = NotesCardLayout(context, dashboardFragmentHost, alarmApplication, this)
    }

    private class NotesCardLayout(activity: BaseAlarmFragmentActivity, host: DashboardFragmentHost, app: AlarmApplication, card: NotesCard) :
        AlarmCardLayout<NotesCard>(activity, host, app, card) {
        var loads = 0
        /**
         * The test later finds R.id.loading_bar inside this content layout.
         */
        override val contentLayoutResource = R.layout.center_progress_bar
        override val metricId = "Notes"
        /**
         * Sends nothing and only counts calls, so a retry can be checked without a network.
         */
        override fun makeIncrementalCardRequest() {
            loads++
        }
        /**
         * Ignores both arguments, which is why the test can pass nulls.
         */
        override fun <T : BaseRequest<*>?> onRequestFailed(requestClass: T, exception: HttpException?) = showIncrementalRetryButton()
    }

    /**
     * Filled by onCardHidden, in the order the cards were hidden.
     */
    private val hidden = mutableListOf<DashboardCard>()
    private val host = object : DashboardFragmentHost {
        override fun getListenerTag() = "dashboard"
        override fun onCardHidden(dashboardCard: DashboardCard) {
            hidden += dashboardCard
        }
    }

    @Test
    fun aFailedOwnLoadOffersARetryThatLoadsAgain() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val manager = object : IncrementalDashboardFeatureManager {
            // Only type 99 is enabled, and that type matches NotesCard.
            override fun isEnabled(cardType: Int) = cardType == 99
            override fun signalInitialDashboardResponse() = Unit
        }
        val card = NotesCard(manager)
        // The layout is created through the card's own factory method, then inflated, and cast
        // back both times to reach loads.
        val layout = (card.createLayout(activity, host, app, com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager()) as NotesCardLayout).inflateCard() as NotesCardLayout
        // The layout is attached to the activity's content view so that it joins a live window
        // before the looper is idled.
        activity.findViewById<FrameLayout>(android.R.id.content)!!.addView(layout)
        shadowOf(Looper.getMainLooper()).idle()

        // Incremental loading is supported because the manager enables this card's type.
        assertTrue(card.supportsIncrementalLoad)
        assertTrue(card.shouldShowCard(app))
        val content = layout.findViewById<View>(R.id.loading_bar)!!
        // Before any failure the loading bar is showing.
        assertEquals(View.VISIBLE, content.visibility)

        // A failure hides the loading bar and shows the retry button.
        layout.onRequestFailed(null, null)
        assertEquals(View.GONE, content.visibility)
        // The retry button is found as the only Button among the direct children of the layout's
        // first child.
        val retry = (layout.getChildAt(0) as android.view.ViewGroup).let { column ->
            (0 until column.childCount).map { column.getChildAt(it) }.filterIsInstance<Button>().single()
        }
        assertEquals(View.VISIBLE, retry.visibility)

        // A click on retry requests the data once, brings the loading bar back and hides the
        // button.
        retry.performClick()
        assertEquals(1, layout.loads)
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(View.GONE, retry.visibility)

        // A card forced hidden is not shown, whatever its data.
        card.overrideShouldShowCard()
        assertFalse(card.shouldShowCard(app))
        // Removal is reported to the host, which records exactly this card.
        layout.notifyCardRemoved()
        assertEquals(listOf<DashboardCard>(card), hidden)
    }
}
