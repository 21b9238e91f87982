// Stand-in for the ForgeRock Android SDK (not served): one step of a journey with its callbacks.
package org.forgerock.android.auth;

import android.content.Context;

import org.forgerock.android.auth.callback.AbstractCallback;
import org.forgerock.android.auth.callback.Callback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Node {
    private final String authId;
    private final List<Callback> callbacks = new ArrayList<>();

    Node(JSONObject response) {
        authId = response.optString("authId");
        JSONArray array = response.optJSONArray("callbacks");
        for (int i = 0; array != null && i < array.length(); i++) {
            callbacks.add(AbstractCallback.parse(array.optJSONObject(i)));
        }
    }

    public List<Callback> getCallbacks() {
        return callbacks;
    }

    /** The first callback of the class, or null. */
    public <T> T getCallback(Class<T> type) {
        for (Callback callback : callbacks) {
            if (type.isInstance(callback)) {
                return type.cast(callback);
            }
        }
        return null;
    }

    /** Submits the callbacks' values and moves the journey on. */
    public void next(Context context, NodeListener<?> listener) {
        JSONObject body = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            body.put("authId", authId);
            for (Callback callback : callbacks) {
                array.put(new JSONObject(((AbstractCallback) callback).getContent()));
            }
            body.put("callbacks", array);
        } catch (JSONException e) {
            listener.onException(e);
            return;
        }
        Request request = new Request.Builder(Config.getInstance().url("forgerock_authenticate_endpoint"))
                .body(body.toString()).build();
        // The listener runs on the calling thread before next returns, whereas the SDK sends the
        // step over HTTP and calls back later.
        FRSession.send(request, Action.AUTHENTICATE, listener);
    }
}
