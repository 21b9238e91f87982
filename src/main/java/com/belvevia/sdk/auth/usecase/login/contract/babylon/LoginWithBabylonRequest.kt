/*
 * Holds an email and password for a login and exposes them as a two-entry string map keyed by the
 * companion constants. Java callers can use the static builder or the deprecated static factory,
 * and both end in the primary constructor.
 */
package com.belvevia.sdk.auth.usecase.login.contract.babylon

import com.belvevia.sdk.auth.usecase.login.interactor.LoginRequest

data class LoginWithBabylonRequest(
    val email: String,
    val password: String
) : LoginRequest {

    /**
     * Keys come from EMAIL and PASSWORD, so the map always has exactly these two entries, with the
     * values passed through unchanged.
     */
    override fun getLoginParameters(): Map<String, String> {
        return mapOf(
            EMAIL to email,
            PASSWORD to password
        )
    }

    companion object {

        const val EMAIL = "email"
        const val PASSWORD = "password"

        @Deprecated(
            message = "Use primary constructor",
            replaceWith = ReplaceWith("LoginWithBabylonRequest(email, password)")
        )
        @JvmStatic
        fun create(email: String, password: String): LoginWithBabylonRequest {
            return LoginWithBabylonRequest(email, password)
        }

        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }
    }

    class Builder internal constructor() {

        /**
         * If either field is never set, build() throws UninitializedPropertyAccessException, so
         * both setters must be called before build().
         */
        private lateinit var email: String
        private lateinit var password: String

        fun setEmail(email: String): Builder {
            this.email = email
            return this
        }

        fun setPassword(password: String): Builder {
            this.password = password
            return this
        }

        fun build(): LoginWithBabylonRequest {
            return LoginWithBabylonRequest(email, password)
        }
    }
}
