/*
 * Drives EmberWebViewFragment inside a Robolectric MainActivity against the backend from
 * startStandIn. The fragment asks for its page with GetWebViewUrl, loads the url from the reply
 * with the reply's headers, and answers messages sent to its NativeBridge JavaScript interface.
 * The test checks the request fields, the loaded url and header, a setTitle answer evaluated back
 * into the page, and that closeWebView posts a fragment result with the device id and leaves the
 * back stack empty.
 */
package com.lorvirio.alarmmobile.android.feature.webviews

import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberJavaScriptInterface
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmberWebViewFragmentTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    /**
     * Runs after each test, passing or failing, and clears the app's session.
     */
    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun thePageTheServerNamesLoadsAndItsBridgeCallsAreAnswered() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        // The page is on the backend's own base url, so the loaded url can be compared exactly.
        val page = backend.baseUrl + "/users"
        // The reply names the page and one extra header, X-Session with value abc, which must
        // reach the WebView's load call.
        backend.respond("GetWebViewUrl", 200, """<gwvur ts="0" s="true" url="$page"><ahl><ah n="X-Session" v="abc"/></ahl></gwvur>""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = EmberWebViewFragment.newInstance(WebViewItemEnum.USERS_MANAGEMENT, R.string.accessibility_add_user, true, true)
        main.attachFragment(fragment, true, false)
        // Idling runs the fragment transaction and view creation. The page load waits on the
        // network reply, so awaitMain polls until the shadow WebView reports the url.
        shadowOf(Looper.getMainLooper()).idle()
        val webView = shadowOf(fragment.requireView().findViewById<WebView>(R.id.web_view))
        awaitMain { webView.lastLoadedUrl == page }

        assertEquals("abc", webView.lastAdditionalHttpHeaders["X-Session"])
        val command = backend.commands().single { it.name == "GetWebViewUrl" }
        // USERS_MANAGEMENT goes out as WebViewUrlEnum 3, and the supported-features JSON sent with
        // the request must list closeWebView.
        assertEquals("3", command.fields["WebViewUrlEnum"])
        assertTrue(command.fields["NativeBridgeSupportedFeaturesJson"]!!.contains("closeWebView"))

        var result: Bundle? = null
        // The result key ends in 3, the same number sent for USERS_MANAGEMENT; main is the
        // lifecycle owner that keeps the listener active.
        main.supportFragmentManager.setFragmentResultListener("WEB_VIEW_FRAGMENT_RESULT_KEY3", main) { _, bundle -> result = bundle }
        val bridge = webView.getJavascriptInterface("NativeBridge") as EmberJavaScriptInterface
        // The message id, 4 here, must come back as the first argument of resolve so the page can
        // match the answer to its request.
        bridge.postMessage("""{"id":4,"feature":"setTitle","params":{"title":"People"}}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(webView.lastEvaluatedJavascript.contains("resolve(4, {\"success\":true,\"data\":true})"))

        bridge.postMessage("""{"id":5,"feature":"closeWebView","params":{"deviceId":12}}""")
        shadowOf(Looper.getMainLooper()).idle()
        // closeWebView hands its deviceId param (12) back in the fragment result, and the fragment
        // is popped.
        assertEquals(12, result!!.getInt("EXTRA_EMBER_WEB_VIEW_DEVICE_ID_RESULT"))
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
    }
}
