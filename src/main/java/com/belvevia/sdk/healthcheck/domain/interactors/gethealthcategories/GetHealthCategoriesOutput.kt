/*
 * Callback that receives the fetched categories list, alongside the network and authentication
 * error callbacks it inherits.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError
import com.belvevia.domainmodule.usecase.OutputWithNetworkError
import com.belvevia.sdk.healthcheck.domain.model.HealthCategory

interface GetHealthCategoriesOutput : OutputWithNetworkError, OutputWithAuthenticationError {
    fun onHealthCategoriesFetched(healthCategories: List<HealthCategory>)
}
