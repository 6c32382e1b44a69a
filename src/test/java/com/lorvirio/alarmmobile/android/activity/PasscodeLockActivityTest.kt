/*
 * Tests PasscodeLockActivity under Robolectric with a logged-in user whose passcode hash setUp
 * writes to SESSION_INFO, so the activity has a passcode to compare against. type presses the
 * keypad's digit keys one by one. Each test checks the result code, whether the lock screen
 * finishes and what it starts. tearDown clears the session and the static passcodeLockPending
 * flag, which would otherwise carry into later tests.
 */
package com.lorvirio.alarmmobile.android.activity

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.view.PasscodeKeypadView
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class PasscodeLockActivityTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // A logged-in user whose passcode is 1357, stored as the app keeps it: salted and hashed.
        RequestProcessor().sessionToken = "token"
        // SHA-256 of the package name followed by 1357, written as lowercase hex with two digits
        // per byte (a byte of -1 becomes ff), giving 64 characters.
        val hash = MessageDigest.getInstance("SHA-256").digest((app.packageName + "1357").toByteArray())
            .joinToString("") { "%02x".format(it) }
        // commit writes synchronously, so the hash is stored before any activity reads it.
        app.getSharedPreferences("SESSION_INFO", Context.MODE_PRIVATE).edit().putString("PASSCODE", hash).commit()
    }

    @After
    fun tearDown() {
        app.clearSession(true)
        BaseActivity.passcodeLockPending = false
    }

    private fun type(activity: PasscodeLockActivity, passcode: String) {
        val keypad = activity.findViewById<PasscodeKeypadView>(R.id.passcode_keypad)
        // For each digit, the keypad's children are scanned and the first whose text equals that
        // digit is clicked. Every child is cast to TextView, so a child of another kind would
        // throw.
        passcode.forEach { digit ->
            (0 until keypad.childCount).map { keypad.getChildAt(it) as TextView }
                .first { it.text == digit.toString() }.performClick()
        }
    }

    @Test
    fun theMainScreenAsksForThePasscodeOnComingBackAndTheRightOneUnlocks() {
        // With the flag set, MainActivity's setup starts the lock screen instead of staying in
        // front.
        BaseActivity.passcodeLockPending = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val lockIntent = shadowOf(main).nextStartedActivity
        assertEquals(PasscodeLockActivity::class.java.name, lockIntent.component!!.className)

        val lock = Robolectric.buildActivity(PasscodeLockActivity::class.java, lockIntent).setup().get()
        type(lock, "1357")

        // The right code finishes the lock with result 10. Handing that result to MainActivity
        // clears the pending flag and leaves MainActivity open.
        assertTrue(lock.isFinishing)
        assertEquals(10, shadowOf(lock).resultCode)
        shadowOf(main).receiveResult(lockIntent, 10, null)
        assertFalse(BaseActivity.passcodeLockPending)
        assertFalse(main.isFinishing)
    }

    @Test
    fun fiveWrongPasscodesLogOut() {
        val lock = Robolectric.buildActivity(PasscodeLockActivity::class.java,
            PasscodeLockActivity.getPasscodeActivityIntent(app)).setup().get()

        // Four wrong tries leave the lock open with result 12 set; the fifth logs the user out and
        // starts the login screen.
        repeat(4) { type(lock, "0000") }
        assertFalse(lock.isFinishing)
        assertEquals(12, shadowOf(lock).resultCode)
        type(lock, "0000")

        assertTrue(lock.isFinishing)
        assertFalse(app.isUserLoggedIn())
        assertEquals(LoginActivity::class.java.name, shadowOf(lock).nextStartedActivity.component!!.className)
    }
}
