package com.belvevia.gatewaymodule.utils

import com.belvevia.domainmodule.logging.BabyLog
import com.google.gson.annotations.SerializedName
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Retrofit

/** The error body the SDK servers send with a refused request. */
class BabylonApiError(
    @SerializedName("error_code") val errorCode: String? = null,
    @SerializedName("errors") private val errorList: List<String>? = null,
    @SerializedName("error_codes") val errorCodes: List<String>? = null,
    @SerializedName("error_details") val errorDetails: ErrorDetails? = null,
    @SerializedName("error_extras") val errorExtras: ErrorExtras? = null
) {
    fun errors(): List<String> = errorList ?: emptyList()

    /** What was wrong, by field. */
    class ErrorDetails(
        val messages: List<String>? = null,
        @SerializedName("first_name") val firstNameErrors: List<String>? = null,
        @SerializedName("last_name") val lastNameErrors: List<String>? = null,
        @SerializedName("phone_number") val phoneNumberErrors: List<String>? = null,
        @SerializedName("phone_country_code") val countryCodeErrors: List<String>? = null
    )

    /** The ids an error is about (the consumer networks a registration needs, say). */
    class ErrorExtras(val ids: List<String>? = null)
}

/** A refusal the SDK has no more specific error for. */
class UnknownApiException : RuntimeException()

/** Reads the error body of a refused request through the Retrofit's own converter. */
open class BabylonApiErrorParser(private val retrofit: Retrofit, private val babyLog: BabyLog) {

    /** An unreadable body gives an error with no code and no messages. */
    fun parse(errorBody: ResponseBody?): BabylonApiError =
        if (errorBody == null) BabylonApiError() else try {
            retrofit.responseBodyConverter<BabylonApiError>(BabylonApiError::class.java, arrayOf())
                .convert(errorBody) ?: BabylonApiError()
        } catch (e: IOException) {
            babyLog.w(e, "Unreadable error body")
            BabylonApiError()
        } catch (e: RuntimeException) {
            babyLog.w(e, "Unreadable error body")
            BabylonApiError()
        }
}

/** The core component's name for the error parser. */
class ApiErrorParser(retrofit: Retrofit, babyLog: BabyLog) : BabylonApiErrorParser(retrofit, babyLog)
