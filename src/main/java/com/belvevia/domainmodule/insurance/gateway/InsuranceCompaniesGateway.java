/*
 * Declares a single reactive fetch that delivers the insurance companies as one list.
 */
package com.belvevia.domainmodule.insurance.gateway;

import com.belvevia.domainmodule.insurance.model.InsuranceCompany;

import io.reactivex.Single;

import java.util.List;

public interface InsuranceCompaniesGateway {

  Single<List<InsuranceCompany>> getInsuranceCompanies();
}
