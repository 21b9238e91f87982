package com.belvevia.gatewaymodule.insurance

import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.insurance.gateway.InsuranceCompaniesGateway
import com.belvevia.domainmodule.insurance.model.InsuranceCompany
import com.belvevia.gatewaymodule.insurance.mapper.InsuranceCompanyMapper
import io.reactivex.Single
import retrofit2.http.GET

/** An insurer as the insurance service sends it. */
data class InsuranceCompanyModel(val id: String, val name: String)

/** Retrofit service of the insurers (Ruby server). */
interface InsuranceService {
    @GET("api/v1/insurance_companies")
    fun getInsuranceCompanies(): Single<List<InsuranceCompanyModel>>
}

/** The insurers the patient may choose from. */
class RetrofitInsuranceCompaniesGateway(
    private val insuranceService: InsuranceService,
    private val insuranceCompanyMapper: InsuranceCompanyMapper
) : InsuranceCompaniesGateway {
    override fun getInsuranceCompanies(): Single<List<InsuranceCompany>> =
        insuranceService.getInsuranceCompanies().map { list -> list.map { insuranceCompanyMapper.map(it) } }
}
