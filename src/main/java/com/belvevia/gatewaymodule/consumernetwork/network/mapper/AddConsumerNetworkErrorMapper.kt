/*
 * Turns a failed add-network call into a domain error: an HTTP 422 whose error body parses to an
 * error code becomes InvalidConsumerNetworkCodeException carrying that code, and any other error
 * passes through unchanged.
 */
package com.belvevia.gatewaymodule.consumernetwork.network.mapper

import com.belvevia.domainmodule.session.model.exception.InvalidConsumerNetworkCodeException
import com.belvevia.gatewaymodule.utils.BabylonApiErrorParser
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException

internal class AddConsumerNetworkErrorMapper @Inject constructor(
    private val babylonApiErrorParser: BabylonApiErrorParser
) {

    /**
     * Returns the input itself unless every step succeeds: it must be an HttpException with status
     * 422, have an error body, and the parsed body must hold a non-null errorCode.
     */
    fun mapError(error: Throwable): Throwable {
        var result: Throwable = error

        if (error is HttpException) {
            if (error.code() == HTTP_STATUS_CODE_UNPROCESSABLE_ENTITY) {
                val babylonApiErrorResponse: AddConsumerNetworkError? =
                    error.response()
                        ?.errorBody()
                        ?.let { errorBody: ResponseBody ->
                            babylonApiErrorParser.parse(errorBody)
                        }

                val errorCode: String? = babylonApiErrorResponse?.errorCode
                if (errorCode != null) {
                    result = InvalidConsumerNetworkCodeException(errorCode)
                }
            }
        }

        return result
    }

    companion object {
        private const val HTTP_STATUS_CODE_UNPROCESSABLE_ENTITY = 422
    }
}
