package com.lorvirio.alarmmobile.android.feature.intercom

import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomMicroApiClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.provider.CardIntercomDependencyProvider
import com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment.IntercomDashboardCard
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomCameraListResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.VideoDeviceInfo
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.routeMicroApi
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S5-36/37: a ButterflyMX intercom card asks for its readers, and its screen buzzes the picked one open; S5-39: the call client. */
@RunWith(RobolectricTestRunner::class)
class IntercomCardTest {

    @Test
    fun theButterflyMXCardListsTheReadersAndItsScreenBuzzesOneOpen() {
        val backend = startStandIn()
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        grantPermissions(81 to 2)
        val msa = MultiSystemAccessManager()
        app.cacheResponse(GetIntercomCameraListResponse(listOf(CameraListItem(16, VideoDeviceInfo("Lobby intercom")))))
        backend.respond("GetButterflyMXReadersList", 200, """<gbrlr ts="0"><rdl><rd id="21" desc="Main gate" st="2"/></rdl></gbrlr>""")
        backend.respond("BuzzOpenButterflyMXReader", 200, """<bor ts="0"/>""")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = object : DashboardFragmentHost {
            override fun getListenerTag() = "dashboard"
            override fun onCardHidden(dashboardCard: DashboardCard) = Unit
        }
        val card = IntercomDashboardCard(CardIntercomDependencyProvider(), msa)
        val layout = card.createLayout(main, host, app, msa).inflateCard()
        main.findViewById<FrameLayout>(android.R.id.content)!!.addView(layout)
        awaitMain { layout.findViewById<LinearLayout>(R.id.intercom_rows).childCount == 1 }
        assertEquals("Main gate", layout.findViewById<TextView>(R.id.device_row_name).text.toString())

        main.attachFragment(card.getFragmentToLaunch(), true, false)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = main.getActiveContentFragment()!!.requireView()
        (screen.findViewById<LinearLayout>(R.id.bmx_readers_list).getChildAt(0) as CheckBox).performClick()
        screen.findViewById<Button>(R.id.bmx_buzz_open_button).performClick()
        awaitMain { backend.commands().any { it.name == "BuzzOpenButterflyMXReader" } }
        val buzz = backend.commands().single { it.name == "BuzzOpenButterflyMXReader" }.fields
        assertEquals("16" to "21", buzz["DeviceId"] to buzz["ReaderId"])
        backend.close()
    }

    @Test
    fun theIntercomClientAcceptsACallThroughTheIntercomMicroApi() {
        val backend = startStandIn()
        backend.routeMicroApi(MicroApiEnum.IntercomMicroApi)
        backend.respondMicroApi("api/v1/Call/42/accept", 200, "{}")
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()

        IntercomMicroApiClientImpl(app, RequestProcessor(), AlarmNoPresenterImpl(app)).doAcceptCallRequest(42, "phone-1")
        awaitMain { backend.commands().any { it.name.contains("api/v1/Call/42/accept") } }
        assertEquals("PATCH", backend.commands().single { it.name.contains("api/v1/Call/42/accept") }.method)
        backend.close()
    }
}
