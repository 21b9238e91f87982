/*
 * The states a rating submission moves through: Loading while sending, Ready on success, or Error
 * carrying the failure.
 */
package com.belvevia.sdk.chat.usecase.send.rating

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus

sealed class SendRatingStatus : UseCaseStatus {
    object Ready : SendRatingStatus()
    object Loading : SendRatingStatus()
    data class Error(override val throwable: Throwable) : SendRatingStatus(), ErrorState
}
