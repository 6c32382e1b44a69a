/*
 * Checks the panel tablet's Wi-Fi set-up path. The shadow WifiManager gets a single WPA2 scan
 * result before PanelTabletMainActivity is built. The menu item starts WiFiConfigurationActivity,
 * which is built from the captured intent and lists the network as one row. Tapping the row opens
 * WiFiConnectFragment, and connecting with a password must add exactly one configured network.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.activity.WiFiConfigurationActivity
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConnectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult

/** The panel tablet's menu opens its Wi-Fi configuration: network list, then connecting. */
@RunWith(RobolectricTestRunner::class)
class WiFiConfigurationTest {

    @Test
    fun thePanelMenuOpensTheNetworkListAndAProtectedNetworkIsJoinedWithItsPassword() {
        val wifi = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.WIFI_SERVICE) as WifiManager
        // One scan result: SSID "Home", a WPA2-PSK capability string, level -50 and frequency
        // 2412.
        shadowOf(wifi).setScanResults(listOf(ShadowScanResult.newInstance("Home", "aa:bb:cc:dd:ee:ff", "[WPA2-PSK-CCMP]", -50, 2412)))
        val panel = Robolectric.buildActivity(PanelTabletMainActivity::class.java).setup().get()
        // clickMenuItem returns false if no handler took the item, so the assert fails in that
        // case.
        assertTrue(shadowOf(panel).clickMenuItem(R.id.menu_wifi_configuration))

        // Robolectric does not start activities by itself, so the started intent is turned into
        // the activity here.
        val screen = Robolectric.buildActivity(WiFiConfigurationActivity::class.java, shadowOf(panel).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The rows are the children of the first child of the fragment's root view.
        val rows = ((screen.getActiveContentFragment()!!.requireView() as ViewGroup).getChildAt(0) as ViewGroup).children.toList()
        // The -50 level scan result is shown as "signal 4/4".
        assertEquals(listOf("Home · signal 4/4"), rows.map { (it as TextView).text.toString() })
        rows.single().performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val connect = screen.getActiveContentFragment() as WiFiConnectFragment
        connect.requireView().findViewById<EditText>(R.id.wifi_connect_password).setText("secret")
        connect.requireView().findViewById<TextView>(R.id.wifi_connect_button).performClick()
        // single() fails unless the connect tap added exactly one network.
        val joined = wifi.configuredNetworks.single()
        // WifiConfiguration holds the SSID and a text pre-shared key wrapped in double quotes,
        // hence the escaped quotes.
        assertEquals("\"Home\"" to "\"secret\"", joined.SSID to joined.preSharedKey)
    }
}
