// Stand-in for the MeltaTec WUP server (it can't be had): a small HTTP server on localhost that takes
// the SDK's WUP messages at /client/v3/web/wup?cid=..., decodes their data (Base64 of gzipped JSON),
// keeps the messages per session and answers with the session state the client reads:
// {"sts", "std", "cdsnum" (the session id), "wup_dispatch_rate", and "configuration" when the
// message asks for it with "c"}. A session is one device (muid) and customer session id (csid).
// Run: java ... com.meltatec.server.WupServer [port] [configuration-json]; the URL goes to JS start.
package com.meltatec.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class WupServer {
    private final HttpServer server;
    private final JSONObject configuration;
    private final int dispatchRate;
    private final Map<String, Session> sessions = new LinkedHashMap<>();

    /** One session's messages, each with its "d" decoded into "data". */
    public static class Session {
        public final String sid;
        public final String muid;
        public final String csid;
        public final List<JSONObject> messages = new ArrayList<>();

        Session(String sid, String muid, String csid) {
            this.sid = sid;
            this.muid = muid;
            this.csid = csid;
        }
    }

    public WupServer(int port, JSONObject configuration, int dispatchRate) throws IOException {
        this.configuration = configuration;
        this.dispatchRate = dispatchRate;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/client/v3/web/wup", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException, JSONException {
        WupServer server = new WupServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                new JSONObject(args.length > 1 ? args[1] : "{}"), 5000);
        System.out.println("WUP server at " + server.url());
    }

    /** The base URL the SDK is started with. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Session> sessions() {
        return new ArrayList<>(sessions.values());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String answer;
        try {
            String query = exchange.getRequestURI().getQuery();
            if (!"POST".equals(exchange.getRequestMethod()) || query == null || !query.matches("(.*&)?cid=[^&]+.*")) {
                status = 400;
                answer = "{\"error\":\"POST with a cid is expected\"}";
            } else {
                status = 200;
                answer = receive(new JSONObject(read(exchange.getRequestBody()))).toString();
            }
        } catch (JSONException | IOException e) {
            status = 400;
            answer = JSONObject.quote(String.valueOf(e.getMessage()));
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject receive(JSONObject message) throws JSONException, IOException {
        String muid = message.optString("muid");
        String csid = message.optString("csid");
        Session session = null;
        for (Session candidate : sessions.values()) {
            if (candidate.muid.equals(muid) && candidate.csid.equals(csid)) {
                session = candidate;
            }
        }
        if (session == null) {
            session = new Session(UUID.randomUUID().toString(), muid, csid);
            sessions.put(session.sid, session);
        }
        JSONArray data = message.optJSONArray("d");
        if (data != null && data.length() > 0) {
            message.put("data", new JSONObject(gunzip(Base64.getDecoder().decode(data.getString(0)))));
        }
        session.messages.add(message);

        JSONObject answer = new JSONObject()
                .put("sts", String.valueOf(System.currentTimeMillis()))
                .put("std", UUID.nameUUIDFromBytes(session.sid.getBytes(StandardCharsets.UTF_8)).toString())
                .put("cdsnum", session.sid)
                .put("wup_dispatch_rate", dispatchRate);
        if (message.has("c")) {
            answer.put("configuration", configuration);
        }
        return answer;
    }

    private static String gunzip(byte[] bytes) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            return read(in);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
