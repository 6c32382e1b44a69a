/*
 * Runs AlarmUberPollingManager against a ModelManager that posts to the main looper. A registered
 * delegate records polling-started and timed-out callbacks with their POLLING_IDS. The first test
 * checks the polled reader ids, their desired state and the timeout that clears them. The second
 * checks that commanding a reader again restarts its timeout. The assertions rely on polling state
 * being shared across separately constructed managers, since a fresh instance sees ids set by
 * another.
 */
package com.lorvirio.alarmmobile.uberpolling

import android.os.Bundle
import android.os.Looper
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.cache.PersistentCache
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManagerHolder
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Polling marks the commanded devices with their desired state, tells the reader screens, and
 * times out for the devices whose state never came.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmUberPollingManagerTest {

    /**
     * The delegate callbacks are appended here in arrival order and compared as whole lists.
     */
    private val events = mutableListOf<String>()

    private val readersDelegate = object : ModelDelegate {
        // Only model ids ending in ".ReadersListRequest" are relevant, so the started and
        // timed-out events must be delivered under such an id to be recorded.
        override fun isUpdateRelevant(modelId: String) = modelId.endsWith(".ReadersListRequest")
        override fun handlePollingStarted(extraData: Bundle) {
            events += "started ${extraData.getIntegerArrayList("POLLING_IDS")}"
        }
        override fun <T : BaseMwsResponse> uberPollingTimedOut(response: T, extraData: Bundle) {
            events += "timedOut ${extraData.getIntegerArrayList("POLLING_IDS")}"
        }
        override fun <T : BaseMwsResponse> uberPollingSucceeded(response: T, extraData: Bundle) {}
        override fun <T : BaseResponse> handleUpdate(responseObject: T, extraData: Bundle) {}
        override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) {}
        override fun <T : BaseRequest<*>> handleNoConnection(requestClass: T) {}
        override fun onRetryDialogConfirmed(message: String) {}
        override fun doRequestFinished(extraData: Bundle) {}
    }

    @Test
    fun pollingReadersShowTheirDesiredStateUntilTheyTimeOut() {
        // The handler posts to the main looper, so callbacks run only when the test idles it.
        val modelManager = ModelManager(android.os.Handler(Looper.getMainLooper()), mutableSetOf(), PersistentCache())
        ModelManagerHolder.setModelManager(modelManager)
        modelManager.addDelegate(readersDelegate)

        // The reader ids are 3 and 4, and 2 is their desired state, as asserted below.
        AlarmUberPollingManager().startPollingReaders(listOf(3, 4), 2, 7, "Dashboard")
        // Idling delivers the queued handlePollingStarted callback.
        shadowOf(Looper.getMainLooper()).idle()

        val manager: UberPollingManager = AlarmUberPollingManager()
        assertEquals(setOf(3, 4), manager.pollingReaderIds)
        assertEquals(2, manager.getDesiredReaderState(4))
        // Reader 5 was never commanded, so its desired state reads 0.
        assertEquals(0, manager.getDesiredReaderState(5))
        assertTrue(manager.pollingThermostatIds.isEmpty())

        // Advances the looper clock by exactly the timeout, which fires the pending timeout for
        // both readers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AlarmUberPollingManager.POLLING_TIMEOUT_MILLIS))

        assertTrue(manager.pollingReaderIds.isEmpty())
        assertEquals(listOf("started [3, 4]", "timedOut [3, 4]"), events)
    }

    @Test
    fun aReaderCommandedAgainKeepsPollingForTheWholeTimeoutOfTheSecondCommand() {
        val modelManager = ModelManager(android.os.Handler(Looper.getMainLooper()), mutableSetOf(), PersistentCache())
        ModelManagerHolder.setModelManager(modelManager)
        modelManager.addDelegate(readersDelegate)
        // Integer halving can round down. For example, a timeout of 9 gives 4: the commands run at
        // 0 and 4, the check runs at 9, when the first timeout is due, and the final step runs at
        // 13, when the second is due.
        val halfTimeout = Duration.ofMillis(AlarmUberPollingManager.POLLING_TIMEOUT_MILLIS / 2)

        AlarmUberPollingManager().startPollingReaders(listOf(3), 2, 7, "Dashboard")
        shadowOf(Looper.getMainLooper()).idleFor(halfTimeout)
        AlarmUberPollingManager().startPollingReaders(listOf(3), 2, 7, "Dashboard")
        shadowOf(Looper.getMainLooper()).idleFor(halfTimeout.plusMillis(1))

        assertEquals(setOf(3), AlarmUberPollingManager().pollingReaderIds)
        // The first command's timeout has passed, yet reader 3 is still polled and no timedOut
        // event has been recorded, so the second command restarted the timeout.
        assertEquals(listOf("started [3]", "started [3]"), events)

        shadowOf(Looper.getMainLooper()).idleFor(halfTimeout)
        assertTrue(AlarmUberPollingManager().pollingReaderIds.isEmpty())
        // Exactly one timedOut event is recorded, for the second command.
        assertEquals(listOf("started [3]", "started [3]", "timedOut [3]"), events)
    }
}
