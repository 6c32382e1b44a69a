package com.lorvirio.alarmmobile.stubs;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for a camera's WebRTC signaling server and the camera peer behind it (the live video
 * part). The real server relays between the app and a camera on the customer's network;
 * neither can be had here, and WebRTC's native peer cannot run under Robolectric. This one is a
 * websocket on this machine's loopback address that speaks the signaling exchange the app's
 * SignalingServerClientImpl speaks: it answers "HELLO &lt;version&gt;" with "HELLO", and a
 * START_SESSION command with "SESSION_STARTED {"iceServers":[…]}" listing the ICE server URLs it
 * was given. It sends no SDP offer (it has no media). It records each frame and the
 * Authorization / X-Camera-Auth headers it receives.
 */
public final class StandInSignalingServer implements Closeable {

    private final MockWebServer server = new MockWebServer();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<String> tokens = new CopyOnWriteArrayList<>();
    private final List<String> iceServerUrls;

    public StandInSignalingServer(List<String> iceServerUrls) throws IOException {
        this.iceServerUrls = new ArrayList<>(iceServerUrls);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                tokens.add(request.getHeader("Authorization") + " " + request.getHeader("X-Camera-Auth"));
                return new MockResponse().withWebSocketUpgrade(new Peer());
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    /** The websocket URL to give the app as SignalingServerUrl. */
    public String url() {
        return "ws://" + server.getHostName() + ":" + server.getPort() + "/signaling";
    }

    /** The text frames received so far, in order. */
    public List<String> received() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    /** "&lt;server token&gt; &lt;camera token&gt;" of each connection so far. */
    public List<String> tokens() {
        return Collections.unmodifiableList(new ArrayList<>(tokens));
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    private String sessionStarted() {
        final StringBuilder urls = new StringBuilder();
        for (String url : iceServerUrls) {
            urls.append(urls.length() == 0 ? "" : ",").append('"').append(url).append('"');
        }
        return "SESSION_STARTED {\"iceServers\":[{\"urls\":[" + urls + "],\"username\":null,\"credential\":null}]}";
    }

    private final class Peer extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            received.add(text);
            if (text.startsWith("HELLO ")) {
                webSocket.send("HELLO");
            } else if (text.contains("\"command\":\"START_SESSION")) {
                webSocket.send(sessionStarted());
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
        }
    }
}
