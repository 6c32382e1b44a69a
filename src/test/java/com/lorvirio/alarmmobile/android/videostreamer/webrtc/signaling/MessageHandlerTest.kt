/*
 * Feeds MessageHandler a SESSION_STARTED line with a JSON payload holding one TURN server and
 * checks the parsed urls and username, then checks that the bare keyword with no payload gives
 * null.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MessageHandlerTest {

    @Test
    fun sessionStartGivesTheIceServersAndAMessageWithoutPayloadGivesNothing() {
        val handler = MessageHandler()
        val info = handler.parseSessionStartedMessage(
            """SESSION_STARTED {"iceServers":[{"urls":["turn:turn.test:3478"],"username":"u","credential":"p"}]}"""
        )
        val server = info!!.webRTCIceServers.single()
        assertEquals(listOf("turn:turn.test:3478"), server.urls)
        assertEquals("u", server.username)
        assertNull(handler.parseSessionStartedMessage("SESSION_STARTED"))
    }
}
