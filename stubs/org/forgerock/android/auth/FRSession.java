// Stand-in for the ForgeRock Android SDK (not served): the session a finished journey gives.
package org.forgerock.android.auth;

import android.content.Context;

import org.forgerock.android.auth.exception.ApiException;
import org.json.JSONObject;

public class FRSession {
    /**
     * Held only in memory and gone when the process ends, whereas the SDK keeps the session token
     * in device storage across restarts.
     */
    private static FRSession current;
    private final Token sessionToken;

    FRSession(Token sessionToken) {
        this.sessionToken = sessionToken;
    }

    public static FRSession getCurrentSession() {
        return current;
    }

    public Token getSessionToken() {
        return sessionToken;
    }

    static void clear() {
        current = null;
    }

    /** Starts the journey (tree) of the given name on the configured server. */
    public static void authenticate(Context context, String tree, NodeListener<FRSession> listener) {
        Config config = Config.getInstance();
        Request request = new Request.Builder(config.url("forgerock_authenticate_endpoint")
                + "?authIndexType=service&authIndexValue=" + tree).build();
        send(request, Action.START_AUTHENTICATE, listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void send(Request request, String action, NodeListener listener) {
        JSONObject response;
        try {
            request = RequestInterceptorRegistry.getInstance().intercept(request, action);
            response = JourneyServer.handle(request);
        } catch (ApiException e) {
            listener.onException(e);
            return;
        }
        if (response.has("tokenId")) {
            current = new FRSession(new Token(response.optString("tokenId")));
            listener.onSuccess(current);
        } else {
            listener.onCallbackReceived(new Node(response));
        }
    }
}
