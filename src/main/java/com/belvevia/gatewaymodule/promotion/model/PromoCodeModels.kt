/*
 * Defines the Gson-mapped request and response shapes for checking and redeeming promo codes, plus
 * the validation and mapping steps that turn a response into a domain object. Data flows from a
 * response through PromoCodeResponseValidator into one of the two mappers. Each mapper
 * dereferences with !! a field that the matching validator method has already required to be
 * non-null. Skipping validation therefore lets a null code or id surface as a NullPointerException
 * rather than an InvalidPromoCodeException.
 */
package com.belvevia.gatewaymodule.promotion.model

import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.domainmodule.payment.plan.model.Money
import com.belvevia.domainmodule.subscriptions.model.PromoCodeInfo
import com.belvevia.domainmodule.subscriptions.model.Promotion
import com.belvevia.domainmodule.util.CurrencyFormatter
import com.google.gson.annotations.SerializedName
import retrofit2.Retrofit

/** A promo code check, as the onboarding service takes it. */
data class ValidatePromoCodeRequest(@SerializedName("promo_code") val body: ValidatePromoCodeBody) {
    /**
     * Annotated properties serialize under the snake_case key given; code has no annotation and is
     * written under its own name.
     */
    data class ValidatePromoCodeBody(
        val code: String,
        @SerializedName("user") val userDetails: PromoCodeUserDetails,
        @SerializedName("redemption_type") val redemptionType: String
    ) {
        data class PromoCodeUserDetails(
            @SerializedName("first_name") val firstName: String?,
            @SerializedName("last_name") val lastName: String?,
            val email: String?,
            @SerializedName("region_id") val regionId: String?,
            @SerializedName("language_id") val languageId: String?,
            @SerializedName("date_of_birth") val dateOfBirth: String
        )
    }
}

/** A promo code to redeem, as the patients service takes it. */
data class ApplyPromoCodeBody(@SerializedName("patient_id") val patientId: String, val code: String)

/**
 * Serializes as {"promo_code": {"patient_id": ..., "code": ...}}, nesting ApplyPromoCodeBody under
 * one key.
 */
data class ApplyPromoCodeRequest(@SerializedName("promo_code") val body: ApplyPromoCodeBody)

/** The answer to a promo code check; errors name why the code was refused. */
data class PromoCodeResponseModel(val code: String?, val description: String?, val errors: List<String>?)

/** The answer to a redemption. */
data class ApplyPromoCodeResponseModel(
    val id: String?,
    val name: String?,
    val price: Double?,
    val currency: String?,
    val errors: List<String>?
)

/** A promo code the servers refused, with their reasons. */
class InvalidPromoCodeException(val reasons: List<String>) : Exception(reasons.joinToString())

/** Turns a response that carries errors into a failure. */
class PromoCodeResponseValidator(retrofit: Retrofit, babyLog: BabyLog) {
    fun validatePromoCode(response: PromoCodeResponseModel): PromoCodeResponseModel {
        // Refuses when any error is listed, or when code is absent even with no errors. For
        // example, errors ["expired"] throws with that reason, and the message joins reasons with
        // ", ". Errors null with code "ABC" returns the response unchanged.
        if (!response.errors.isNullOrEmpty() || response.code == null) {
            throw InvalidPromoCodeException(response.errors.orEmpty())
        }
        return response
    }

    fun validateApplyPromoCode(response: ApplyPromoCodeResponseModel): ApplyPromoCodeResponseModel {
        // Same rule keyed on id: a null id with no errors throws with an empty reason list.
        if (!response.errors.isNullOrEmpty() || response.id == null) {
            throw InvalidPromoCodeException(response.errors.orEmpty())
        }
        return response
    }
}

class PromoCodeResponseModelToPromoCodeMapper : Mapper<PromoCodeResponseModel, PromoCodeInfo> {
    override fun map(from: PromoCodeResponseModel) = PromoCodeInfo(from.code!!, from.description)
}

class ApplyPromoCodeResponseModelToPromotionMapper(
    private val promotionMapper: PromotionMapper,
    private val currencyFormatter: CurrencyFormatter
) : Mapper<ApplyPromoCodeResponseModel, Promotion> {
    /**
     * A null price gives a Promotion without Money; otherwise the formatter gets the raw amount
     * and the currency, which may be null.
     */
    override fun map(from: ApplyPromoCodeResponseModel) = Promotion(
        from.id!!,
        from.name,
        from.price?.let { Money(it, currencyFormatter.getFormattedCurrency(it, from.currency)) }
    )
}
