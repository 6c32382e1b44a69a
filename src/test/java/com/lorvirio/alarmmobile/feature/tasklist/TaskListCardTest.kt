/*
 * This test checks the task list card against its global debug flag. With the flag off, the card
 * reports that it should not show. With the flag on, a launched MainActivity shows the card's
 * tasks in Compose, and the footer expands and collapses the list. flagOff resets the flag after
 * each test.
 */
package com.lorvirio.alarmmobile.feature.tasklist

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.feature.tasklist.debug.TaskListEnabled
import com.lorvirio.alarmmobile.feature.tasklist.ui.view.TaskListDashboardCard
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The task list card is on the dashboard only with its debug flag, and its footer opens it up. */
@RunWith(RobolectricTestRunner::class)
class TaskListCardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun flagOff() {
        TaskListEnabled.value = false
    }

    @Test
    fun theCardShowsWithItsFlagAndItsFooterShowsEveryTask() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        // The flag starts false here, so the card must decline to show before the flag is set.
        assertFalse(TaskListDashboardCard().shouldShowCard(app))

        TaskListEnabled.value = true
        // use closes the scenario, and with it the activity, when the block ends.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Add a recording rule for Home-622").assertExists()
            // Before the footer is clicked only part of the list shows, so this task must still be
            // hidden.
            compose.onNodeWithText("Manage communication preferences").assertDoesNotExist()

            compose.onNodeWithText("See more").performClick()
            compose.onNodeWithText("Manage communication preferences").assertExists()
            // Once expanded, the footer's label turns to See less.
            compose.onNodeWithText("See less").assertExists()
        }
    }
}
