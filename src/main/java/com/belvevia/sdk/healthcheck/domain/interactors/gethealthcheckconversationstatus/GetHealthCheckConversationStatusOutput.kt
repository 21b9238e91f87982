package com.belvevia.sdk.healthcheck.domain.interactors.gethealthcheckconversationstatus

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError
import com.belvevia.domainmodule.usecase.OutputWithNetworkError

/** Where the patient's health-check conversation stands; the id is the conversation's where there is one. */
interface GetHealthCheckConversationStatusOutput : OutputWithNetworkError, OutputWithAuthenticationError {
    fun onNotStarted(conversationId: String)
    fun onProgress(conversationId: String)
    fun onNotSent()
    fun onCompleted()
}
