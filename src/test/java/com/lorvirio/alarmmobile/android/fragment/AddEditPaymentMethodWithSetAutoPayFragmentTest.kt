/*
 * Opens the add-payment-method screen from MainActivity's billing menu and drives its credit card
 * page through the presenter's save. A card number that fails its check digit gets an error on the
 * number field, and no request is sent. A valid number clears that error, sends SavePaymentMethod
 * with the typed values and returns to BillingSummaryFragment.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddEditPaymentMethodWithSetAutoPayFragmentTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun aCardFailingItsChecksumIsRefusedAndAValidOneIsSaved() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        // Only the valid card should reach the backend; its empty success reply lets the screen
        // move on.
        backend.respond("SavePaymentMethod", 200, """<spmr ts="0" s="true"/>""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_billing)
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<android.view.View>(R.id.billing_add_payment_method_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = main.getActiveContentFragment() as AddEditPaymentMethodWithSetAutoPayFragment
        // The card page is a child fragment of the screen, and exactly one must exist.
        val card = screen.childFragmentManager.fragments.filterIsInstance<CreditCardWithSetAutoPayPageFragment>().single()
        val inputs = card.requireView().findViewById<LinearLayout>(R.id.payment_method_fields)
        // Fills the card page's EditText children in layout order; index 2 is the card number, as
        // the error checks show.
        fun type(vararg values: String) = values.forEachIndexed { i, v -> (inputs.getChildAt(i) as EditText).setText(v) }

        // 4242424242424241 differs from the valid 4242424242424242 only in its last digit, so it
        // fails the Luhn check.
        type("Visa", "Ann Lee", "4242424242424241", "12/29")
        screen.presenter.saveMenuButtonClicked(7)
        // The refusal shows as the billing_invalid_card error on the number field itself.
        assertEquals(app.getString(R.string.billing_invalid_card), (inputs.getChildAt(2) as EditText).error.toString())

        type("Visa", "Ann Lee", "4242424242424242", "12/29")
        screen.presenter.saveMenuButtonClicked(7)
        assertNull((inputs.getChildAt(2) as EditText).error)
        // Saving goes over the network, so awaitMain polls until the billing summary is the active
        // content.
        awaitMain { main.getActiveContentFragment() is BillingSummaryFragment }
        // single() also proves the refused card sent no request.
        val saved = backend.commands().single { it.name == "SavePaymentMethod" }.fields
        assertEquals("4242424242424242", saved["card_number"])
        // A new card is sent with Replace false and payment_method_type 1.
        assertTrue(saved["Replace"] == "false" && saved["payment_method_type"] == "1")
    }
}
