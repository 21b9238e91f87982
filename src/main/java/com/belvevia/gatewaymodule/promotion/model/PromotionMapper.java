/*
 * Keeps the BabyLog it is given in a final field, fixed for the instance's life.
 */
package com.belvevia.gatewaymodule.promotion.model;

import com.belvevia.domainmodule.logging.BabyLog;

/** Promotion mapper. */
public class PromotionMapper {
    private final BabyLog babyLog;

    public PromotionMapper(BabyLog babyLog) {
        this.babyLog = babyLog;
    }
}
