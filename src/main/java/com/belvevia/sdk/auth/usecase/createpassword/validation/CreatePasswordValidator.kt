/*
 * Checks a create-password request's password against a minimum length and a character-class
 * regex. The result is wrapped in an RxJava Single that either emits the same request or fails
 * with InvalidPasswordException, whose message is a localized string read from the injected
 * application context.
 */
package com.belvevia.sdk.auth.usecase.createpassword.validation

import android.content.Context
import com.belvevia.domainmodule.dagger.FromApplication
import com.belvevia.domainmodule.patients.model.exception.InvalidPasswordException
import com.belvevia.sdk.auth.R
import com.belvevia.sdk.auth.usecase.createpassword.CreatePasswordRequest
import io.reactivex.Single
import java.util.regex.Pattern
import javax.inject.Inject

internal class CreatePasswordValidator @Inject constructor(
    @FromApplication val context: Context
) {
    fun validate(createPasswordRequest: CreatePasswordRequest): Single<CreatePasswordRequest> {
        // Single.create runs the check at subscription time, so each subscriber triggers its own
        // validation rather than one done when validate is called.
        return Single.create<CreatePasswordRequest> { subscriber ->
            if (isPasswordValid(createPasswordRequest.password)) {
                subscriber.onSuccess(createPasswordRequest)
            } else {
                subscriber.onError(InvalidPasswordException(context.getString(R.string.babylon_sdk_auth_password_validation_error)))
            }
        }
    }

    private fun isPasswordValid(password: String): Boolean {
        // The length test runs first and short-circuits the regex; for example "Abcdefg1" passes,
        // while "abcdefg1" fails for lacking an uppercase letter.
        return password.length >= PASSWORD_MIN_LENGTH && Pattern.compile(PASSWORD_REGEX_PATTERN).matcher(password).matches()
    }

    companion object {
        // Password must be:
        // atleast 8 characters long
        // atleast one uppercase
        // atleast one lowercase
        // atleast one number
        private const val PASSWORD_MIN_LENGTH = 8
        /**
         * Since the final part is .+ and . matches no line terminator by default, symbols and
         * spaces are allowed, but a newline makes matches() fail.
         */
        private const val PASSWORD_REGEX_PATTERN = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).+$"
    }
}
