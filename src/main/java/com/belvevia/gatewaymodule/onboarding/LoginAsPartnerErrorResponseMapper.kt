/*
 * Turns a failed login-as-partner HTTP response into a domain Throwable. The error body goes
 * through babylonApiErrorParser, which yields error codes, error details and extras. Known partner
 * error codes are checked first, in a fixed order, and the first match wins. Without a known code,
 * field errors decide: phone and country-code errors are gathered into a ListThrowable, then name
 * errors are checked, then the HTTP status, with UnknownApiException as the last resort.
 */
package com.belvevia.gatewaymodule.onboarding

import com.belvevia.domainmodule.api.model.ListThrowable
import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.onboarding.model.exception.ConsentRequiredException
import com.belvevia.domainmodule.onboarding.model.exception.InvalidCredentialsException
import com.belvevia.domainmodule.onboarding.model.exception.InvalidPhoneNumberException
import com.belvevia.domainmodule.onboarding.model.exception.InvitationEmailSkippedException
import com.belvevia.domainmodule.onboarding.model.exception.MandatoryFieldsMissingException
import com.belvevia.domainmodule.onboarding.model.exception.RegisterProhibitedException
import com.belvevia.domainmodule.patients.model.exception.InvalidPhoneCountryCodeException
import com.belvevia.gatewaymodule.onboarding.model.LoginAsPartnerResponseModel
import com.belvevia.gatewaymodule.utils.BabylonApiErrorParser
import com.belvevia.gatewaymodule.utils.UnknownApiException
import javax.inject.Inject
import retrofit2.Response

class LoginAsPartnerErrorResponseMapper @Inject constructor(
    private val babylonApiErrorParser: BabylonApiErrorParser
) : Mapper<Response<LoginAsPartnerResponseModel>, Throwable> {

    /**
     * Reads only the error body and the status code of the response, never its successful body.
     */
    override fun map(from: Response<LoginAsPartnerResponseModel>): Throwable {
        val responseModel = babylonApiErrorParser.parse(from.errorBody())
        val errorCodes = responseModel.errorCodes
        val errorDetails = responseModel.errorDetails

        // Branch order sets priority: a body holding both the minor code and the consent code maps
        // to RegisteringAsMinorException, because that check comes first.
        return when {
            // errorCodes may be null, so comparing with true counts a missing list as no match
            // rather than throwing.
            errorCodes?.contains(ERROR_CODE_PARTNER_TRYING_TO_REGISTER_AS_MINOR) == true ->
                RegisteringAsMinorException()
            errorCodes?.contains(ERROR_CODE_PARTNER_INVITATION_EMAIL_SKIPPED) == true ->
                InvitationEmailSkippedException(errorMessage = errorDetails?.messages?.firstOrNull())
            // When errorExtras or its ids are absent, an empty list is passed, so the exception
            // never receives null ids.
            errorCodes?.contains(ERROR_CODE_PARTNER_TRYING_TO_REGISTER_PROHIBITED) == true ->
                RegisterProhibitedException(
                        errorDetails?.messages?.firstOrNull(),
                        responseModel.errorExtras?.ids ?: listOf()
                )
            errorCodes?.contains(ERROR_CODE_PARTNER_CONSENT_REQUIRED_TO_REGISTER) == true ->
                ConsentRequiredException(
                        errorDetails?.messages?.firstOrNull(),
                        responseModel.errorExtras?.ids ?: listOf()
                )
            else -> {
                // isNullOrEmpty is true both when errorDetails is null and when a list is null or
                // empty, so a body without details counts as having no field errors.
                val isFirstNameErrorEmpty = errorDetails?.firstNameErrors.isNullOrEmpty()
                val isLastNameErrorEmpty = errorDetails?.lastNameErrors.isNullOrEmpty()
                val isPhoneEmpty = errorDetails?.phoneNumberErrors.isNullOrEmpty()
                val isCountryCodeEmpty = errorDetails?.countryCodeErrors.isNullOrEmpty()

                // Phone and country-code errors can occur together, so they are gathered into one
                // list instead of picking one.
                val specificValidationExceptions: ArrayList<Throwable> = arrayListOf()
                if (isPhoneEmpty.not()) {
                    specificValidationExceptions.add(InvalidPhoneNumberException())
                }
                if (isCountryCodeEmpty.not()) {
                    specificValidationExceptions.add(InvalidPhoneCountryCodeException())
                }
                // With both phone and country-code errors the result is a ListThrowable of two,
                // phone first; with only one it still holds a single-item list.
                if (specificValidationExceptions.isNotEmpty()) {
                    ListThrowable(specificValidationExceptions)
                } else when {
                    // Both first-name and last-name errors must be present; a body with only one
                    // of them falls through to the status check.
                    isFirstNameErrorEmpty.not() && isLastNameErrorEmpty.not() ->
                        MandatoryFieldsMissingException()
                    // With no field errors, status 422 or 401 means invalid credentials; a 500
                    // with the same empty body yields UnknownApiException.
                    from.code() == 422 || from.code() == 401 ->
                        InvalidCredentialsException()
                    else -> UnknownApiException()
                }
            }
        }
    }

    /**
     * Codes are strings and are matched by exact equality against the entries of errorCodes.
     */
    companion object {
        private const val ERROR_CODE_PARTNER_CONSENT_REQUIRED_TO_REGISTER = "1017"
        private const val ERROR_CODE_PARTNER_INVITATION_EMAIL_SKIPPED = "1018"
        private const val ERROR_CODE_PARTNER_TRYING_TO_REGISTER_AS_MINOR = "1014"
        private const val ERROR_CODE_PARTNER_TRYING_TO_REGISTER_PROHIBITED = "1016"
    }
}
