/*
 * Tests the process-wide CurrentlyPlayingStreamsManager using six logging cells that all write to
 * one log, so assertions check the exact order of play, stop, continue and sheet events. setUp
 * resets the singleton's count and action-sheet state, then starts five streams. The first four
 * play, and the fifth triggers the sheet callback instead of its play block. Each test starts from
 * that state with the log cleared. tearDown resets the singleton again and removes the listener.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.cache.MessageDisplayCache
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.CurrentlyPlayingStreamsListener
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.CurrentlyPlayingStreamsManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.MaximumPlayingStreamsListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The MVTU rule of at most four live streams: a fifth asks for the sheet, or stops the oldest once "don't show again" is chosen. */
@RunWith(RobolectricTestRunner::class)
class CurrentlyPlayingStreamsTest {

    /**
     * Records continue and stop requests under the cell's name in the shared log.
     */
    private class Cell(val name: String, val log: MutableList<String>) : CurrentlyPlayingStreamsListener {
        override fun onContinuePlayingStream() { log += "continue $name" }
        override fun onStopStream() { log += "stop $name" }
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val log = mutableListOf<String>()
    private val cells = (1..6).map { Cell("c$it", log) }

    @Before
    fun setUp() {
        CurrentlyPlayingStreamsManager.setInitProperties(context = context, localCameraSettingsManager = LocalCameraSettingsManager(context))
        CurrentlyPlayingStreamsManager.resetCameraCount()
        CurrentlyPlayingStreamsManager.resetActionSheetStatusValue("")
        CurrentlyPlayingStreamsManager.setMaximumPlayingStreamsListener(object : MaximumPlayingStreamsListener {
            override fun onShowMaximumStreamsReachedActionSheet() { log += "sheet" }
        })
        // Each start passes the cell, its name, 1 and true. The play block runs only when the
        // manager lets the stream start.
        cells.take(5).forEach { cell ->
            CurrentlyPlayingStreamsManager.onStartStreamTriggered(cell, cell.name, 1, true) { log += "play ${cell.name}" }
        }
        assertEquals(listOf("play c1", "play c2", "play c3", "play c4", "sheet"), log)
        log.clear()
    }

    @After
    fun tearDown() {
        CurrentlyPlayingStreamsManager.resetCameraCount()
        CurrentlyPlayingStreamsManager.resetActionSheetStatusValue("")
        CurrentlyPlayingStreamsManager.setMaximumPlayingStreamsListener(null)
    }

    @Test
    fun aFifthStreamShowsTheSheetUntilDontShowAgainThenStopsTheOldest() {
        CurrentlyPlayingStreamsManager.onMaximumStreamsReachedActionSheetDismiss()
        // Dismissing the sheet and then starting c6 with don't show again saved together log stop
        // c1, continue c5, stop c2 and play c6. The oldest streams are stopped in start order to
        // make room.
        MessageDisplayCache(context).saveMaxStreamsReachedDoNotShowAgainValue(true)
        CurrentlyPlayingStreamsManager.onStartStreamTriggered(cells[5], "c6", 1, true) { log += "play c6" }
        assertEquals(listOf("stop c1", "continue c5", "stop c2", "play c6"), log)
    }

    @Test
    fun dismissingTheSheetAfterTheOtherStreamsEndedKeepsTheNewestPlaying() {
        // With c1 to c4 ended, dismissing the sheet logs only continue c5 and stops nothing.
        cells.take(4).forEach { CurrentlyPlayingStreamsManager.onStreamEnd(it) }
        CurrentlyPlayingStreamsManager.onMaximumStreamsReachedActionSheetDismiss()
        assertEquals(listOf("continue c5"), log)
    }
}
