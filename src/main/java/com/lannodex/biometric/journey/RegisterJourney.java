/*
 * Registration variant of the WebAuthn journey, in which a failed WebAuthn authentication is the
 * cue to register. The failing node is advanced, and the next node must carry a
 * WebAuthnRegistrationCallback. After the credential is registered, the node is advanced again,
 * the biometric keystore key is generated and the promise resolves with an empty string. A session
 * straight from the tree, or any node without a registration callback, rejects.
 */
package com.lannodex.biometric.journey;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.lannodex.biometric.BiometricAction;
import com.lannodex.biometric.BiometricDetectUtils;

import org.forgerock.android.auth.FRListener;
import org.forgerock.android.auth.FRSession;
import org.forgerock.android.auth.Node;
import org.forgerock.android.auth.NodeListener;
import org.forgerock.android.auth.callback.WebAuthnRegistrationCallback;

public class RegisterJourney extends RegisterLoginJourney {
    @Override
    protected String getJourneyName() {
        return "RegisterJourney";
    }

    @Override
    protected void handleSession(FRSession session, Promise promise) {
        // A session from the first authenticate step means no registration happened, so it counts
        // as failure.
        rejectWithError(promise, null);
    }

    @Override
    protected void handleAuthException(final Context context,
                                       final Node node,
                                       final BiometricAction action,
                                       final Promise promise,
                                       Exception e) {
        node.next(context, new NodeListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                // A final result at this point means the tree skipped registration, so the promise
                // rejects without an error detail.
                fail(promise, null,"onSuccess " + result.getClass().getCanonicalName(), null);
            }

            @Override
            public void onException(Exception e) {
                fail(promise, null,"onException " + e.getMessage(), e);
            }

            @Override
            public void onCallbackReceived(Node node) {
                log("onCallbackReceived " + describeNode(node));
                if (node == null) {
                    fail(promise, null,"onCallbackReceived node null", null);
                } else {
                    WebAuthnRegistrationCallback callback = node.getCallback(WebAuthnRegistrationCallback.class);
                    if (callback == null) {
                        fail(promise, node,"onCallbackReceived node not found", null);
                    } else {
                        registerCredential(context, node, action, callback, promise);
                    }
                }
            }

            private void log(String x) {
                RegisterJourney.this.log(getJourneyName() + " authenticationException action=" + action.getAction()
                        + " " + x);
            }

            // Logs the message, advances the node only when one is given, then rejects; a passed
            // exception shapes the error JSON, otherwise a bare Throwable is used.
            private void fail(Promise promise,
                              Node node,
                              String message,
                              Exception e) {
                log(message);
                if (node != null) {
                    proceedToNextNode(context, node, action, getJourneyName() + " authenticationException");
                }
                rejectWithError(promise, e);
            }
        });
    }

    private void registerCredential(final Context context,
                                    final Node node,
                                    final BiometricAction action,
                                    WebAuthnRegistrationCallback callback,
                                    final Promise promise) {
        callback.register(node, new FRListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                log("register onSuccess");
                // The promise resolves right away without waiting for this next step, whose
                // outcome is only logged.
                proceedToNextNode(context, node, action, getJourneyName() + " register action=" + action.getAction()
                        + " registerSuccessNext");
                // The key is created only after the credential is registered, so isKeyInvalidated
                // has a key to check from then on.
                BiometricDetectUtils.generateBiometricKey();
                promise.resolve("");
            }

            @Override
            public void onException(Exception e) {
                log("register onException " + e.getMessage());
                // The tree is advanced here too before the promise rejects with the registration
                // error.
                proceedToNextNode(context, node, action, getJourneyName() + " register action=" + action.getAction()
                        + " registerExceptionNext");
                rejectWithError(promise, e);
            }

            private void log(String x) {
                RegisterJourney.this.log(getJourneyName() + " register action=" + action.getAction()
                        + " " + x);
            }
        });
    }

    @Override
    protected void handleResult(Context context, BiometricAction action, Object result, Promise promise) {
        // Reached when authentication succeeded and the tree then finished; the result is ignored
        // and the promise resolves with an empty string, as after a registration.
        promise.resolve("");
    }
}
