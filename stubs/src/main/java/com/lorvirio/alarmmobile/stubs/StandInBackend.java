package com.lorvirio.alarmmobile.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * STAND-IN for the alarm backend, which is a server that commands other machines and is not
 * rebuilt. It listens on this machine's loopback address only and knows no action: it answers
 * each request with the data whoever runs it supplies, records every command it receives, and
 * pushes websocket events on demand.
 * <ul>
 * <li>Token actions: {@code POST <baseUrl>/<Action>} answers {@code <Action>.xml} or
 * {@code <Action>.json} (an optional {@code <Action>.status} file holds the HTTP status).</li>
 * <li>Micro API (HTTPS, see {@link #getMicroApiEndpoint()}): {@code <METHOD> /<path>} answers
 * {@code api/<path>.json} (optionally {@code api/<path>.status}).</li>
 * <li>Websocket: {@code <websocketUrl>} upgrades; {@link #pushSocketEvent} sends a frame to every
 * open socket.</li>
 * </ul>
 * Data comes from a directory or from {@link #respond}/{@link #respondMicroApi}. In served bodies,
 * {@code ${MICRO_API_ENDPOINT}} and {@code ${WEBSOCKET_URL}} are replaced with this server's
 * addresses. Nothing is answered that was not supplied: an unknown action gets 404.
 */
public final class StandInBackend implements AutoCloseable {

    /** One request the backend received. */
    public static final class Command {
        public final String method;
        /** The action name, or the micro-API path with its query. */
        public final String name;
        /** Form or query fields, decoded. */
        public final Map<String, String> fields;
        public final String body;
        /** Header names compare without case. */
        public final Map<String, String> headers;

        Command(String method, String name, Map<String, String> fields, String body, Map<String, String> headers) {
            this.method = method;
            this.name = name;
            this.fields = fields;
            this.body = body;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return method + " " + name + " " + (fields.isEmpty() ? body : fields);
        }
    }

    private static final class Answer {
        final int status;
        final String contentType;
        final String body;

        Answer(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final MockWebServer microApiServer = new MockWebServer();
    private final HeldCertificate certificate;
    private final Path dataDirectory;
    private final Map<String, List<Answer>> answers = new ConcurrentHashMap<>();
    private final Map<String, List<Answer>> microApiAnswers = new ConcurrentHashMap<>();
    private final List<Command> commands = new CopyOnWriteArrayList<>();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final List<String> socketConnections = new CopyOnWriteArrayList<>();

    /**
     * @param dataDirectory where answers are read from, or null for answers given in code only
     */
    public StandInBackend(Path dataDirectory) {
        this.dataDirectory = dataDirectory;
        final InetAddress loopback = InetAddress.getLoopbackAddress();
        certificate = new HeldCertificate.Builder().addSubjectAlternativeName(loopback.getHostAddress())
                .addSubjectAlternativeName(loopback.getCanonicalHostName()).build();
        microApiServer.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build()
                .sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answerTokenAction(request);
            }
        });
        microApiServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answerMicroApi(request);
            }
        });
    }

    /** Starts both servers; port 0 picks a free port. */
    public StandInBackend start(int port) throws IOException {
        server.start(InetAddress.getLoopbackAddress(), port);
        microApiServer.start(InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    /** The app's base URL setting (token actions are posted below it). */
    public String getBaseUrl() {
        return "http://" + hostAndPort(server);
    }

    /** host:port of the micro API, as routing data carries it (the app prefixes https://). */
    public String getMicroApiEndpoint() {
        return hostAndPort(microApiServer);
    }

    public String getWebsocketUrl() {
        return "ws://" + hostAndPort(server) + "/websocket";
    }

    /** Trust material a client needs for the micro API's self-signed certificate. */
    public HandshakeCertificates clientCertificates() {
        return new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
    }

    /**
     * Adds an answer for {@code action}: XML unless the body starts with '{' or '['. Answers added
     * for one action are given in turn; the last one is then repeated.
     */
    public void respond(String action, int status, String body) {
        answers.computeIfAbsent(action, key -> new CopyOnWriteArrayList<>())
                .add(new Answer(status, contentTypeOf(body), body));
    }

    /** Adds a JSON answer for the micro-API path (without query, e.g. "tasks/list"), as respond does. */
    public void respondMicroApi(String path, int status, String json) {
        microApiAnswers.computeIfAbsent(trimSlash(path), key -> new CopyOnWriteArrayList<>())
                .add(new Answer(status, "application/json", json));
    }

    /** Forgets the answers given in code and the commands received. */
    public void reset() {
        answers.clear();
        microApiAnswers.clear();
        commands.clear();
    }

    /** Every request received so far, in order. */
    public List<Command> commands() {
        return Collections.unmodifiableList(new ArrayList<>(commands));
    }

    /** The request paths (with query) of the websocket connections opened so far. */
    public List<String> socketConnections() {
        return Collections.unmodifiableList(new ArrayList<>(socketConnections));
    }

    /** Sends one text frame to every open websocket; returns how many sockets took it. */
    public int pushSocketEvent(String frame) {
        int sent = 0;
        for (WebSocket socket : sockets) {
            if (socket.send(frame)) {
                sent++;
            }
        }
        return sent;
    }

    @Override
    public void close() throws IOException {
        for (WebSocket socket : sockets) {
            socket.close(1001, "stand-in closing");
        }
        shutdown(server);
        shutdown(microApiServer);
    }

    /**
     * MockWebServer gives up after 5 s when a connection is still being served (a busy machine, a
     * reply the app is still reading); its sockets are closed by then, so that is no failure here.
     */
    private static void shutdown(MockWebServer mockWebServer) throws IOException {
        try {
            mockWebServer.shutdown();
        } catch (IOException e) {
            if (!String.valueOf(e.getMessage()).startsWith("Gave up waiting")) {
                throw e;
            }
        }
    }

    private MockResponse answerTokenAction(RecordedRequest request) {
        final String path = request.getRequestUrl() == null ? "" : request.getRequestUrl().encodedPath();
        final String body = request.getBody().readUtf8();
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            socketConnections.add(request.getPath());
            record(request, path, body);
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    sockets.add(webSocket);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    sockets.remove(webSocket);
                    webSocket.close(code, null);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    sockets.remove(webSocket);
                }
            });
        }
        final String action = trimSlash(path);
        record(request, action, body);
        Answer answer = next(answers.get(action));
        if (answer == null) {
            answer = readAnswer(action);
        }
        return toResponse(answer, "No data for action " + action);
    }

    private MockResponse answerMicroApi(RecordedRequest request) {
        final String path = trimSlash(request.getRequestUrl() == null ? "" : request.getRequestUrl().encodedPath());
        record(request, request.getPath(), request.getBody().readUtf8());
        Answer answer = next(microApiAnswers.get(path));
        if (answer == null) {
            answer = readAnswer("api/" + path);
        }
        return toResponse(answer, "No data for micro API path " + path);
    }

    private static synchronized Answer next(List<Answer> queue) {
        if (queue == null || queue.isEmpty()) {
            return null;
        }
        return queue.size() > 1 ? queue.remove(0) : queue.get(0);
    }

    private MockResponse toResponse(Answer answer, String missing) {
        if (answer == null) {
            System.out.println("[stand-in] " + missing);
            return new MockResponse().setResponseCode(404).setBody(missing);
        }
        final String body = answer.body
                .replace("${MICRO_API_ENDPOINT}", getMicroApiEndpoint())
                .replace("${WEBSOCKET_URL}", getWebsocketUrl());
        return new MockResponse().setResponseCode(answer.status)
                .setHeader("Content-Type", answer.contentType).setBody(body);
    }

    /** Reads {@code name.xml} or {@code name.json}, and {@code name.status}, from the data directory. */
    private Answer readAnswer(String name) {
        if (dataDirectory == null) {
            return null;
        }
        try {
            int status = 200;
            final Path statusFile = dataDirectory.resolve(name + ".status");
            if (Files.isRegularFile(statusFile)) {
                status = Integer.parseInt(new String(Files.readAllBytes(statusFile), StandardCharsets.UTF_8).trim());
            }
            for (String extension : new String[]{".xml", ".json"}) {
                final Path file = dataDirectory.resolve(name + extension);
                if (Files.isRegularFile(file)) {
                    final String body = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                    return new Answer(status, contentTypeOf(body), body);
                }
            }
            return Files.isRegularFile(statusFile) ? new Answer(status, "text/plain", "") : null;
        } catch (IOException | NumberFormatException e) {
            return new Answer(500, "text/plain", "Stand-in could not read " + name + ": " + e);
        }
    }

    private void record(RecordedRequest request, String name, String body) {
        final Map<String, String> fields = new LinkedHashMap<>();
        final String contentType = request.getHeader("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            decodeInto(fields, body);
        }
        if (request.getRequestUrl() != null && request.getRequestUrl().encodedQuery() != null) {
            decodeInto(fields, request.getRequestUrl().encodedQuery());
        }
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String headerName : request.getHeaders().names()) {
            headers.put(headerName, request.getHeader(headerName));
        }
        final Command command = new Command(request.getMethod(), name, fields, body, headers);
        commands.add(command);
        System.out.println("[stand-in] " + command);
    }

    private static void decodeInto(Map<String, String> fields, String encoded) {
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            final int equals = pair.indexOf('=');
            final String key = equals < 0 ? pair : pair.substring(0, equals);
            final String value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String contentTypeOf(String body) {
        final String trimmed = body.trim();
        return trimmed.startsWith("{") || trimmed.startsWith("[") ? "application/json" : "text/xml";
    }

    private static String trimSlash(String path) {
        String trimmed = path;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        return trimmed;
    }

    private static String hostAndPort(MockWebServer mockWebServer) {
        return mockWebServer.getHostName() + ":" + mockWebServer.getPort();
    }

    /**
     * Runs the stand-in until stdin ends: {@code StandInBackend [--data DIR] [--port N]}. It prints
     * its addresses; each line typed on stdin is pushed as a websocket frame.
     */
    public static void main(String[] args) throws IOException {
        Path data = null;
        int port = 0;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--data")) {
                data = Paths.get(args[i + 1]);
            } else if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            }
        }
        try (StandInBackend backend = new StandInBackend(data).start(port)) {
            System.out.println("BASE_URL=" + backend.getBaseUrl());
            System.out.println("MICRO_API_ENDPOINT=" + backend.getMicroApiEndpoint());
            System.out.println("WEBSOCKET_URL=" + backend.getWebsocketUrl());
            final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.isBlank()) {
                    System.out.println("[stand-in] pushed to " + backend.pushSocketEvent(line) + " socket(s)");
                }
            }
        }
    }
}
