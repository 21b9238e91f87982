/*
 * Use-case request with one cached flag, which defaults to true.
 */
package com.belvevia.usecases.gethealthcheckconversationstatus

import com.belvevia.domainmodule.base.UseCaseRequest

data class GetHealthCheckConversationStatusRequest(val cached: Boolean = true) : UseCaseRequest
