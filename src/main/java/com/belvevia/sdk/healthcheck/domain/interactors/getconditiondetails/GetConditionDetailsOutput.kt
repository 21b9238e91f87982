/*
 * Callback for condition details: the condition on success, or the network and authentication
 * error callbacks of its parent interfaces.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError
import com.belvevia.domainmodule.usecase.OutputWithNetworkError
import com.belvevia.sdk.healthcheck.domain.model.Condition

interface GetConditionDetailsOutput : OutputWithNetworkError, OutputWithAuthenticationError {
    fun onConditionDetailsReceived(condition: Condition)
}
