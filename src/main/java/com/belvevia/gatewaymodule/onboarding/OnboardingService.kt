/*
 * Declares the sign-up, sign-in, password-reset and promo-code endpoints as Retrofit calls. The
 * four session endpoints wrap their answer in Response, so a refused request reaches the caller as
 * a value carrying its status and error body. The other two calls fail the stream when the status
 * is not 2xx.
 */
package com.belvevia.gatewaymodule.onboarding

import com.belvevia.gatewaymodule.onboarding.model.LoginAsPartnerBody
import com.belvevia.gatewaymodule.onboarding.model.LoginAsPartnerResponseModel
import com.belvevia.gatewaymodule.onboarding.model.LoginBody
import com.belvevia.gatewaymodule.onboarding.model.RegisterAsPartnerBody
import com.belvevia.gatewaymodule.onboarding.model.RegisterBody
import com.belvevia.gatewaymodule.onboarding.model.ResetPasswordBody
import com.belvevia.gatewaymodule.promotion.model.PromoCodeResponseModel
import com.belvevia.gatewaymodule.promotion.model.ValidatePromoCodeRequest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Retrofit service of sign-up and sign-in (Ruby server). */
interface OnboardingService {
    @POST("api/v1/promo_codes/validate")
    fun validatePromoCode(@Body request: ValidatePromoCodeRequest): Single<PromoCodeResponseModel>

    /**
     * Because of the Response wrapping, an HTTP error such as a 401 still emits onSuccess, so
     * callers must check isSuccessful, because body is null on failure.
     */
    @POST("api/v1/sessions")
    fun login(@Body body: LoginBody): Single<Response<LoginAsPartnerResponseModel>>

    @POST("api/v1/partner/sessions")
    fun loginAsPartner(@Body body: LoginAsPartnerBody): Single<Response<LoginAsPartnerResponseModel>>

    @POST("api/v1/patients")
    fun register(@Body body: RegisterBody): Single<Response<LoginAsPartnerResponseModel>>

    @POST("api/v1/passwords/reset")
    fun resetPassword(@Body body: ResetPasswordBody): Completable

    @POST("api/v1/partner/patients")
    fun registerAsPartner(@Body body: RegisterAsPartnerBody): Single<Response<LoginAsPartnerResponseModel>>
}
