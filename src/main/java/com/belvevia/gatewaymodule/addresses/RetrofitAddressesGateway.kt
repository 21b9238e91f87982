/*
 * Each call is passed straight to the addresses Retrofit service. The gateway adds two things of
 * its own: it turns a patient's list of addresses into a stream of single addresses, and it pairs
 * postcode results with the postcode that was asked for.
 */
package com.belvevia.gatewaymodule.addresses

import com.belvevia.domainmodule.addresses.gateway.AddressesGateway
import com.belvevia.domainmodule.addresses.model.Address
import com.belvevia.domainmodule.addresses.model.AddressSuggestionsGatewayResult
import com.belvevia.domainmodule.addresses.model.State
import com.belvevia.gatewaymodule.addresses.network.AddressesService
import io.reactivex.Observable
import io.reactivex.Single

/** The patient's addresses and the postcode look-up, over the addresses service. */
internal class RetrofitAddressesGateway(
    private val addressesService: AddressesService,
    private val getAddressesForPostcodeErrorResponseMapper: GetAddressesForPostcodeErrorResponseMapper
) : AddressesGateway {
    /**
     * Emits the fetched addresses one by one and then completes. An empty list completes at once,
     * and a failed request errors the stream.
     */
    override fun findByUser(patientId: String): Observable<Address> =
        addressesService.getAddresses(patientId).flattenAsObservable { it }

    override fun addAddressToUser(patientId: String, address: Address): Single<Address> =
        addressesService.addAddress(patientId, address)

    override fun getStates(countryCode: String): Single<List<State>> = addressesService.getStates(countryCode)

    /**
     * A successful look-up for "AB1 2CD" yields a result holding "AB1 2CD" and its addresses. Any
     * failure is replaced by whatever error the mapper builds from it.
     */
    override fun getAddressesForPostcode(postcode: String, countryCode: String?): Single<AddressSuggestionsGatewayResult> =
        addressesService.getAddressesForPostcode(postcode, countryCode)
            .map { AddressSuggestionsGatewayResult(postcode, it) }
            .onErrorResumeNext { error: Throwable -> Single.error(getAddressesForPostcodeErrorResponseMapper.map(error)) }
}
