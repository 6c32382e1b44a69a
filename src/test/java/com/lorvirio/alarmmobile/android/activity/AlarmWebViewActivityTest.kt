/*
 * Drives AlarmWebViewActivity under Robolectric against a backend from startStandIn. Each test
 * scripts that backend's replies with respond and reads back the commands it received with
 * commands(). setUp starts the backend and gives the session a token before any page opens.
 * tearDown resets the barcode repository, clears the session and closes the backend, so no test's
 * state reaches the next. Each test opens the page through openPage, then either calls the
 * WebViewClient's callbacks directly or advances the main looper's clock, and checks the views,
 * the intents the page starts and the commands it sent.
 */
package com.lorvirio.alarmmobile.android.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivityV2
import com.lorvirio.alarmmobile.barcode.ParseBarcodeRepository
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AlarmWebViewActivityTest {

    private lateinit var backend: StandInBackend
    /**
     * The generic getApplicationContext call casts the context to AlarmMobile, so the tests can
     * reach clearSession.
     */
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        backend = startStandIn()
        // The token is set through a fresh RequestProcessor, and later assertions read it back
        // through another instance, so the tests rely on it being shared; the ValidateSession test
        // expects this value in the SessionToken field.
        RequestProcessor().sessionToken = "token-7"
    }

    @After
    fun tearDown() {
        // Reset here because the scan tests go through ParseBarcodeRepository.
        ParseBarcodeRepository.resetRepo()
        app.clearSession(true)
        backend.close()
    }

    /**
     * Builds the page for the backend's /Terms URL and runs setup() on it, which creates, starts,
     * resumes and shows it. Only the ninth argument, counting app as the first, varies between
     * tests. The returned controller lets a test call get() or destroy().
     */
    private fun openPage(agreementAcceptanceRequired: Boolean) = Robolectric.buildActivity(
        AlarmWebViewActivity::class.java,
        AlarmWebViewActivity.createIntent(
            app, Uri.parse(backend.baseUrl + "/Terms"), false, false, null, true, false, false,
            agreementAcceptanceRequired, false
        )
    ).setup()

    @Test
    fun aPageAwaitingAgreementKeepsTheSessionCheckedEveryFiveMinutesFourTimes() {
        // Every check gets this reply; the test counts the calls rather than looking at what the
        // page does with them.
        backend.respond("ValidateSession", 200, """<r ts="0" s="true"/>""")
        openPage(agreementAcceptanceRequired = true)

        // Five steps of five minutes. After 5, 10, 15 and 20 minutes the count must reach 1, 2, 3
        // and 4. The step to 25 minutes is not awaited, and the size check below then requires
        // that it added no fifth call.
        for (check in 1..5) {
            // idleFor moves the main looper's clock forward and runs every task due by then, which
            // is what fires the page's delayed check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
            if (check <= 4) awaitMain { backend.commands().count { it.name == "ValidateSession" } == check }
        }

        val checks = backend.commands().filter { it.name == "ValidateSession" }
        assertEquals(4, checks.size)
        // The first check must carry the token set in setUp.
        assertEquals("token-7", checks.first().fields["SessionToken"])
    }

    @Test
    fun aPageThatFailsShowsTheErrorUntilAPageLoads() {
        val page = openPage(agreementAcceptanceRequired = false).get()
        val webView = page.findViewById<WebView>(R.id.web_view)
        val client = shadowOf(webView).webViewClient
        val error = page.findViewById<TextView>(R.id.web_view_error_text)
        val url = backend.baseUrl + "/Terms"

        // The client's callbacks are called directly, in the order a WebView sends them for a
        // failed load: start, error, finish.
        client.onPageStarted(webView, url, null)
        // The four-argument onReceivedError is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", url)
        client.onPageFinished(webView, url)
        // The error is still shown after onPageFinished, so finishing alone does not clear it.
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(page.getString(R.string.page_load_error), error.text.toString())

        // A second load with no error in between hides the error text and shows the WebView again.
        client.onPageStarted(webView, url, null)
        client.onPageFinished(webView, url)
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.VISIBLE, webView.visibility)
    }

    @Test
    fun enablingPushReturnsToTheLoginKeepingTheSessionWhichGoesOn() {
        // LoginActivity is built while there is no token, and only then is the token restored for
        // the page.
        RequestProcessor().sessionToken = null
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        RequestProcessor().sessionToken = "token-7"
        val page = openPage(agreementAcceptanceRequired = false)

        page.get().enablePushNotifications()

        // nextStartedActivity takes the intent off Robolectric's queue, so that same intent can be
        // handed to the login screen below.
        val next = shadowOf(page.get()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The default of -1 makes a missing extra fail the check.
        assertEquals(106, next.getIntExtra("ACTION_CODE", -1))
        // The page is destroyed before the token is read, to show that destroying it leaves the
        // session in place.
        page.destroy()
        assertEquals("token-7", RequestProcessor().sessionToken)
        // newIntent hands the page's intent to the login screen built above, which must then start
        // MainActivity.
        login.newIntent(next)
        assertEquals(MainActivity::class.java.name, shadowOf(login.get()).nextStartedActivity.component!!.className)
    }

    /** Taps the page's barcode link for the field "serial"; the page opens the scanner. */
    private fun tapBarcodeLink(page: AlarmWebViewActivity) {
        val webView = page.findViewById<WebView>(R.id.web_view)
        val link = Uri.parse(backend.baseUrl + "/Setup?barcodeAction=scan&fieldName=serial&codeType=2")
        // WebResourceRequest is an interface, so an anonymous object supplies a main-frame GET
        // with a gesture for the two-argument shouldOverrideUrlLoading.
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // True means the client handles the link itself instead of letting the WebView load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
    }

    @Test
    fun aBarcodeLinkOpensTheScannerAndTheScannedValueFillsThePageField() {
        val page = openPage(agreementAcceptanceRequired = false).get()
        val webView = page.findViewById<WebView>(R.id.web_view)
        tapBarcodeLink(page)

        // nextStartedActivityForResult also records the request code, which receiveResult below
        // needs in order to route the result back to the page.
        val scan = shadowOf(page).nextStartedActivityForResult
        assertEquals(BarcodeScanActivityV2::class.java.name, scan.intent.component!!.className)
        // The field name and code type come from the link's fieldName and codeType query values.
        assertEquals("serial", scan.intent.getStringExtra("FIELD_NAME_EXTRA"))
        assertEquals(2, scan.intent.getIntExtra("BARCODE_SCAN_CODE_TYPE", -1))
        // receiveResult delivers RESULT_OK and the scanned value to the page's onActivityResult,
        // under the request code the scanner was started with.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("BARCODE_SCAN_RESULT", "SN-42")
            .putExtra("FIELD_NAME_EXTRA", "serial"))
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The script itself is the failure message; it must hold both the field name and the value
        // as quoted strings.
        assertTrue(script, script.contains("\"serial\"") && script.contains("\"SN-42\""))
    }

    /** A scanned code the server fails to parse brings the camera preview back instead of leaving the spinner. */
    @Test
    fun aScanTheServerFailsToParseReturnsToTheCameraPreview() {
        // A 500 with no body is the parse failure this test is about.
        backend.respond("ParseBarcodeScan", 500, "")
        // Robolectric's package manager is told a camera exists before the scanner is built.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val page = openPage(agreementAcceptanceRequired = false).get()
        tapBarcodeLink(page)
        // The scanner sizes its frame from its window's display, which Robolectric gives an activity only when asked to.
        System.setProperty("robolectric.createActivityContexts", "true")
        // The property is cleared in finally, so activities built later do not get activity
        // contexts even if setup throws.
        val scan = try {
            Robolectric.buildActivity(BarcodeScanActivityV2::class.java, shadowOf(page).nextStartedActivityForResult.intent).setup().get()
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
        // No camera frames here: the scanned value reaches the screen as the scanner's callback hands it over.
        BarcodeScanActivityV2::class.java.getDeclaredMethod("doParseBarcodeScanRequest", String::class.java)
            .apply { isAccessible = true }.invoke(scan, "SN-42")
        val preview = scan.findViewById<View>(R.id.preview_view)
        // The preview is hidden at once, before any reply arrives.
        assertEquals(View.GONE, preview.visibility)

        // Waiting for the command first makes sure the preview below came back after the request
        // was sent.
        awaitMain { backend.commands().any { it.name == "ParseBarcodeScan" } }
        awaitMain { preview.visibility == View.VISIBLE }
        // Once the preview is back, the parsing spinner must be gone too.
        assertEquals(View.GONE, scan.findViewById<View>(R.id.parsing_progress_bar).visibility)
    }
}
