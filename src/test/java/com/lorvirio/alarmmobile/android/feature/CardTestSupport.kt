package com.lorvirio.alarmmobile.android.feature

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.appbar.MaterialToolbar
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Logs in through the launcher (started by [launch], e.g. a notification's tap) with [loginReply]
 * (customer 7), the login's [loginInfo] node and [dashboardReply] from [backend], and returns the
 * main screen the login opens.
 */
fun openDashboard(backend: StandInBackend, loginReply: String, dashboardReply: String, loginInfo: String = "", launch: Intent? = null): MainActivity {
    backend.respond("Login", 200, """<lr ts="0" dsl="true" s="true"><sld DefaultCustomerId="7" SessionToken="t" LoginResult="0">""" +
        """<CustomerPermissions>$loginReply</CustomerPermissions></sld>$loginInfo</lr>""")
    backend.respond("GetDashboard", 200, dashboardReply)
    val login = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
    login.findViewById<EditText>(R.id.login_edittext_username).setText("alice")
    login.findViewById<EditText>(R.id.login_edittext_password).setText("secret")
    login.findViewById<View>(R.id.login_button_login).performClick()
    awaitMain { shadowOf(login).peekNextStartedActivity() != null }
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
}

/** Taps the toolbar item titled [title] (the screens add them with addStringMenuItem) and lets the main looper run. */
fun MainActivity.tapToolbarItem(title: String) {
    val menu = findViewById<MaterialToolbar>(R.id.toolbar).menu
    (0 until menu.size()).map(menu::getItem).first { it.title == title }.actionView!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
