/*
 * Translates failures from the postcode address lookup into domain errors. An HTTP 422 whose error
 * body contains the fixed not-found message becomes InvalidPostcodeException, and any other
 * throwable is returned unchanged.
 */
package com.belvevia.gatewaymodule.addresses

import com.belvevia.domainmodule.addresses.model.exception.InvalidPostcodeException
import com.belvevia.domainmodule.api.model.Mapper
import javax.inject.Inject
import retrofit2.HttpException

internal class GetAddressesForPostcodeErrorResponseMapper
@Inject constructor() : Mapper<Throwable, Throwable> {
    companion object {
        private const val POSTCODE_NOT_FOUND_ERROR_MESSAGE =
            "We couldn't find an address for the postcode you supplied."
    }

    override fun map(throwable: Throwable): Throwable {
        return throwable.mapError()
    }

    private fun Throwable.mapError(): Throwable {
        // A missing response or error body makes the safe-call chain yield null, and the
        // comparison with true treats that as a non-match, so the original exception passes
        // through.
        return if (this is HttpException
            && this.code() == 422
            && this.response()?.errorBody()?.string()?.contains(POSTCODE_NOT_FOUND_ERROR_MESSAGE) == true
        ) {
            InvalidPostcodeException()
        } else {
            this
        }
    }
}
