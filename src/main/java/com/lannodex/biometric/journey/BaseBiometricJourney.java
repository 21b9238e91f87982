/*
 * Shared base for biometric sign-in journeys: startJourney runs FRSession.authenticate on the tree
 * named by the action and lets a subclass supply the listener that drives the rest. The helpers
 * serve those listeners. describeNode summarises a node's callbacks for log text,
 * proceedToNextNode advances a node and only logs the outcome, and rejectWithError settles the
 * React promise in one error format.
 */
package com.lannodex.biometric.journey;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.lannodex.biometric.BiometricAction;

import java.util.List;

import org.forgerock.android.auth.FRSession;
import org.forgerock.android.auth.Node;
import org.forgerock.android.auth.NodeListener;
import org.forgerock.android.auth.callback.Callback;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBiometricJourney {
    protected void log(String x) {
    }

    /**
     * Produces a count followed by each callback's canonical class name, so two callbacks give
     * "nodeSize=2 <classA> <classB>"; a null node or a null callback list gives "nodeSize=0".
     */
    protected String describeNode(Node node) {
        List<Callback> callbacks = null;
        int nodeSize = 0;
        StringBuilder sb = new StringBuilder();

        if (node != null) {
            callbacks = node.getCallbacks();
            nodeSize = callbacks != null ? callbacks.size() : 0;
        }

        sb.append("nodeSize=").append(nodeSize);
        for (int i = 0; i < nodeSize; i++) {
            Callback callback = callbacks.get(i);
            sb.append(" ").append(callback.getClass().getCanonicalName());
        }

        return sb.toString();
    }

    protected void proceedToNextNode(final Context context,
                                     Node node,
                                     final BiometricAction action,
                                     final String message) {
        if (node == null) {
            return;
        }
        // Nothing here settles a promise, since callers resolve or reject on their own. This call
        // only moves the tree forward, and its result goes to the log prefixed with the caller's
        // message and the action name.
        node.next(context, new NodeListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                log("onSuccess " + result.getClass().getCanonicalName());
            }

            @Override
            public void onException(Exception e) {
                log("onException " + e.getMessage());
            }

            @Override
            public void onCallbackReceived(Node node) {
                log("onCallbackReceived " + describeNode(node));
            }

            private void log(String x) {
                BaseBiometricJourney.this.log(message + " nodeNext action=" + action.getAction() + " " + x);
            }
        });
    }

    protected void rejectWithError(@NonNull Promise promise, Exception e) {
        // A null exception rejects with a bare Throwable that carries no code.
        if (e == null) {
            promise.reject(new Throwable());
        } else {
            String errorMessage = e.getMessage();
            JSONObject jsonError = null;
            // A message that parses as JSON is embedded as an object, so {"reason":"x"} becomes
            // the description object rather than an escaped string; non-JSON text such as timeout
            // stays a plain string.
            if (!TextUtils.isEmpty(errorMessage)) {
                try {
                    jsonError = new JSONObject(errorMessage);
                } catch (JSONException x) {
                    // Ignore
                }
            }
            JSONObject error = new JSONObject();
            try {
                error.put("code", 9900);
                if (jsonError == null) {
                    error.put("description", errorMessage);
                } else {
                    error.put("description", jsonError);
                }
            } catch (JSONException x) {
                // Ignore
            }
            // The code 9900 appears both as the rejection code and inside the JSON message.
            promise.reject(String.valueOf(9900), error.toString());
        }
    }

    protected abstract NodeListener<FRSession> createListener(Context context,
                                                              BiometricAction action,
                                                              Promise promise);

    public void startJourney(Context context, BiometricAction action, Promise promise) {
        FRSession.authenticate(context, action.getAction(), createListener(context, action, promise));
    }
}
