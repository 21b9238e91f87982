/*
 * Request for the categories interactor. Every part defaults to an empty list, so a part left
 * unset adds no filter and asks for no fields.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories

import com.belvevia.domainmodule.usecase.Request
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryId
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryType

/** Which categories to fetch: of these types and/or these ids (empty means no filter), with these fields. */
data class GetHealthCategoriesRequest(
    val types: List<HealthCategoryType> = emptyList(),
    val categories: List<HealthCategoryId> = emptyList(),
    val fields: List<String> = emptyList()
) : Request {

    /**
     * Builder for callers that lack named or default arguments, such as Java; it starts from the
     * same empty lists as the defaults.
     */
    class Builder {
        private var types: List<HealthCategoryType> = emptyList()
        private var categories: List<HealthCategoryId> = emptyList()
        private var fields: List<String> = emptyList()

        /**
         * Each setter replaces the list rather than adding to it, and returns this builder so that
         * calls can be chained.
         */
        fun setTypes(types: List<HealthCategoryType>) = apply { this.types = types }
        fun setCategories(categories: List<HealthCategoryId>) = apply { this.categories = categories }
        fun setFields(fields: List<String>) = apply { this.fields = fields }
        fun build() = GetHealthCategoriesRequest(types, categories, fields)
    }
}
