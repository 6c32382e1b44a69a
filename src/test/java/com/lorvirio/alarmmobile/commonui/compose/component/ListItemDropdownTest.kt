/*
 * Renders ListItem.Dropdown under AlarmTheme with two items, the second one selected, and checks
 * that its caption shows the selected item. It then checks that the menu opens when the title row
 * is clicked and that choosing an item reports its index and closes the menu.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListItemDropdownTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsTheSelectedItemAndReportsTheChosenIndex() {
        // -1 means no click has been reported.
        var chosen = -1
        compose.setContent {
            AlarmTheme {
                ListItem.Dropdown(
                    title = "Timeframe",
                    items = persistentListOf(
                        DropdownMenuItemData("Today"),
                        DropdownMenuItemData("This week", isSelected = true)
                    ),
                    onDropdownMenuItemClick = { chosen = it }
                )
            }
        }

        // The selected item is the caption; a click on the row opens the menu with every item.
        compose.onNodeWithText("This week").assertExists()
        compose.onNodeWithText("Timeframe").performClick()
        compose.onNodeWithText("Today").performClick()

        // "Today" is at index 0 of the items list.
        assertEquals(0, chosen)
        // The menu has closed, and the caption still reads "This week" because the items list is
        // never changed.
        compose.onNodeWithText("Today").assertDoesNotExist()
    }
}
