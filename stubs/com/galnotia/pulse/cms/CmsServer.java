/*
 * Stand-in for the app's CMS backend (labels, images and the ad-conversion deep link), which can't
 * be had here. A small HTTP server on localhost that serves files from a folder:
 *   GET /api/v1_0_0/cms/<key>?namespace=<cc>  -> <root>/<cc>/<key>, else <root>/<key>
 *   GET /api/v1_0_0/adconversion?lat=<0|1>    -> <root>/adconversion.json
 * Anything else, or a missing file, answers 404. The app reaches it when the system property
 * pulse.cms.host (Constant.CMS_HOST_PROPERTY) holds url(). Each request's path and query and its
 * Pulse-User-Agent header are kept in requests().
 * Run alone: java com.galnotia.pulse.cms.CmsServer <folder> [port]
 */
package com.galnotia.pulse.cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CmsServer implements AutoCloseable {

    private static final String CMS_PATH = "/api/v1_0_0/cms/";
    private static final String AD_CONVERSION_PATH = "/api/v1_0_0/adconversion";

    private final File root;
    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public CmsServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Scheme, host and port, the value for pulse.cms.host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** "path?query | Pulse-User-Agent" of each request, in order. */
    public List<String> requests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        requests.add(path + (query == null ? "" : "?" + query) + " | "
            + exchange.getRequestHeaders().getFirst("Pulse-User-Agent"));
        File file = null;
        if (path.startsWith(CMS_PATH)) {
            String key = path.substring(CMS_PATH.length());
            String namespace = param(query, "namespace");
            if (namespace != null) {
                file = safe(new File(new File(root, namespace), key));
            }
            if (file == null || !file.isFile()) {
                file = safe(new File(root, key));
            }
        } else if (path.equals(AD_CONVERSION_PATH)) {
            file = new File(root, "adconversion.json");
        }
        if (!"GET".equals(exchange.getRequestMethod()) || file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String type = Files.probeContentType(file.toPath());
        if (type == null) {
            type = body.length > 0 && (body[0] == '{' || body[0] == '[') ? "application/json" : "application/octet-stream";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Keeps lookups inside the served folder. */
    private File safe(File file) throws IOException {
        return file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator) ? file : null;
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CmsServer server = new CmsServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("CMS stand-in at " + server.url() + " serving " + args[0]);
    }
}
