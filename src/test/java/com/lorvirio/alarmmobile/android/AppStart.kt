/*
 * Drives the app end to end under Robolectric against a StandInBackend that serves a data
 * directory. It routes the app's HTTP client to that backend, opens the launcher activity, fills
 * in and submits the login form, and waits for login to finish. It then builds whichever activity
 * login started. Along the way it prints each screen's visible views as an indented tree, together
 * with the commands the backend recorded. System properties choose the data directory and the
 * login credentials.
 */
package com.lorvirio.alarmmobile.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.stubs.StandInBackend
import okhttp3.OkHttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths

/**
 * The README's start command (not one of the tests: its name keeps it out of `mvn test`). It starts
 * the stand-in backend with the data in `alarmmobile.data`, points the app's base URL at it, starts
 * the app's launcher under Robolectric, logs in as `alarmmobile.username`/`alarmmobile.password`,
 * follows the screen that opens and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val data = Paths.get(System.getProperty("alarmmobile.data", "../stubs/example")).toAbsolutePath()
        // use closes the backend when the block ends, including the early return when login starts
        // nothing.
        StandInBackend(data).start(0).use { backend ->
            System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, backend.baseUrl)
            // The micro API answers over HTTPS with the stand-in's own certificate.
            val certificates = backend.clientCertificates()
            // Replaced before the launcher is built, so the app's requests go through a client
            // that accepts the backend's certificates.
            RequestProcessor.httpClient = OkHttpClient.Builder().sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager).build()
            println("stand-in backend at ${backend.baseUrl}, data from $data")
            val app = ApplicationProvider.getApplicationContext<AlarmMobile>()
            // The launcher is looked up from the manifest, so the run follows whatever activity
            // the app declares for launch.
            val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(launchIntent.component!!.className) as Class<out Activity>
            val login = Robolectric.buildActivity(launcher, launchIntent).setup().get()
            printScreen(login)

            login.findViewById<EditText>(R.id.login_edittext_username).setText(System.getProperty("alarmmobile.username", "demo"))
            login.findViewById<EditText>(R.id.login_edittext_password).setText(System.getProperty("alarmmobile.password", "demo"))
            login.findViewById<View>(R.id.login_button_login).performClick()
            // The 5 second deadline ends the wait even if login never finishes.
            val deadline = System.currentTimeMillis() + 5_000
            awaitMain { login.isFinishing || System.currentTimeMillis() > deadline }
            // This count lets the second print skip the commands already shown.
            val sent = backend.commands().size
            backend.commands().forEach { println("backend received: $it") }

            // Robolectric only records started activities without opening them. Null means login
            // started nothing, so the login screen is printed again as it now stands.
            val next = shadowOf(login).nextStartedActivity
            if (next == null) {
                printScreen(login)
                return
            }
            @Suppress("UNCHECKED_CAST")
            val nextClass = Class.forName(next.component!!.className) as Class<out Activity>
            // visible() attaches the window, so the views are laid out before printing.
            val screen = Robolectric.buildActivity(nextClass, next).setup().visible().get()
            // Gives the new screen 3 seconds on the main looper for its requests to the backend to
            // be answered.
            val settled = System.currentTimeMillis() + 3_000
            awaitMain { System.currentTimeMillis() > settled }
            backend.commands().drop(sent).forEach { println("backend received: $it") }
            printScreen(screen)
        }
    }

    private fun printScreen(activity: Activity) {
        println("=== ${activity.javaClass.simpleName} ===")
        printViews(activity.window.decorView, "")
    }

    private fun printViews(view: View, indent: String) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Empty text falls back to the hint in parentheses; views that are not TextViews have no
        // text.
        val text = (view as? TextView)?.let { it.text?.toString()?.takeIf(String::isNotEmpty) ?: it.hint?.let { hint -> "($hint)" } }
        // Only app resource ids, whose package byte is 0x7f, are named; framework and generated
        // ids stay unnamed.
        val name = if (view.id != View.NO_ID && view.id ushr 24 == 0x7f) view.resources.getResourceEntryName(view.id) else ""
        // A view with neither a name nor text is not printed, but its children still are, one
        // indent deeper.
        if (text != null || name.isNotEmpty()) println("$indent${view.javaClass.simpleName} $name ${text ?: ""}".trimEnd())
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), "$indent  ")
    }
}
