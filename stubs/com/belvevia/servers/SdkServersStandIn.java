/*
 * Stand-in for the health SDK's servers (the Ruby and AI servers), which can't be had: a small
 * HTTP server on the loopback address answering the endpoints the SDK's Retrofit services call for
 * partner sign-in and sign-up, patients, token renewal and sign-out. It keeps what the calls
 * create: the patients (one per partner user, the JWT's "sub"), and the access and refresh tokens
 * of each session. A JWT is read, not verified (the partner's signing key is the partner's).
 */
package com.belvevia.servers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkServersStandIn {
    private final Gson gson = new Gson();
    private final HttpServer server;
    /** Patients by the partner user (JWT subject) they belong to. */
    private final Map<String, Map<String, Object>> patientsBySubject = new ConcurrentHashMap<>();
    /** Patient id by live access token, and by live refresh token. */
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    private SdkServersStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of the loopback address. */
    public static SdkServersStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        SdkServersStandIn standIn = new SdkServersStandIn(server);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    /** The base address the environment config points the SDK at, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** How many sessions have live access tokens (a sign-out ends one). */
    public int liveSessions() {
        return accessTokens.size();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (method.equals("POST") && path.equals("/api/v1/partner/sessions")) {
                loginAsPartner(exchange);
            } else if (method.equals("POST") && path.equals("/api/v1/partner/patients")) {
                registerAsPartner(exchange);
            } else if (method.equals("POST") && path.equals("/api/v1/oauth/refresh")) {
                refresh(exchange);
            } else if (method.equals("DELETE") && path.equals("/api/v1/oauth/token")) {
                revoke(exchange);
            } else if (method.equals("GET") && path.startsWith("/api/v1/patients/")) {
                getPatient(exchange, path.substring("/api/v1/patients/".length()));
            } else {
                send(exchange, 404, error("Not found: " + method + " " + path));
            }
        } catch (JsonParseException | IllegalArgumentException e) {
            send(exchange, 400, error("Bad request: " + e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private void loginAsPartner(HttpExchange exchange) throws IOException {
        JsonObject body = readBody(exchange);
        String subject = subjectOf(string(body, "jwt"));
        Map<String, Object> patient = subject == null ? null : patientsBySubject.get(subject);
        if (patient == null) {
            send(exchange, 401, error("Invalid credentials"));
            return;
        }
        send(exchange, 200, newSession((String) patient.get("id")));
    }

    private void registerAsPartner(HttpExchange exchange) throws IOException {
        JsonObject body = readBody(exchange);
        String subject = subjectOf(string(body, "jwt"));
        if (subject == null) {
            send(exchange, 401, error("Invalid credentials"));
            return;
        }
        Map<String, Object> details = new LinkedHashMap<>();
        if (isBlank(string(body, "first_name"))) {
            details.put("first_name", List.of("can't be blank"));
        }
        if (isBlank(string(body, "last_name"))) {
            details.put("last_name", List.of("can't be blank"));
        }
        String phone = string(body, "phone_number");
        if (phone != null && !phone.matches("\\+?[0-9 ]{6,15}")) {
            details.put("phone_number", List.of("is invalid"));
        }
        String countryCode = string(body, "phone_country_code");
        if (countryCode != null && !countryCode.matches("\\+?[0-9]{1,3}")) {
            details.put("phone_country_code", List.of("is invalid"));
        }
        if (!details.isEmpty()) {
            Map<String, Object> refused = new HashMap<>();
            refused.put("error_details", details);
            send(exchange, 422, refused);
            return;
        }
        if (patientsBySubject.containsKey(subject)) {
            Map<String, Object> refused = new HashMap<>();
            refused.put("error_details", Map.of("messages", List.of("Already registered")));
            send(exchange, 422, refused);
            return;
        }
        Map<String, Object> patient = new LinkedHashMap<>();
        patient.put("id", UUID.randomUUID().toString());
        patient.put("first_name", string(body, "first_name"));
        patient.put("last_name", string(body, "last_name"));
        patient.put("region_id", string(body, "region_id"));
        patient.put("gender", string(body, "gender"));
        patient.put("date_of_birth", string(body, "date_of_birth"));
        patientsBySubject.put(subject, patient);
        send(exchange, 201, newSession((String) patient.get("id")));
    }

    private void refresh(HttpExchange exchange) throws IOException {
        String patientId = refreshTokens.remove(String.valueOf(string(readBody(exchange), "refresh_token")));
        if (patientId == null) {
            send(exchange, 401, error("Invalid refresh token"));
            return;
        }
        accessTokens.values().removeIf(patientId::equals);
        send(exchange, 200, newSession(patientId));
    }

    private void revoke(HttpExchange exchange) throws IOException {
        String patientId = patientOfToken(exchange);
        if (patientId == null) {
            send(exchange, 401, Map.of("error", "token_expired"));
            return;
        }
        accessTokens.values().removeIf(patientId::equals);
        refreshTokens.values().removeIf(patientId::equals);
        send(exchange, 204, null);
    }

    private void getPatient(HttpExchange exchange, String patientId) throws IOException {
        String caller = patientOfToken(exchange);
        if (caller == null) {
            send(exchange, 401, Map.of("error", "token_expired"));
            return;
        }
        if (!caller.equals(patientId)) {
            send(exchange, 403, error("Not your record"));
            return;
        }
        for (Map<String, Object> patient : patientsBySubject.values()) {
            if (patientId.equals(patient.get("id"))) {
                send(exchange, 200, patient);
                return;
            }
        }
        send(exchange, 404, error("No such patient"));
    }

    private Map<String, Object> newSession(String patientId) {
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, patientId);
        refreshTokens.put(refreshToken, patientId);
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("patient_id", patientId);
        session.put("access_token", accessToken);
        session.put("refresh_token", refreshToken);
        return session;
    }

    private String patientOfToken(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return accessTokens.get(authorization.substring("Bearer ".length()));
    }

    /** The subject of a JWT (header.payload.signature, Base64url JSON), or null if it is not one. */
    private String subjectOf(String jwt) {
        if (jwt == null) {
            return null;
        }
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
        JsonObject claims = gson.fromJson(payload, JsonObject.class);
        return claims == null ? null : string(claims, "sub");
    }

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = gson.fromJson(reader, JsonObject.class);
            return body == null ? new JsonObject() : body;
        }
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, Object> error(String message) {
        List<String> messages = new ArrayList<>();
        messages.add(message);
        Map<String, Object> error = new HashMap<>();
        error.put("errors", messages);
        error.put("error_details", Map.of("messages", messages));
        return error;
    }

    private void send(HttpExchange exchange, int status, Object body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
