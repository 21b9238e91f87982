package com.belvevia.domainmodule.promotion;

import com.belvevia.domainmodule.subscriptions.model.PromoCodeInfo;
import com.belvevia.domainmodule.subscriptions.model.Promotion;

import h.d.k0;

import org.jetbrains.annotations.NotNull;

/**
 * Both calls take a request object, and neither request may be null.
 */
public interface PromoCodeGateway {
  @NotNull
  k0<Promotion> applyPromoCode(@NotNull ApplyPromoCodeGatewayRequest applyPromoCodeGatewayRequest);

  @NotNull
  k0<PromoCodeInfo> getPromoCodeInfo(@NotNull GetPromoCodeInfoGatewayRequest getPromoCodeInfoGatewayRequest);
}
