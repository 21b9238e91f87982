/*
 * Converts an error response body into a LogInClinicalRecordsException whose reason comes from the
 * first error type. BabylonApiErrorParser parses the body, and map and mapErrorBody give the same
 * result. A body that does not parse, or has no type or no message, yields GENERIC_ERROR with an
 * empty message.
 */
package com.belvevia.gatewaymodule.session.model.mappers

import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.session.model.exception.LogInClinicalRecordsException
import com.belvevia.gatewaymodule.utils.BabylonApiErrorParser
import javax.inject.Inject
import okhttp3.ResponseBody

class LogInClinicalRecordsErrorResponseMapper @Inject constructor(
    private val babylonApiErrorParser: BabylonApiErrorParser
) : Mapper<ResponseBody, Throwable> {

    override fun map(from: ResponseBody): Throwable {
        return mapErrorBody(from)
    }

    fun mapErrorBody(from: ResponseBody): Throwable {
        val errorBody = babylonApiErrorParser.parse(from)
        errorBody?.also {
            // Both lists must be non-empty so the index 0 reads below stay in range. For example,
            // types ["locked"] with messages ["Too many tries"] gives ACCOUNT_LOCKED carrying "Too
            // many tries".
            if (it.types.isNotEmpty() && it.error.messages.isNotEmpty()) {
                return when (it.types[0]) {
                    ERROR_ACCOUNT_LOCKED -> LogInClinicalRecordsException(
                        LogInClinicalRecordsException.Reason.ACCOUNT_LOCKED,
                        it.error.messages[0]
                    )
                    ERROR_LAST_ATTEMPT -> LogInClinicalRecordsException(
                        LogInClinicalRecordsException.Reason.LAST_ATTEMPT,
                        it.error.messages[0]
                    )
                    ERROR_INVALID_CREDENTIALS -> LogInClinicalRecordsException(
                        LogInClinicalRecordsException.Reason.INVALID_CREDENTIALS,
                        it.error.messages[0]
                    )
                    else -> LogInClinicalRecordsException(
                        LogInClinicalRecordsException.Reason.GENERIC_ERROR,
                        ""
                    )
                }
            }
            // Reached when the body parsed but its types or messages list is empty.
            return LogInClinicalRecordsException(
                LogInClinicalRecordsException.Reason.GENERIC_ERROR,
                ""
            )
        }
        // Reached when the parser returned null.
        return LogInClinicalRecordsException(
            LogInClinicalRecordsException.Reason.GENERIC_ERROR,
            ""
        )
    }

    /**
     * Compared only with the first entry of types, and an unmatched type falls to GENERIC_ERROR.
     */
    companion object {
        private const val ERROR_ACCOUNT_LOCKED = "locked"
        private const val ERROR_INVALID_CREDENTIALS = "invalid"
        private const val ERROR_LAST_ATTEMPT = "last_attempt"
    }
}
