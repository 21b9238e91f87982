/*
 * Logs in to Peldavik through a nonce challenge. login requests a nonce, then on a background
 * handler asks the delegate for an identity token for that nonce and logs in with it. Results go
 * to the listener set by init, so init must run first for callbacks to arrive. Two atomic flags
 * stop a second nonce request or token lookup from starting while one is running; an overlapping
 * call is dropped without any callback.
 */
package com.quadevel.qchat.utils

import android.os.Handler
import com.quadevel.madura.core.util.BackgroundLooper
import com.quadevel.qchat.protocols.QChatAuthenticationProtocol
import com.quadevel.qchat.protocols.QChatLoginDelegateProtocol
import com.peldavik.sdk.chat.core.PeldavikCore
import com.peldavik.sdk.chat.core.data.model.PeldavikAccount
import com.peldavik.sdk.chat.core.data.model.PeldavikNonce
import com.peldavik.sdk.chat.core.data.remote.PeldavikApi
import com.peldavik.sdk.chat.core.util.PeldavikRxExecutor
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

internal class QChatAuthenticationProtocolImpl : QChatAuthenticationProtocol {
    /**
     * Stays null until init runs; while it is null, every result is silently skipped.
     */
    var authListener: QChatAuthListener<PeldavikAccount>? = null
    var nonceRequesterCallInProgress = AtomicBoolean(false)
    var idTokenProviderCallInProgress = AtomicBoolean(false)
    var mBkgHandler = Handler(BackgroundLooper.getInstance())

    private fun respondToChallenge(
        nonce: String,
        delegate: QChatLoginDelegateProtocol
    ) {
        // Only one token lookup runs at a time. The finally block clears the flag even when the
        // delegate throws.
        if (idTokenProviderCallInProgress.compareAndSet(false, true)) {
            try {
                val identityToken = delegate.getIdentityProvider(nonce)
                setIdentityTokenToPeldavik(identityToken)
            } catch (e: Exception) {
                authListener?.onAuthenticationError(e)
            } finally {
                idTokenProviderCallInProgress.set(false)
            }
        }
    }

    private fun setIdentityTokenToPeldavik(identityToken: String?) {
        identityToken?.let {
            // Because of retry(3), a failing login is re-run up to three more times before onError
            // reports the error.
            PeldavikRxExecutor.execute(PeldavikCore.loginWithIdentityToken(it).retry(3),
                object : PeldavikRxExecutor.Listener<PeldavikAccount> {
                    override fun onSuccess(peldavikAccount: PeldavikAccount) {
                        authListener?.onAuthenticated(peldavikAccount)
                    }

                    override fun onError(throwable: Throwable) {
                        authListener?.onAuthenticationError(throwable)
                    }
                }
            )
        } ?: run {
            // A null token is reported as an error wrapping a NullPointerException, and no login
            // is attempted.
            authListener?.onAuthenticationError(Exception(NullPointerException()))
        }
    }

    override fun init(authListener: QChatAuthListener<PeldavikAccount>) {
        this.authListener = authListener
    }

    override fun login(delegate: QChatLoginDelegateProtocol) {
        // An existing session skips the nonce flow and reports the current account immediately.
        if (PeldavikCore.isLoggedIn()) {
            Timber.e("Already logged in to Peldavik")
            authListener?.onAuthenticated(PeldavikCore.getAccount())
        } else {
            Timber.e("Not logged in to Peldavik, logging in")
            if (nonceRequesterCallInProgress.compareAndSet(false, true)) {
                PeldavikRxExecutor.execute(
                    PeldavikApi.INSTANCE.requestNonce(),
                    object : PeldavikRxExecutor.Listener<PeldavikNonce> {
                        override fun onSuccess(result: PeldavikNonce) {
                            // The nonce flag is cleared only after respondToChallenge returns, so
                            // the whole challenge counts as one login in progress.
                            mBkgHandler.postAtFrontOfQueue {
                                respondToChallenge(result.nonce, delegate)
                                nonceRequesterCallInProgress.set(false)
                            }
                        }

                        override fun onError(throwable: Throwable) {
                            // The flag is cleared before the listener is notified, so a later
                            // login can start a new nonce request.
                            nonceRequesterCallInProgress.set(false)
                            authListener?.onAuthenticationError(throwable)
                        }
                    }
                )
            }
        }
    }

    override fun logout() {
        PeldavikCore.logout()
    }
}
