/*
 * A request holding a cached flag, which is true unless the caller passes false.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.gethealthcheckconversationstatus

import com.belvevia.domainmodule.usecase.Request

data class GetHealthCheckConversationStatusRequest(
    val cached: Boolean = true
) : Request
