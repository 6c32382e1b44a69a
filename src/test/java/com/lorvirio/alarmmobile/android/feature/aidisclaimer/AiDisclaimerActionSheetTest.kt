/*
 * Robolectric test that builds the AI disclaimer action sheet from its factory and presenter and
 * shows it in a bare AppCompatActivity. It reads the first recycler row as the message and then
 * clicks the sheet's button. The main looper is idled after the show and after the click, because
 * fragment work is posted to it rather than run at once.
 */
package com.lorvirio.alarmmobile.android.feature.aidisclaimer

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The AI disclaimer sheet shows its message and its one button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class AiDisclaimerActionSheetTest {

    @Test
    fun showsTheDisclaimerAndOkClosesIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The cast assumes the test application is an AlarmApplication and throws
        // ClassCastException otherwise.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>() as AlarmApplication
        val sheet = AiDisclaimerActionSheetFactory(app).getActionSheetDialog(AiDisclaimerActionSheetPresenter(app))

        sheet.show(activity.supportFragmentManager, "disclaimer")
        // Idling runs the posted show transaction, so requireDialog and its views exist on the
        // next line.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = sheet.requireDialog()
        // Row 0 is expected to be a plain TextView holding the message; either !! fails the test
        // if the view or its holder is not laid out.
        val text = dialog.findViewById<RecyclerView>(com.lorvirio.alarmmobile.common.actionsheet.R.id.recycler_view)!!
            .findViewHolderForAdapterPosition(0)!!.itemView as TextView

        assertEquals(activity.getString(R.string.ai_disclaimer_action_sheet_message), text.text.toString())
        dialog.findViewById<Button>(com.lorvirio.alarmmobile.common.actionsheet.R.id.action_sheet_button)!!.performClick()
        // Dismissal is also posted, so isAdded turns false only after this idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
    }
}
