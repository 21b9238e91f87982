/*
 * Hands out the five region, language and state use cases it is given at construction, each as a
 * UseCase that turns a stream of requests into a stream of statuses. Every getter returns the same
 * injected instance on each call and builds nothing new, so callers that ask twice share one use
 * case object.
 */
package com.belvevia.sdk.common

import com.belvevia.domainmodule.base.UseCase
import com.belvevia.sdk.common.usecase.regions.getallregions.GetAllRegionsRequest
import com.belvevia.sdk.common.usecase.regions.getallregions.GetAllRegionsStatus
import com.belvevia.sdk.common.usecase.regions.getallregions.GetAllRegionsUseCase
import com.belvevia.sdk.common.usecase.regions.getregion.GetRegionByIsoCodeRequest
import com.belvevia.sdk.common.usecase.regions.getregion.GetRegionByIsoCodeStatus
import com.belvevia.sdk.common.usecase.regions.getregion.GetRegionByIsoCodeUseCase
import com.belvevia.sdk.common.usecase.setlanguage.SetLanguageRequest
import com.belvevia.sdk.common.usecase.setlanguage.SetLanguageStatus
import com.belvevia.sdk.common.usecase.setlanguage.SetLanguageUseCase
import com.belvevia.sdk.common.usecase.states.GetStatesRequest
import com.belvevia.sdk.common.usecase.states.GetStatesStatus
import com.belvevia.sdk.common.usecase.states.GetStatesUseCase
import com.belvevia.usecases.regions.getcurrentregion.GetCurrentRegionRequest
import com.belvevia.usecases.regions.getcurrentregion.GetCurrentRegionStatus
import com.belvevia.usecases.regions.getcurrentregion.GetCurrentRegionUseCase

/** The common SDK's Rx API: its use cases as they are. */
class RxCommonApiImpl(
    private val getCurrentRegionUseCase: GetCurrentRegionUseCase,
    private val getAllRegionsUseCase: GetAllRegionsUseCase,
    private val getRegionByIsoCodeUseCase: GetRegionByIsoCodeUseCase,
    private val setLanguageUseCase: SetLanguageUseCase,
    private val getStatesUseCase: GetStatesUseCase
) : BabylonRxCommonApi {
    /**
     * Each request becomes Loading(null), then Ready with the region or Error; a code with no
     * region arrives as Error holding RegionNotFoundException.
     */
    override fun getRegionByIsoCode(): UseCase<GetRegionByIsoCodeRequest, GetRegionByIsoCodeStatus> = getRegionByIsoCodeUseCase
    /**
     * The same instance on every call, as with the other getters.
     */
    override fun getCurrentRegion(): UseCase<GetCurrentRegionRequest, GetCurrentRegionStatus> = getCurrentRegionUseCase
    override fun getAllRegions(): UseCase<GetAllRegionsRequest, GetAllRegionsStatus> = getAllRegionsUseCase
    /**
     * A null language becomes an empty string before the gateway sees it, and success reports the
     * language the gateway then returns.
     */
    override fun setLanguage(): UseCase<SetLanguageRequest, SetLanguageStatus> = setLanguageUseCase
    override fun getStates(): UseCase<GetStatesRequest, GetStatesStatus> = getStatesUseCase
}
