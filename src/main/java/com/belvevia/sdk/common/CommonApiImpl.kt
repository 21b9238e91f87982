/*
 * Implements the common SDK's callback API in two ways. The language, region and states calls wrap
 * the request in a one-item Observable and pass it through the matching transformer of
 * RxCommonApiImpl. They then drop Loading statuses and hand the first remaining status to the
 * output through run. The address, picture and insurance calls instead look up a Provider by
 * use-case class in one of two injected maps and call its execute. Failures go to
 * OutputErrorDispatcher, except a missing region, which has its own callback; each call returns a
 * Disposable the caller can dispose to cancel.
 */
package com.belvevia.sdk.common

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import com.belvevia.sdk.common.usecase.getaddressunderpostcode.GetAddressUnderPostcodeUseCase
import com.belvevia.sdk.common.usecase.getaddressunderpostcode.GetAddressesForPostcodeOutput
import com.belvevia.sdk.common.usecase.getaddressunderpostcode.GetAddressesForPostcodeRequest
import com.belvevia.sdk.common.usecase.getpicture.GetPictureOutput
import com.belvevia.sdk.common.usecase.getpicture.GetPictureRequest
import com.belvevia.sdk.common.usecase.getpicture.GetPictureUseCase
import com.belvevia.sdk.common.usecase.insurance.GetInsuranceCompaniesOutput
import com.belvevia.sdk.common.usecase.insurance.InsuranceCompaniesUseCase
import com.belvevia.sdk.common.usecase.regions.getallregions.GetAllRegionsRequest
import com.belvevia.sdk.common.usecase.regions.getallregions.GetAllRegionsStatus
import com.belvevia.sdk.common.usecase.regions.getallregions.GetAvailableRegionsOutput
import com.belvevia.sdk.common.usecase.regions.getcurrentregion.GetCurrentRegionOutput
import com.belvevia.sdk.common.usecase.regions.getregion.GetRegionByIsoCodeOutput
import com.belvevia.sdk.common.usecase.regions.getregion.GetRegionByIsoCodeRequest
import com.belvevia.sdk.common.usecase.regions.getregion.GetRegionByIsoCodeStatus
import com.belvevia.sdk.common.usecase.regions.getregion.RegionNotFoundException
import com.belvevia.sdk.common.usecase.setlanguage.SetLanguageOutput
import com.belvevia.sdk.common.usecase.setlanguage.SetLanguageRequest
import com.belvevia.sdk.common.usecase.setlanguage.SetLanguageStatus
import com.belvevia.sdk.common.usecase.states.GetStatesOutput
import com.belvevia.sdk.common.usecase.states.GetStatesRequest
import com.belvevia.sdk.common.usecase.states.GetStatesStatus
import com.belvevia.usecases.regions.getcurrentregion.GetCurrentRegionRequest
import com.belvevia.usecases.regions.getcurrentregion.GetCurrentRegionStatus
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Provider

/**
 * The common SDK's callback API: the Rx use cases run once per call, their first settled status
 * handed to the output on the main thread; the other calls run their interactors.
 */
