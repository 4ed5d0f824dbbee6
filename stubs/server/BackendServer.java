/*
 * Stand-in for the app's own backend, which cannot be had here. It serves the three calls that the
 * app's Retrofit interfaces make (auth/AuthService, fooddiary/SyncService), JSON in and out, and
 * keeps everything in memory:
 *   POST auth/res/auth/authenticate        {guid, password} -> {token}; registers the guid with
 *                                          the password it sent last
 *   POST auth/res/auth/changePassword      {guid, oldPassword, newPassword}; 401 unless old matches
 *   POST diary/res/diary/sync/{guid}       header token; stores the uploaded entries, 401 on a bad token
 *   GET  diary/res/diary/sync/{guid}       reads back what was uploaded for that guid
 * Start: java stubs/server/BackendServer.java [port]   (default 8080, on 127.0.0.1 only)
 * Tests start it in-process on a free port: new BackendServer(0).start(), then getPort().
 */
package com.braveto.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> diaries = new ConcurrentHashMap<>();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/auth/res/auth/authenticate", this::authenticate);
        server.createContext("/auth/res/auth/changePassword", this::changePassword);
        server.createContext("/diary/res/diary/sync/", this::sync);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The uploaded entries of a device as the JSON array it sent, or null. */
    public String getDiary(String guid) {
        return diaries.get(guid);
    }

    public String getPassword(String guid) {
        return passwords.get(guid);
    }

    private void authenticate(HttpExchange exchange) throws IOException {
        String body = read(exchange);
        String guid = field(body, "guid");
        String password = field(body, "password");
        if (guid == null || password == null) {
            answer(exchange, 400, "");
            return;
        }
        // The app sends its current database key, which is empty on every start after the first
        // (the diary is turned to plaintext after a login), so a known device is not held to the
        // password it registered with: the last one sent is what changePassword checks.
        passwords.put(guid, password);
        String token = UUID.randomUUID().toString();
        tokens.put(guid, token);
        log("authenticated " + guid);
        answer(exchange, 200, "{\"token\":\"" + token + "\"}");
    }

    private void changePassword(HttpExchange exchange) throws IOException {
        String body = read(exchange);
        String guid = field(body, "guid");
        String oldPassword = field(body, "oldPassword");
        String newPassword = field(body, "newPassword");
        if (guid == null || newPassword == null || oldPassword == null
                || !passwords.replace(guid, oldPassword, newPassword)) {
            answer(exchange, 401, "");
            return;
        }
        log("password changed for " + guid);
        answer(exchange, 200, "");
    }

    private void sync(HttpExchange exchange) throws IOException {
        String guid = exchange.getRequestURI().getPath().substring("/diary/res/diary/sync/".length());
        String body = read(exchange);
        if ("GET".equals(exchange.getRequestMethod())) {
            String diary = diaries.get(guid);
            answer(exchange, diary == null ? 404 : 200, diary == null ? "" : diary);
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || !token.equals(tokens.get(guid))) {
            answer(exchange, 401, "");
            return;
        }
        diaries.put(guid, body);
        log("stored diary of " + guid + ": " + body);
        answer(exchange, 200, "");
    }

    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String message) {
        System.out.println("[backend] " + message);
    }
}
