/*
 * Use-case request holding one cached flag, which defaults to true.
 */
package com.belvevia.usecases.gethealthcheckstatus

import com.belvevia.domainmodule.base.UseCaseRequest

data class GetHealthCheckConversationStatusRequestOld(val cached: Boolean = true) : UseCaseRequest
