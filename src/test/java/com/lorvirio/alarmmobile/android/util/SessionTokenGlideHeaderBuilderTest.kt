/*
 * Fetches one image through Glide's HttpUrlFetcher with the headers built by
 * SessionTokenGlideHeaderBuilder, then reads the headers the backend received. The token is set on
 * RequestProcessor before the builder runs, and the test resets it and closes the backend at the
 * end.
 */
package com.lorvirio.alarmmobile.android.util

import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.HttpUrlFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.InputStream

/**
 * An authenticated image is fetched by Glide with the token request's post fields as headers.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTokenGlideHeaderBuilderTest {

    @Test
    fun glideSendsTheSessionHeaders() {
        // Called for its effect of bringing up the AlarmMobile application; the returned value is
        // unused.
        ApplicationProvider.getApplicationContext<AlarmMobile>()
        val backend = startStandIn()
        // Any GET of thumbnail.jpg gets a 200 with a small body, so a failure here can only come
        // from the fetch itself.
        backend.respond("thumbnail.jpg", 200, "jpeg bytes")
        RequestProcessor().sessionToken = "session-9"
        var error: Exception? = null

        // HttpUrlFetcher.loadData runs the request on the calling thread and calls back before it
        // returns, so the asserts can follow at once; 5000 is the timeout in milliseconds.
        HttpUrlFetcher(GlideUrl("${backend.baseUrl}/thumbnail.jpg", SessionTokenGlideHeaderBuilder(7).build()), 5000)
            .loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
                override fun onDataReady(data: InputStream?) {}
                override fun onLoadFailed(e: Exception) {
                    error = e
                }
            })

        assertNull(error)
        // The image fetch must be the only request the backend saw.
        val headers = backend.commands().single().headers
        assertEquals("session-9", headers["SessionToken"])
        // CustomerId is the 7 passed to the builder.
        assertEquals("7", headers["CustomerId"])
        assertEquals("2050", headers["ApplicationBuildNumber"])
        RequestProcessor().sessionToken = null
        backend.close()
    }
}
