/*
 * Turns a failed card-deletion throwable into a domain error. An HTTP 422 whose parsed error body
 * lists the subscription message becomes CardIsUsedForSubscriptionException. Any other throwable,
 * including null, is returned unchanged.
 */
package com.belvevia.gatewaymodule.payment.card

import androidx.annotation.VisibleForTesting
import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.payment.card.model.CardIsUsedForSubscriptionException
import com.belvevia.gatewaymodule.utils.BabylonApiErrorParser
import javax.inject.Inject
import retrofit2.HttpException

internal class DeleteCardResponseErrorMapper @Inject constructor(
        private val babylonApiErrorParser: BabylonApiErrorParser
) : Mapper<Throwable?, Throwable?> {

    override fun map(exception: Throwable?): Throwable? {
        var error = exception

        // A 422 carrying this message means the card still backs a subscription
        if (error is HttpException && error.code() == 422) {
            // contains compares whole strings exactly against the parsed error list, so any change
            // in the server's wording lets the 422 pass through unmapped.
            if (babylonApiErrorParser.parse(error.response()?.errorBody()!!)
                            .errors().contains(ALREADY_USED_FOR_SUBSCRIPTION)) {
                error = CardIsUsedForSubscriptionException()
            }
        }

        return error
    }

    companion object {

        /**
         * Must equal the server's message text character for character, since matching is by exact
         * string equality.
         */
        @VisibleForTesting
        const val ALREADY_USED_FOR_SUBSCRIPTION = "This card is being used for your subscription. Please add a new card before deleting."
    }
}
