// Stand-in for the health SDK's AI server, the part that the chat, health-check and health-records
// features call (the real server belongs to the SDK's maker and can't be had). It listens on
// localhost only and keeps JSON documents by path: PUT or POST stores the body under the path, GET
// returns what is stored (404 when nothing is), DELETE removes it. It holds no medical logic: a
// triage report or a health category is served only after it was stored; the chat's conversations
// (ChatConversations) follow flow documents stored the same way. Given the base URL of
// the core's servers' stand-in (com.belvevia.servers.SdkServersStandIn), it passes every other path
// on to it, so the SDK's one AI/Ruby base URL can point here.
package com.belvevia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HealthFeaturesServer implements Closeable {

    /** The paths of the health-check and health-records endpoints (kept here). */
    private static final List<String> FEATURE_PATHS =
            List.of("api/v1/triage/", "api/v1/healthcheck/", "api/v1/patients/*/healthcheck/", "api/v1/chat/");

    private final HttpServer server;
    private final String upstreamBaseUrl;
    private final Map<String, String> documents = new ConcurrentHashMap<>();
    private final ChatConversations chatConversations = new ChatConversations(documents::get);

    private HealthFeaturesServer(HttpServer server, String upstreamBaseUrl) {
        this.server = server;
        this.upstreamBaseUrl = upstreamBaseUrl;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static HealthFeaturesServer start() throws IOException {
        return start(null);
    }

    /** Starts on a free port of 127.0.0.1, passing the paths it does not keep on to the upstream server. */
    public static HealthFeaturesServer start(String upstreamBaseUrl) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        HealthFeaturesServer featuresServer = new HealthFeaturesServer(httpServer, upstreamBaseUrl);
        httpServer.createContext("/", featuresServer::handle);
        httpServer.start();
        return featuresServer;
    }

    /** The base URL that the SDK's Retrofit is given ("http://127.0.0.1:port/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Stores a document, as a PUT of it to the path would. */
    public void put(String path, String json) {
        documents.put(normalise(path), json);
    }

    /** Removes a document, as a DELETE of the path would. */
    public void remove(String path) {
        documents.remove(normalise(path));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = normalise(exchange.getRequestURI().getPath());
        String method = exchange.getRequestMethod();
        if (upstreamBaseUrl != null && !isFeaturePath(path)) {
            forward(exchange);
            return;
        }
        if (ChatConversations.handles(path)) {
            ChatConversations.Reply reply = chatConversations.handle(method, path, exchange.getRequestURI().getRawQuery(),
                    readBody(exchange.getRequestBody()));
            respond(exchange, reply.status, reply.body);
            return;
        }
        switch (method) {
            case "GET":
                String document = documents.get(path);
                if (document == null) {
                    respond(exchange, 404, "{\"error\":\"not found\",\"path\":\"" + path + "\"}");
                } else {
                    respond(exchange, 200, document);
                }
                break;
            case "PUT":
            case "POST":
                String body = readBody(exchange.getRequestBody());
                documents.put(path, body);
                respond(exchange, 200, body.isEmpty() ? "{}" : body);
                break;
            case "DELETE":
                respond(exchange, documents.remove(path) == null ? 404 : 204, null);
                break;
            default:
                respond(exchange, 405, null);
        }
    }

    private static boolean isFeaturePath(String path) {
        for (String prefix : FEATURE_PATHS) {
            if (path.matches(prefix.replace("*", "[^/]+") + ".*")) {
                return true;
            }
        }
        return false;
    }

    /** Passes the request on to the upstream server as it came, and its answer back. */
    private void forward(HttpExchange exchange) throws IOException {
        URL url = new URL(upstreamBaseUrl + exchange.getRequestURI().toString().substring(1));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(exchange.getRequestMethod());
        exchange.getRequestHeaders().forEach((name, values) -> {
            if (name != null && !name.equalsIgnoreCase("Host") && !name.equalsIgnoreCase("Content-Length")) {
                connection.setRequestProperty(name, String.join(",", values));
            }
        });
        byte[] body = readBody(exchange.getRequestBody()).getBytes(StandardCharsets.UTF_8);
        if (body.length > 0) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int status = connection.getResponseCode();
        InputStream answer = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String answerBody = answer == null ? null : readBody(answer);
        respond(exchange, status, status == 204 ? null : answerBody);
    }

    private static String normalise(String path) {
        String trimmed = path.startsWith("/") ? path.substring(1) : path;
        return trimmed.endsWith("/") ? trimmed.substring(0, trimmed.length() - 1) : trimmed;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
