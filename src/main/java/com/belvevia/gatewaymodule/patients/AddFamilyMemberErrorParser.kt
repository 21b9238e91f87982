/*
 * Narrows a failure from adding a family member into specific email validation exceptions.
 * Anything other than an HTTP 422 passes through unchanged. For a 422 the raw error body text is
 * searched for substrings, and the original exception is returned when nothing matches.
 */
package com.belvevia.gatewaymodule.patients

import com.belvevia.domainmodule.gateway.exceptions.ValidationException
import javax.inject.Inject
import retrofit2.HttpException

class AddFamilyMemberErrorParser @Inject constructor() {

    fun parse(throwable: Throwable): Throwable {
        if (throwable is HttpException && throwable.code() == 422) {
            return parseErrorBody(throwable)
        }
        return throwable
    }

    private fun parseErrorBody(throwable: HttpException): Throwable {
        // Null when there is no response or no error body, and then neither check passes.
        val errorBody = throwable.response()?.errorBody()?.string()
        // Plain case-sensitive substring matching anywhere in the body; the in-use check runs
        // first, so a body containing both phrases maps to EmailAlreadyUsedException.
        if (errorBody != null && errorBody.contains(ERROR_TYPE_EMAIL) && errorBody.contains(
                        ERROR_TYPE_EMAIL_IN_USE
                )
        ) {
            return ValidationException.EmailAlreadyUsedException
        }
        if (errorBody != null && errorBody.contains(ERROR_TYPE_EMAIL) && errorBody.contains(
                        ERROR_TYPE_EMAIL_INVALID
                )
        ) {
            return ValidationException.InValidEmailException
        }
        return throwable
    }

    companion object {
        private const val ERROR_TYPE_EMAIL = "email"
        private const val ERROR_TYPE_EMAIL_INVALID = "is invalid"
        private const val ERROR_TYPE_EMAIL_IN_USE = "already_in_use"
    }
}
