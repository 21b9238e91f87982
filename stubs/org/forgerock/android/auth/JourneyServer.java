// Stand-in for the auth server behind the ForgeRock Android SDK stand-in (neither can be had here).
// It answers in-process, whatever host the request names, and walks the journeys (trees) a run or a
// test defines with defineTree, or that the JSON file named by the setting forgerock.journeys (a system
// property) holds as {"TreeName": tree, ...}; a tree is
//   {"start": "n1",
//    "nodes": {"n1": {"callbacks": [{"type": "NameCallback", "prompt": "User Name"}, ...],
//                     "expect": {"IDToken1": "alice"}, "next": "n2", "fail": "n3"}, ...},
//    "user": {"email": "alice@example.com"}}
// A callback given without "output"/"input" gets its other keys as outputs and one input named
// IDToken<n> (IDToken<n>token for an IdPCallback). "expect" maps input names to the value they must
// have ("*": any non-empty value, "$credential": a WebAuthn credential registered with this server).
// "next"/"fail" name the following node or "success" (a session token is issued); a missing "fail"
// ends the journey with a 401. Userinfo answers the user's claims for a live token; logout ends it.
package org.forgerock.android.auth;

import android.net.Uri;

import org.forgerock.android.auth.exception.ApiException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class JourneyServer {
    private static final Map<String, JSONObject> trees = new HashMap<>();
    private static final Map<String, JSONObject> journeys = new HashMap<>();
    private static final Map<String, JSONObject> sessions = new HashMap<>();
    private static final Set<String> credentials = new HashSet<>();
    private static final List<Request> received = new ArrayList<>();

    public static synchronized void defineTree(String name, JSONObject tree) {
        trees.put(name, tree);
    }

    /** The requests the server has received, as the interceptors left them. */
    public static synchronized List<Request> received() {
        return new ArrayList<>(received);
    }

    static synchronized JSONObject handle(Request request) throws ApiException {
        received.add(request);
        String path = request.url().getPath();
        try {
            if (path.endsWith("/authenticate")) {
                return request.body() == null ? start(request) : next(new JSONObject(request.body()));
            }
            if (path.endsWith("/userinfo")) {
                String authorization = String.valueOf(request.header("Authorization"));
                JSONObject claims = sessions.get(authorization.replaceFirst("^Bearer ", ""));
                if (claims == null) {
                    throw error(401, "Unauthorized", "Access token is not valid");
                }
                return claims;
            }
            if (path.endsWith("/sessions")) {
                sessions.keySet().removeAll(request.headers().values());
                return new JSONObject();
            }
        } catch (JSONException e) {
            throw error(400, "Bad Request", e.getMessage());
        }
        throw error(404, "Not Found", "No endpoint " + path);
    }

    private static JSONObject start(Request request) throws ApiException, JSONException {
        String treeName = Uri.parse(request.url().toString()).getQueryParameter("authIndexValue");
        JSONObject tree = trees.containsKey(treeName) ? trees.get(treeName) : fileTrees().optJSONObject(treeName);
        if (tree == null) {
            throw error(400, "Bad Request", "No configuration found");
        }
        JSONObject journey = new JSONObject().put("tree", tree).put("answers", new JSONObject());
        String authId = UUID.randomUUID().toString();
        journeys.put(authId, journey);
        return moveTo(authId, journey, tree.getString("start"));
    }

    /** The trees of the file the setting forgerock.journeys names; none without the setting. */
    private static JSONObject fileTrees() throws JSONException {
        String file = System.getProperty("forgerock.journeys");
        if (file == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new JSONException("Cannot read the journeys file " + file + ": " + e.getMessage());
        }
    }

    private static JSONObject next(JSONObject body) throws ApiException, JSONException {
        String authId = body.optString("authId");
        JSONObject journey = journeys.get(authId);
        if (journey == null) {
            throw error(401, "Unauthorized", "Invalid authId");
        }
        JSONObject node = journey.getJSONObject("tree").getJSONObject("nodes").getJSONObject(journey.getString("node"));
        JSONObject answers = journey.getJSONObject("answers");
        JSONObject inputs = new JSONObject();
        JSONArray callbacks = body.getJSONArray("callbacks");
        for (int i = 0; i < callbacks.length(); i++) {
            JSONObject callback = callbacks.getJSONObject(i);
            JSONArray input = callback.optJSONArray("input");
            for (int j = 0; input != null && j < input.length(); j++) {
                String value = input.getJSONObject(j).optString("value");
                inputs.put(input.getJSONObject(j).getString("name"), value);
                if ("WebAuthnRegistrationCallback".equals(callback.optString("type")) && !value.isEmpty()
                        && !value.startsWith("ERROR")) {
                    credentials.add(value);
                }
                if ("NameCallback".equals(callback.optString("type")) && !answers.has("sub")) {
                    answers.put("sub", value);
                }
            }
        }
        String target = matches(node.optJSONObject("expect"), inputs) ? node.optString("next", null)
                : node.optString("fail", null);
        if (target == null) {
            journeys.remove(authId);
            throw error(401, "Unauthorized", "Login failure");
        }
        return moveTo(authId, journey, target);
    }

    private static boolean matches(JSONObject expect, JSONObject inputs) {
        if (expect == null) {
            return true;
        }
        for (Iterator<String> it = expect.keys(); it.hasNext(); ) {
            String name = it.next();
            String wanted = expect.optString(name);
            String value = inputs.optString(name);
            boolean ok = "*".equals(wanted) ? !value.isEmpty()
                    : "$credential".equals(wanted) ? credentials.contains(value) : wanted.equals(value);
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject moveTo(String authId, JSONObject journey, String nodeId) throws JSONException {
        JSONObject tree = journey.getJSONObject("tree");
        if ("success".equals(nodeId)) {
            journeys.remove(authId);
            JSONObject claims = new JSONObject(tree.optJSONObject("user") == null ? "{}" : tree.optJSONObject("user").toString());
            if (!claims.has("sub")) {
                claims.put("sub", journey.getJSONObject("answers").optString("sub"));
            }
            String tokenId = UUID.randomUUID().toString();
            sessions.put(tokenId, claims);
            return new JSONObject().put("tokenId", tokenId).put("successUrl", "/console");
        }
        journey.put("node", nodeId);
        JSONArray defined = tree.getJSONObject("nodes").getJSONObject(nodeId).getJSONArray("callbacks");
        JSONArray callbacks = new JSONArray();
        for (int i = 0; i < defined.length(); i++) {
            callbacks.put(render(defined.getJSONObject(i), i + 1));
        }
        return new JSONObject().put("authId", authId).put("callbacks", callbacks);
    }

    private static JSONObject render(JSONObject defined, int number) throws JSONException {
        if (defined.has("output") || defined.has("input")) {
            return defined;
        }
        JSONObject callback = new JSONObject().put("type", defined.getString("type"));
        JSONArray output = new JSONArray();
        for (Iterator<String> it = defined.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!"type".equals(key)) {
                output.put(new JSONObject().put("name", key).put("value", defined.get(key)));
            }
        }
        String inputName = "IDToken" + number + ("IdPCallback".equals(defined.getString("type")) ? "token" : "");
        callback.put("output", output);
        callback.put("input", new JSONArray().put(new JSONObject().put("name", inputName).put("value", "")));
        return callback;
    }

    private static ApiException error(int code, String reason, String message) {
        String body = "{\"code\":" + code + ",\"reason\":\"" + reason + "\",\"message\":\"" + message + "\"}";
        return new ApiException(code, reason, body);
    }
}
