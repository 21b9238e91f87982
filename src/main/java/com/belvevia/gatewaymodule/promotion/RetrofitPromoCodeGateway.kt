/*
 * Implements the promo-code gateway over two Retrofit services. getPromoCodeInfo checks a code
 * against the user's details through the onboarding service, and applyPromoCode attaches a code to
 * an existing patient through the patients service. Each method builds a body from the domain
 * request and wraps it in a request envelope. The response goes through the validator first, and
 * the mapper receives the validator's result.
 */
package com.belvevia.gatewaymodule.promotion

import com.belvevia.common.util.date.DateFormatType
import com.belvevia.common.util.date.DateUtils
import com.belvevia.domainmodule.promotion.ApplyPromoCodeGatewayRequest
import com.belvevia.domainmodule.promotion.GetPromoCodeInfoGatewayRequest
import com.belvevia.domainmodule.promotion.PromoCodeGateway
import com.belvevia.domainmodule.subscriptions.model.PromoCodeInfo
import com.belvevia.domainmodule.subscriptions.model.Promotion
import com.belvevia.gatewaymodule.onboarding.OnboardingService
import com.belvevia.gatewaymodule.patients.network.PatientsService
import com.belvevia.gatewaymodule.promotion.model.ApplyPromoCodeBody
import com.belvevia.gatewaymodule.promotion.model.ApplyPromoCodeRequest
import com.belvevia.gatewaymodule.promotion.model.ApplyPromoCodeResponseModelToPromotionMapper
import com.belvevia.gatewaymodule.promotion.model.PromoCodeResponseModelToPromoCodeMapper
import com.belvevia.gatewaymodule.promotion.model.PromoCodeResponseValidator
import com.belvevia.gatewaymodule.promotion.model.ValidatePromoCodeRequest
import com.belvevia.gatewaymodule.promotion.model.ValidatePromoCodeRequest.ValidatePromoCodeBody
import io.reactivex.Single
import javax.inject.Inject

internal class RetrofitPromoCodeGateway @Inject constructor(
        private val onboardingService: OnboardingService,
        private val patientsService: PatientsService,
        private val promoCodeModelToPromoCodeMapper: PromoCodeResponseModelToPromoCodeMapper,
        private val applyPromoCodeResponseModelToPromotionMapper: ApplyPromoCodeResponseModelToPromotionMapper,
        private val promoCodeResponseValidator: PromoCodeResponseValidator,
        private val dateUtils: DateUtils
) : PromoCodeGateway {

    override fun getPromoCodeInfo(request: GetPromoCodeInfoGatewayRequest): Single<PromoCodeInfo> {
        // A missing date of birth is sent as an empty string rather than left out. A present date
        // is formatted with the API_DATE pattern.
        val promoCodeUserDetails = ValidatePromoCodeBody.PromoCodeUserDetails(request.firstName,
                request.lastName,
                request.email,
                request.regionId,
                request.languageId,
                request.dateOfBirth?.let { date ->
                    dateUtils.print(date, DateFormatType.API_DATE)
                } ?: "")
        // The redemption type is not taken from the request; the fixed constant is always sent.
        val validatePromoCodeBody = ValidatePromoCodeBody(request.promoCode, promoCodeUserDetails,
                PROMO_CODE_API_REDEMPTION_TYPE)
        // Validation runs before mapping. An exception thrown in either map step reaches
        // subscribers as the Single's error instead of a PromoCodeInfo.
        return onboardingService.validatePromoCode(ValidatePromoCodeRequest(validatePromoCodeBody))
                .map { promoCodeResponseValidator.validatePromoCode(it) }
                .map { promoCodeModelToPromoCodeMapper.map(it) }
    }

    override fun applyPromoCode(request: ApplyPromoCodeGatewayRequest): Single<Promotion> {
        val applyPromoCodeBody = ApplyPromoCodeBody(request.patientId, request.promoCode)
        val applyPromoCodeRequest = ApplyPromoCodeRequest(applyPromoCodeBody)
        // Uses the same validate-then-map order as getPromoCodeInfo, but with the apply-specific
        // validator and mapper. Only the patient id and code are sent.
        return patientsService.applyPromoCode(applyPromoCodeRequest)
                .map { promoCodeResponseValidator.validateApplyPromoCode(it) }
                .map { applyPromoCodeResponseModelToPromotionMapper.map(it) }
    }

    companion object {

        /**
         * Used only by getPromoCodeInfo; the apply request carries no redemption type.
         */
        private const val PROMO_CODE_API_REDEMPTION_TYPE = "hybrid"
    }
}
