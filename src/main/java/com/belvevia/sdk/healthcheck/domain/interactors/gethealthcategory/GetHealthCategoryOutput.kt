/*
 * Callback for one fetched category, together with the network and authentication error callbacks
 * from its parents.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategory

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError
import com.belvevia.domainmodule.usecase.OutputWithNetworkError
import com.belvevia.sdk.healthcheck.domain.model.HealthCategory

interface GetHealthCategoryOutput : OutputWithNetworkError, OutputWithAuthenticationError {
    fun onHealthCategoryFetched(healthCategory: HealthCategory)
}
