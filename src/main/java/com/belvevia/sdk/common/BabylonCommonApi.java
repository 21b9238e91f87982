/*
 * Callback-style entry point for shared SDK operations: regions, postcode addresses, insurance
 * companies, language, pictures and states. Each method reports its result to the given output
 * object instead of returning it. Each returns an RxJava Disposable, which the caller keeps and
 * disposes when the result is no longer wanted. Some methods also take a request object holding
 * their input.
 */
package com.belvevia.sdk.common;

import com.belvevia.sdk.common.usecase.getaddressunderpostcode.GetAddressesForPostcodeOutput;
import com.belvevia.sdk.common.usecase.getaddressunderpostcode.GetAddressesForPostcodeRequest;
import com.belvevia.sdk.common.usecase.getpicture.GetPictureOutput;
import com.belvevia.sdk.common.usecase.getpicture.GetPictureRequest;
import com.belvevia.sdk.common.usecase.insurance.GetInsuranceCompaniesOutput;
import com.belvevia.sdk.common.usecase.regions.getallregions.GetAvailableRegionsOutput;
import com.belvevia.sdk.common.usecase.regions.getcurrentregion.GetCurrentRegionOutput;
import com.belvevia.sdk.common.usecase.regions.getregion.GetRegionByIsoCodeOutput;
import com.belvevia.sdk.common.usecase.regions.getregion.GetRegionByIsoCodeRequest;
import com.belvevia.sdk.common.usecase.setlanguage.SetLanguageOutput;
import com.belvevia.sdk.common.usecase.setlanguage.SetLanguageRequest;
import com.belvevia.sdk.common.usecase.states.GetStatesOutput;
import com.belvevia.sdk.common.usecase.states.GetStatesRequest;

import io.reactivex.disposables.Disposable;

public interface BabylonCommonApi {

    Disposable getRegionByIsoCode(GetRegionByIsoCodeRequest request, GetRegionByIsoCodeOutput output);

    /**
     * Takes no request object, while the Rx API pairs the same operation with a
     * GetCurrentRegionRequest.
     */
    Disposable getCurrentRegion(GetCurrentRegionOutput output);

    /**
     * The output type lives in the getallregions package, and the matching Rx method is
     * getAllRegions, which takes a GetAllRegionsRequest.
     */
    Disposable getAvailableRegions(GetAvailableRegionsOutput output);

    Disposable getAddressesForPostcode(GetAddressesForPostcodeRequest request, GetAddressesForPostcodeOutput output);

    Disposable getInsuranceCompanies(GetInsuranceCompaniesOutput output);

    Disposable setLanguage(SetLanguageRequest request, SetLanguageOutput output);

    Disposable getPicture(GetPictureRequest request, GetPictureOutput output);

    Disposable getStates(GetStatesRequest request, GetStatesOutput output);
}
