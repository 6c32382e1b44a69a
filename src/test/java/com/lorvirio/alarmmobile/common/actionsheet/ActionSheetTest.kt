/*
 * Shows an ActionSheet in a Robolectric AppCompatActivity and checks its rows, how selection moves
 * when a row is tapped, and dismissal through the close button. ColourSheetPresenter supplies
 * three strings and a RowDelegate. That delegate builds TextView-backed RowHolders whose
 * updateSelection sets isSelected, which is the flag the test reads. Showing, clicking and
 * dismissing all post work to the main looper, so settle() has to run after each of them before
 * any view is inspected.
 */
package com.lorvirio.alarmmobile.common.actionsheet

import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.SingleSelectionActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionSheet
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SelectableItemViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionSheetTest {

    /** A single-selection sheet offering three colours. */
    private class ColourSheetPresenter(app: AlarmApplication) :
        SingleSelectionActionSheetPresenter<String, RowHolder, AlarmNoClient>(app, MultiSystemAccessManager(), RequestProcessor()) {
        /**
         * The list order fixes adapter positions 0 to 2. Nothing here marks an item as selected,
         * yet the test expects Red, at position 0, to start selected.
         */
        override fun getItems() = listOf("Red", "Green", "Blue")
        override fun getSelectableItemAdapterDelegate(): AdapterDelegate<String, RowHolder> = RowDelegate()
        /**
         * No buttons are supplied, so the sheet holds only the rows and its own close button.
         */
        override fun getActionSheetButtonModels(): List<ActionSheetButtonModel> = emptyList()
        override fun getAccessibilityTitlePair() = Pair(0, 0)
        override fun createClient(): AlarmNoClient = AlarmNoClientImpl()
    }

    /**
     * A holder shows selection only through itemView.isSelected, and the test reads that same
     * flag.
     */
    private class RowHolder(view: TextView) : RecyclerView.ViewHolder(view), SelectableItemViewHolder {
        override fun updateSelection(select: Boolean) {
            itemView.isSelected = select
        }
    }

    private class RowDelegate : AdapterDelegate<String, RowHolder>(String::class.java) {
        /**
         * The row is a bare TextView made from the parent's context, so the row view itself is the
         * TextView that bindViewHolder casts.
         */
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = RowHolder(TextView(parent.context))
        override fun bindViewHolder(model: String, viewHolder: RowHolder) {
            (viewHolder.itemView as TextView).text = model
        }
        /**
         * Items are compared by string equality, so the three distinct colours count as three
         * distinct items.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }

    /** Runs posted work and the next frames, where lists lay out their rows. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    @Test
    fun showsTheItemsAndMovesTheSelectionToTheTappedOne() {
        // setup() takes the activity through its lifecycle so that its fragment manager can show
        // the sheet.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>() as AlarmApplication
        // The presenter is created directly and passed in together with an empty argument Bundle.
        val sheet = ActionSheet.newInstance(ColourSheetPresenter(app), Bundle())

        sheet.show(activity.supportFragmentManager, "sheet")
        // Without this idle the dialog and its list are not laid out yet, and row lookups return
        // null.
        settle()
        // Looked up each time: a refreshed page may be drawn by a new page view.
        fun row(i: Int) = sheet.requireDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
            .findViewHolderForAdapterPosition(i)!!.itemView

        // Texts are read in adapter order, which must match getItems.
        assertEquals(listOf("Red", "Green", "Blue"), (0 until 3).map { (row(it) as TextView).text.toString() })
        assertTrue(row(0).isSelected)

        // A tap on Blue has to move the selection from Red.
        row(2).performClick()
        settle()

        // After the tap the old row is cleared and the tapped row is set, so exactly one row is
        // selected.
        assertFalse(row(0).isSelected)
        assertTrue(row(2).isSelected)

        // The close button dismisses the sheet.
        sheet.requireDialog().findViewById<android.view.View>(R.id.close_button)!!.performClick()
        settle()
        // isAdded is false once the dismissal has run, which requires the settle before it.
        assertFalse(sheet.isAdded)
    }
}
