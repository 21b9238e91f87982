/*
 * Drives the WebAuthn authentication leg shared by login and registration. The listener from
 * createListener handles the first authenticate result: a session goes to handleSession, while a
 * node must hold a WebAuthnAuthenticationCallback, which authenticateCredential runs. Success
 * there leads to proceedAfterAuthentication, which submits the node and passes the final result to
 * handleResult. A failed authentication goes to handleAuthException. Subclasses decide outcomes
 * through these hooks.
 */
package com.lannodex.biometric.journey;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.lannodex.biometric.BiometricAction;

import org.forgerock.android.auth.FRListener;
import org.forgerock.android.auth.FRSession;
import org.forgerock.android.auth.Node;
import org.forgerock.android.auth.NodeListener;
import org.forgerock.android.auth.callback.WebAuthnAuthenticationCallback;

public abstract class RegisterLoginJourney extends BaseBiometricJourney {
    /**
     * Journey name, used only as a prefix in log messages.
     */
    protected abstract String getJourneyName();

    /**
     * Called when the first authenticate step already yields a session, without any WebAuthn step.
     */
    protected abstract void handleSession(FRSession session, Promise promise);

    /**
     * Called with the final result once the tree finishes after a successful WebAuthn
     * authentication; the result may be a session or another object.
     */
    protected abstract void handleResult(Context context, BiometricAction action, Object result, Promise promise);

    /**
     * Called when the WebAuthn authentication fails, with the node still pending so the subclass
     * can advance it.
     */
    protected abstract void handleAuthException(Context context,
                                                Node node,
                                                BiometricAction action,
                                                Promise promise,
                                                Exception e);

    @Override
    protected NodeListener<FRSession> createListener(final Context context,
                                                   final BiometricAction action,
                                                   final Promise promise) {
        return new NodeListener<FRSession>() {
            @Override
            public void onSuccess(FRSession result) {
                log("onSuccess");
                handleSession(result, promise);
            }

            @Override
            public void onException(Exception e) {
                fail(promise, null, "onException " + e.getMessage(), e);
            }

            @Override
            public void onCallbackReceived(Node node) {
                log("onCallbackReceived " + describeNode(node));
                if (node == null) {
                    fail(promise, null, "onCallbackReceived node null", null);
                } else {
                    WebAuthnAuthenticationCallback callback = node.getCallback(WebAuthnAuthenticationCallback.class);
                    if (callback == null) {
                        // A node without the WebAuthn callback is still advanced, and then the
                        // promise is rejected without an error detail.
                        fail(promise, node, "onCallbackReceived node not found", null);
                    } else {
                        authenticateCredential(context, node, action, callback, promise);
                    }
                }
            }

            // Logs the message, advances the node only when one is supplied, then rejects; e goes
            // into the error JSON, or a bare Throwable is used when e is null.
            private void fail(Promise promise,
                              Node node,
                              String message,
                              Exception e) {
                log(message);
                if (node != null) {
                    proceedToNextNode(context, node, action, getJourneyName() + " getAuthenticateListener");
                }
                rejectWithError(promise, e);
            }

            private void log(String x) {
                RegisterLoginJourney.this.log(getJourneyName() + " getAuthenticateListener action=" + action.getAction() + " " + x);
            }
        };
    }

    private void authenticateCredential(final Context context,
                                        final Node node,
                                        final BiometricAction action,
                                        WebAuthnAuthenticationCallback callback,
                                        final Promise promise) {
        // Both success and failure keep the same node, which the next step submits or the subclass
        // handles.
        callback.authenticate(node, null, new FRListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                log("onSuccess");
                proceedAfterAuthentication(context, node, action, promise);
            }

            @Override
            public void onException(Exception e) {
                log("onException " + e.getMessage());
                handleAuthException(context, node, action, promise, e);
            }

            private void log(String x) {
                RegisterLoginJourney.this.log(getJourneyName() + " authentication action=" + action.getAction() + " " + x);
            }
        });
    }

    private void proceedAfterAuthentication(final Context context,
                                            Node node,
                                            final BiometricAction action,
                                            final Promise promise) {
        // Submitting the authenticated node must end the tree: a further callback node means an
        // unexpected extra step and rejects, as does an exception.
        node.next(context, new NodeListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                log("onSuccess " + result.getClass().getCanonicalName());
                handleResult(context, action, result, promise);
            }

            @Override
            public void onCallbackReceived(Node node) {
                log("onCallbackReceived " + describeNode(node));
                rejectWithError(promise, null);
            }

            @Override
            public void onException(Exception e) {
                log("onException " + e.getMessage());
                rejectWithError(promise, e);
            }

            private void log(String x) {
                RegisterLoginJourney.this.log(getJourneyName() + " authenticationSuccess action=" + action.getAction() + " " + x);
            }
        });
    }
}
