/*
 * Copies an insurer's id and name unchanged from the service model into the domain
 * InsuranceCompany.
 */
package com.belvevia.gatewaymodule.insurance.mapper

import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.insurance.model.InsuranceCompany
import com.belvevia.gatewaymodule.insurance.InsuranceCompanyModel

class InsuranceCompanyMapper : Mapper<InsuranceCompanyModel, InsuranceCompany> {
    override fun map(from: InsuranceCompanyModel) = InsuranceCompany(from.id, from.name)
}
