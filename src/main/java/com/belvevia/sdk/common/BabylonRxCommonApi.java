/*
 * Rx counterpart to the callback API for five of its eight operations. Postcode addresses,
 * insurance companies and pictures have no method here. Each method returns a UseCase typed by its
 * request and status classes instead of taking an output callback. The caller receives a status
 * value rather than one callback method per outcome.
 */
package com.belvevia.sdk.common;

import com.belvevia.domainmodule.base.UseCase;
import com.belvevia.sdk.common.usecase.regions.getallregions.GetAllRegionsRequest;
import com.belvevia.sdk.common.usecase.regions.getallregions.GetAllRegionsStatus;
import com.belvevia.sdk.common.usecase.regions.getregion.GetRegionByIsoCodeRequest;
import com.belvevia.sdk.common.usecase.regions.getregion.GetRegionByIsoCodeStatus;
import com.belvevia.sdk.common.usecase.setlanguage.SetLanguageRequest;
import com.belvevia.sdk.common.usecase.setlanguage.SetLanguageStatus;
import com.belvevia.sdk.common.usecase.states.GetStatesRequest;
import com.belvevia.sdk.common.usecase.states.GetStatesStatus;
import com.belvevia.usecases.regions.getcurrentregion.GetCurrentRegionRequest;
import com.belvevia.usecases.regions.getcurrentregion.GetCurrentRegionStatus;

public interface BabylonRxCommonApi {

    UseCase<GetRegionByIsoCodeRequest, GetRegionByIsoCodeStatus> getRegionByIsoCode();

    /**
     * The request and status types here come from com.belvevia.usecases, not
     * com.belvevia.sdk.common.
     */
    UseCase<GetCurrentRegionRequest, GetCurrentRegionStatus> getCurrentRegion();

    /**
     * Pairs with getAvailableRegions in the callback API, which takes no request object; this one
     * is typed with an explicit GetAllRegionsRequest.
     */
    UseCase<GetAllRegionsRequest, GetAllRegionsStatus> getAllRegions();

    UseCase<SetLanguageRequest, SetLanguageStatus> setLanguage();

    UseCase<GetStatesRequest, GetStatesStatus> getStates();
}
