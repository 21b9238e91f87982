/*
 * Login variant of the WebAuthn journey. Whether the tree returns a session directly or after a
 * successful WebAuthn authentication step, the promise resolves with the session token as
 * accessToken. A failed authentication advances the node and rejects.
 */
package com.lannodex.biometric.journey;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.lannodex.biometric.BiometricAction;

import org.forgerock.android.auth.FRSession;
import org.forgerock.android.auth.Node;
import org.forgerock.android.auth.Token;

public class LoginJourney extends RegisterLoginJourney {
    @Override
    protected String getJourneyName() {
        return "LoginJourney";
    }

    @Override
    protected void handleSession(FRSession session, Promise promise) {
        resolveToken(session, promise);
    }

    private void resolveToken(FRSession session, Promise promise) {
        // Resolves with a one-element array holding a map {accessToken: value}; a missing token or
        // an empty value rejects with a bare Throwable instead.
        Token token = session.getSessionToken();
        String accessToken = token != null ? token.getValue() : null;
        if (TextUtils.isEmpty(accessToken)) {
            rejectWithError(promise, null);
        } else {
            WritableArray result = Arguments.createArray();
            WritableMap jsonObject = Arguments.createMap();
            jsonObject.putString("accessToken", accessToken);
            result.pushMap(jsonObject);
            promise.resolve(result);
        }
    }

    @Override
    protected void handleAuthException(Context context,
                                       Node node,
                                       BiometricAction action,
                                       Promise promise,
                                       Exception e) {
        // The node is advanced before rejecting, but the rejection does not wait for that step's
        // outcome.
        proceedToNextNode(context, node, action, getJourneyName() + " authenticationException");
        rejectWithError(promise, e);
    }

    @Override
    protected void handleResult(Context context, BiometricAction action, Object result, Promise promise) {
        // Any result other than a session rejects.
        if (result instanceof FRSession) {
            resolveToken((FRSession) result, promise);
        } else {
            rejectWithError(promise, null);
        }
    }
}
