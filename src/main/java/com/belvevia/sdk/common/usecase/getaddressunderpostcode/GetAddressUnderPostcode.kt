/*
 * Looks up address suggestions for a postcode and reports them through callbacks, not a stream of
 * statuses. The use case subscribes to the gateway lookup on the io scheduler and delivers on the
 * main scheduler. It splits failures: an InvalidPostcodeException goes to onInvalidPostcode, and
 * every other error goes to OutputErrorDispatcher along with the output. The factory builds a new
 * use case from its three providers on each get().
 */
package com.belvevia.sdk.common.usecase.getaddressunderpostcode

import com.belvevia.domainmodule.addresses.gateway.AddressesGateway
import com.belvevia.domainmodule.addresses.model.AddressSuggestionsGatewayResult
import com.belvevia.domainmodule.addresses.model.exception.InvalidPostcodeException
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.Interactor
import com.belvevia.domainmodule.usecase.OutputWithNetworkError
import com.belvevia.domainmodule.usecase.Request
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import dagger.internal.Factory
import io.reactivex.disposables.Disposable
import javax.inject.Provider

/** A postcode to find addresses for, in a country (the servers' default country when null). */
data class GetAddressesForPostcodeRequest(val postcode: String, val countryCode: String?) : Request

/**
 * Callbacks the lookup reports to, always on the main scheduler; the same object is passed to the
 * dispatcher for errors other than an invalid postcode.
 */
interface GetAddressesForPostcodeOutput : OutputWithNetworkError {
    fun onAddressesFound(result: AddressSuggestionsGatewayResult)
    fun onInvalidPostcode()
}

class GetAddressUnderPostcodeUseCase(
    private val addressesGateway: AddressesGateway,
    private val schedulers: RxJava2Schedulers,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : Interactor<GetAddressesForPostcodeRequest, GetAddressesForPostcodeOutput> {
    /**
     * Returns the subscription so the caller can dispose it when the output goes away, which stops
     * further callbacks; countryCode is passed to the gateway unchanged, null included.
     */
    override fun execute(request: GetAddressesForPostcodeRequest, output: GetAddressesForPostcodeOutput): Disposable =
        addressesGateway.getAddressesForPostcode(request.postcode, request.countryCode)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ output.onAddressesFound(it) }, { error ->
                if (error is InvalidPostcodeException) output.onInvalidPostcode()
                else outputErrorDispatcher.dispatch(error, output)
            })
}

/** Builds the postcode use case for the common component. */
class GetAddressUnderPostcodeUseCaseFactory private constructor(
    private val addressesGateway: Provider<AddressesGateway>,
    private val schedulers: Provider<RxJava2Schedulers>,
    private val outputErrorDispatcher: Provider<OutputErrorDispatcher>
) : Factory<GetAddressUnderPostcodeUseCase> {
    /**
     * Calls each provider on every get(), so each request for the use case yields a new instance.
     */
    override fun get() = GetAddressUnderPostcodeUseCase(addressesGateway.get(), schedulers.get(), outputErrorDispatcher.get())

    companion object {
        @JvmStatic
        fun create(
            addressesGateway: Provider<AddressesGateway>,
            schedulers: Provider<RxJava2Schedulers>,
            outputErrorDispatcher: Provider<OutputErrorDispatcher>
        ) = GetAddressUnderPostcodeUseCaseFactory(addressesGateway, schedulers, outputErrorDispatcher)
    }
}
