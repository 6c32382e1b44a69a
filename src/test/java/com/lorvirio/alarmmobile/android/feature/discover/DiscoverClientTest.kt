/*
 * Checks the request that DiscoverClientImpl sends for more discover content. The backend is
 * routed for the Discover micro API and answers its content path. The client is built with a
 * listener that ignores every callback. The call runs on an IO coroutine while the test waits on
 * the main thread, then the test reads the single recorded discover/content command and compares
 * its form fields. The session and backend are cleared in finally, even when an assertion fails.
 */
package com.lorvirio.alarmmobile.android.feature.discover

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.model.shared.webservice.routeMicroApi
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.discover.client.DiscoverClientImpl
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The discover client asks the discover micro API for the next page of articles. */
@RunWith(RobolectricTestRunner::class)
class DiscoverClientTest {

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun moreContentIsFetchedWithItsCursorAndPage() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val backend = startStandIn()
        try {
            backend.routeMicroApi(MicroApiEnum.Discover)
            backend.respondMicroApi("api/v1/discover/content", 200, """{"articleGroupItem":{"title":"Tips"}}""")
            // A dynamic proxy implements AlarmClientListener with a handler that returns null for
            // every method, so the client's callbacks go nowhere.
            val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AlarmClient.AlarmClientListener::class.java)) { _, _, _ -> null } as AlarmClient.AlarmClientListener
            val client = DiscoverClientImpl(app, RequestProcessor(), listener)

            // Runs off the main thread; page 2 goes out as the string "2" beside cursor c42, as
            // the expected map below shows.
            val result = CoroutineScope(Dispatchers.IO).async { client.doGetMoreDiscoverContent("c42", 2) }
            awaitMain { result.isCompleted }
            // getCompleted rethrows the call's exception if it failed, and it is the experimental
            // API that the OptIn covers.
            result.getCompleted()

            val fields = backend.commands().single { "discover/content" in it.name }.fields
            assertEquals(mapOf("cursor" to "c42", "page" to "2", "applicationBuildNumber" to "2050", "mobileDeviceType" to "2"), fields)
        } finally {
            app.clearSession(true)
            backend.close()
        }
    }
}
