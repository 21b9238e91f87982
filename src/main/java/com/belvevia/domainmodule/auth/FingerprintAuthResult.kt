package com.belvevia.domainmodule.auth

/** What the fingerprint sensor reported; Idle between attempts. */
sealed class FingerprintAuthResult {
    class Idle : FingerprintAuthResult()
    class Success : FingerprintAuthResult()
    class AuthenticationFailed : FingerprintAuthResult()
    class AuthenticationError(val message: String) : FingerprintAuthResult()
    class AuthenticationHelp(val message: String) : FingerprintAuthResult()
}
