/*
 * Maps a failed create-password call to a domain error: an HTTP 422 whose error body mentions
 * "password" and "must be different than the current password" becomes SamePasswordException, and
 * any other throwable is returned unchanged.
 */
package com.belvevia.gatewaymodule.session

import com.belvevia.domainmodule.patients.model.exception.SamePasswordException
import javax.inject.Inject
import retrofit2.HttpException

class CreatePasswordErrorParser @Inject constructor() {
    companion object {
        @JvmStatic
        fun parse(throwable: Throwable): Throwable {
            if (throwable is HttpException) {
                if (throwable.code() == 422) {
                    // Calling string() consumes the error body, so it cannot be read again from
                    // this response.
                    val errorBody = throwable.response()?.errorBody()?.string()
                    return errorBody?.let {
                        if (it.contains("password") && it.contains(
                                "must be different than the current password"
                            )
                        )
                            return SamePasswordException()
                        throwable
                    } ?: throwable
                }
            }
            return throwable
        }
    }
}
