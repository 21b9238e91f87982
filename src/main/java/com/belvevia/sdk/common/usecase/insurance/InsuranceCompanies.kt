/*
 * Loads the list of insurance companies and reports it to a callback output. It takes no request,
 * so it implements NoArgInteractor and execute needs only the output. The gateway's
 * insuranceCompanies property is read once per execute, subscribed on the io scheduler and
 * observed on the main one. Success calls onInsuranceCompaniesFetched with the list as the gateway
 * gives it, and every error goes to OutputErrorDispatcher with the output.
 */
package com.belvevia.sdk.common.usecase.insurance

import com.belvevia.domainmodule.insurance.gateway.InsuranceCompaniesGateway
import com.belvevia.domainmodule.insurance.model.InsuranceCompany
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.NoArgInteractor
import com.belvevia.domainmodule.usecase.OutputWithNetworkError
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import dagger.internal.Factory
import io.reactivex.disposables.Disposable
import javax.inject.Provider

interface GetInsuranceCompaniesOutput : OutputWithNetworkError {
    fun onInsuranceCompaniesFetched(companies: List<InsuranceCompany>)
}

class InsuranceCompaniesUseCase(
    private val insuranceCompaniesGateway: InsuranceCompaniesGateway,
    private val schedulers: RxJava2Schedulers,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : NoArgInteractor<GetInsuranceCompaniesOutput> {
    /**
     * Each call starts a separate load; dispose the returned Disposable to stop callbacks once the
     * output is gone.
     */
    override fun execute(output: GetInsuranceCompaniesOutput): Disposable =
        insuranceCompaniesGateway.insuranceCompanies
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ output.onInsuranceCompaniesFetched(it) }, { outputErrorDispatcher.dispatch(it, output) })
}

/** Builds the insurers use case for the common component. */
class InsuranceCompaniesUseCaseFactory private constructor(
    private val insuranceCompaniesGateway: Provider<InsuranceCompaniesGateway>,
    private val schedulers: Provider<RxJava2Schedulers>,
    private val outputErrorDispatcher: Provider<OutputErrorDispatcher>
) : Factory<InsuranceCompaniesUseCase> {
    /**
     * Builds a new use case from fresh provider values on each get().
     */
    override fun get() = InsuranceCompaniesUseCase(insuranceCompaniesGateway.get(), schedulers.get(), outputErrorDispatcher.get())

    companion object {
        @JvmStatic
        fun create(
            insuranceCompaniesGateway: Provider<InsuranceCompaniesGateway>,
            schedulers: Provider<RxJava2Schedulers>,
            outputErrorDispatcher: Provider<OutputErrorDispatcher>
        ) = InsuranceCompaniesUseCaseFactory(insuranceCompaniesGateway, schedulers, outputErrorDispatcher)
    }
}
