/*
 * Declares the HTTP calls behind the addresses gateway: reading and adding a patient's addresses
 * under the patient's path, listing states for a country, and a postcode look-up.
 */
package com.belvevia.gatewaymodule.addresses.network

import com.belvevia.domainmodule.addresses.model.Address
import com.belvevia.domainmodule.addresses.model.State
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit service of the addresses (Ruby server). */
interface AddressesService {
    @GET("api/v1/patients/{patientId}/addresses")
    fun getAddresses(@Path("patientId") patientId: String): Single<List<Address>>

    @POST("api/v1/patients/{patientId}/addresses")
    fun addAddress(@Path("patientId") patientId: String, @Body address: Address): Single<Address>

    @GET("api/v1/states")
    fun getStates(@Query("country_code") countryCode: String): Single<List<State>>

    /**
     * Retrofit leaves a null country code out of the query string, so only the postcode is sent.
     */
    @GET("api/v1/addresses_for_postcodes")
    fun getAddressesForPostcode(@Query("postcode") postcode: String, @Query("country_code") countryCode: String?): Single<List<Address>>
}
