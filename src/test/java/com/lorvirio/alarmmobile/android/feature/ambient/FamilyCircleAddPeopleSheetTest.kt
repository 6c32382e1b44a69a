/*
 * The test builds MainActivity and caches an eligible logins response with one entry. It builds
 * the add people sheet from an anonymous ActionSheetFactory, shows it, and collects its visible
 * buttons. It checks the button labels in order, clicks the second one, and expects the login form
 * fragment to become active.
 */
package com.lorvirio.alarmmobile.android.feature.ambient

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.actionsheet.FamilyCircleAddPeopleActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareGiverAddLoginInfoFragment
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.EligibleFamilyCircleParticipantLoginItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetEligibleFamilyCircleParticipantLoginsResponse
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The family circle add people sheet offers an existing login when there is one; Invite opens the login form. */
@RunWith(RobolectricTestRunner::class)
class FamilyCircleAddPeopleSheetTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun theSheetOffersTheExistingLoginAndInviteOpensTheLoginForm() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The response is cached before the sheet is built; its single login is the one the
        // "Existing login" button stands for.
        app.cacheResponse(GetEligibleFamilyCircleParticipantLoginsResponse(listOf(EligibleFamilyCircleParticipantLoginItem("3", "Grandma", "grandma@example.com"))))
        val sheet = object : ActionSheetFactory<AlarmNoClient>(app) {
            // The anonymous factory overrides only createBundle, returning an empty Bundle.
            override fun createBundle() = Bundle()
        }.getActionSheetDialog(FamilyCircleAddPeopleActionSheetPresenter(app, 0))
        sheet.show(main.supportFragmentManager, "addPeople")
        shadowOf(Looper.getMainLooper()).idle()
        // Walks the dialog's tree level by level: each step maps the previous level to its
        // children, and ifEmpty(null) ends at the leaves. flatten then yields views by depth and
        // child order, and isShown drops hidden buttons.
        fun buttons() = generateSequence(listOf<View>(sheet.requireDialog().window!!.decorView)) { views ->
            views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null }
        }.flatten().filterIsInstance<Button>().filter { it.isShown }.toList()

        assertEquals(listOf("Existing login", "Invite a family member", "Create my profile", "Cancel"), buttons().map { it.text.toString() })
        // Index 1 is "Invite a family member" in the order checked above.
        buttons()[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(main.getActiveContentFragment() is AmbientCareGiverAddLoginInfoFragment)
    }
}