class CommonApiImpl(
    private val interactors: Map<Any, Any>,
    private val insuranceUseCases: Map<Class<*>, Any>,
    private val rxApi: RxCommonApiImpl,
    private val outputErrorDispatcher: OutputErrorDispatcher,
    private val schedulers: RxJava2Schedulers,
    private val babyLog: BabyLog
) : BabylonCommonApi {

    /**
     * Loading is filtered out before run takes one item, so take(1) stops at Ready or Error, never
     * at Loading. Example: statuses Loading then Ready give exactly one onLanguageSet.
     */
    override fun setLanguage(request: SetLanguageRequest, output: SetLanguageOutput): Disposable =
        run(Observable.just(request).compose(rxApi.setLanguage()).filter { it !is SetLanguageStatus.Loading }) {
            when (it) {
                is SetLanguageStatus.Ready -> output.onLanguageSet()
                is SetLanguageStatus.Error -> outputErrorDispatcher.dispatch(it.throwable, output)
                // This branch only makes the when cover every status; the filter above removes
                // Loading, so it is never reached.
                SetLanguageStatus.Loading -> Unit
            }
        }

    override fun getRegionByIsoCode(request: GetRegionByIsoCodeRequest, output: GetRegionByIsoCodeOutput): Disposable =
        run(Observable.just(request).compose(rxApi.getRegionByIsoCode()).filter { it !is GetRegionByIsoCodeStatus.Loading }) {
            // A RegionNotFoundException gets its own onRegionNotFoundError callback; every other
            // failure goes to the dispatcher.
            when (it) {
                is GetRegionByIsoCodeStatus.Ready -> output.onRegionFetched(it.region)
                is GetRegionByIsoCodeStatus.Error ->
                    if (it.throwable is RegionNotFoundException) output.onRegionNotFoundError()
                    else outputErrorDispatcher.dispatch(it.throwable, output)
                is GetRegionByIsoCodeStatus.Loading -> Unit
            }
        }

    /**
     * Takes no request argument; the shared GetCurrentRegionRequest.INSTANCE is sent each time.
     */
    override fun getCurrentRegion(output: GetCurrentRegionOutput): Disposable =
        run(Observable.just(GetCurrentRegionRequest.INSTANCE).compose(rxApi.getCurrentRegion()).filter { it !is GetCurrentRegionStatus.Loading }) {
            when (it) {
                is GetCurrentRegionStatus.Ready -> output.onCurrentRegionFetched(it.region)
                is GetCurrentRegionStatus.Error -> outputErrorDispatcher.dispatch(it.throwable, output)
                is GetCurrentRegionStatus.Loading -> Unit
            }
        }

    /**
     * Builds a new GetAllRegionsRequest for each call.
     */
    override fun getAvailableRegions(output: GetAvailableRegionsOutput): Disposable =
        run(Observable.just(GetAllRegionsRequest()).compose(rxApi.getAllRegions()).filter { it !is GetAllRegionsStatus.Loading }) {
            when (it) {
                is GetAllRegionsStatus.Ready -> output.onAvailableRegionsRetrieved(it.regions)
                is GetAllRegionsStatus.Error -> outputErrorDispatcher.dispatch(it.throwable, output)
                GetAllRegionsStatus.Loading -> Unit
            }
        }

    override fun getStates(request: GetStatesRequest, output: GetStatesOutput): Disposable =
        run(Observable.just(request).compose(rxApi.getStates()).filter { it !is GetStatesStatus.Loading }) {
            when (it) {
                is GetStatesStatus.Ready -> output.onStatesRetrieved(it.states)
                is GetStatesStatus.Error -> outputErrorDispatcher.dispatch(it.throwable, output)
                GetStatesStatus.Loading -> Unit
            }
        }

    /**
     * Looks up the use case by its class in interactors. If the map has no provider for that
     * class, interactor throws IllegalStateException on the caller's thread, before any work
     * starts.
     */
    override fun getAddressesForPostcode(request: GetAddressesForPostcodeRequest, output: GetAddressesForPostcodeOutput): Disposable =
        interactor<GetAddressUnderPostcodeUseCase>(interactors, GetAddressUnderPostcodeUseCase::class.java).execute(request, output)

    override fun getPicture(request: GetPictureRequest, output: GetPictureOutput): Disposable =
        interactor<GetPictureUseCase>(interactors, GetPictureUseCase::class.java).execute(request, output)

    /**
     * Insurance uses the separate insuranceUseCases map, and its execute takes only the output.
     */
    override fun getInsuranceCompanies(output: GetInsuranceCompaniesOutput): Disposable =
        interactor<InsuranceCompaniesUseCase>(insuranceUseCases, InsuranceCompaniesUseCase::class.java).execute(output)

    /**
     * Subscribes on the io scheduler and delivers on main. take(1) disposes the upstream after the
     * first item, so later statuses are ignored. If the stream completes empty, onStatus is never
     * called and the output hears nothing. A stream error that the use case did not turn into a
     * status is only logged as a warning.
     */
    private fun <S> run(statuses: Observable<S>, onStatus: (S) -> Unit): Disposable =
        statuses.take(1)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ onStatus(it) }, { babyLog.w(it, "Common SDK call failed") })

    /**
     * A missing key and a value that is not a Provider both throw IllegalStateException naming the
     * class. Because of erasure, the cast checks only for Provider, not its element type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> interactor(map: Map<*, Any>, key: Class<*>): T =
        (map[key] as? Provider<T> ?: throw IllegalStateException("No use case for ${key.simpleName}")).get()
}
