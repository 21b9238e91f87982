/*
 * Declares the promotion operations the domain calls, each as an RxJava Single that emits one
 * result or an error: applying a code or looking it up.
 */
package com.belvevia.domainmodule.promotion;

import com.belvevia.domainmodule.subscriptions.model.PromoCodeInfo;
import com.belvevia.domainmodule.subscriptions.model.Promotion;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Applying yields a Promotion, while the lookup yields PromoCodeInfo, a different model type.
 */
public interface PromoCodeGateway {
  @NotNull
  Single<Promotion> applyPromoCode(@NotNull ApplyPromoCodeGatewayRequest applyPromoCodeGatewayRequest);

  @NotNull
  Single<PromoCodeInfo> getPromoCodeInfo(@NotNull GetPromoCodeInfoGatewayRequest getPromoCodeInfoGatewayRequest);
}
