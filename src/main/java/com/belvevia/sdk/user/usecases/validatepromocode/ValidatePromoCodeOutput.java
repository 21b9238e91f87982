/*
 * Callback interface for promo code validation results, including the network error callbacks it
 * inherits from OutputWithNetworkError.
 */
package com.belvevia.sdk.user.usecases.validatepromocode;

import com.belvevia.domainmodule.subscriptions.model.PromoCodeInfo;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import javax.annotation.Nullable;

public interface ValidatePromoCodeOutput extends OutputWithNetworkError {
    void onDateOfBirthRequiredError();

    /**
     * The message may be null, so implementers need their own fallback text.
     */
    void onInvalidPromoCodeError(@Nullable String errorMessage);

    void onSuccess(PromoCodeInfo promoCodeInfo);
}
