/*
 * Supplies new UpdatePatientRequestMapper instances under Dagger's Factory contract. create wraps
 * the three providers without calling them. Each get call then reads every provider once and
 * builds a separate mapper, so no mapper is reused across calls.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.common.util.date.DateUtils;
import com.belvevia.gatewaymodule.utils.Base64Encoder;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the UpdatePatientRequestMapper that the hand-written core component asks for. */
public final class UpdatePatientRequestMapperFactory implements Factory<UpdatePatientRequestMapper> {
    private final Provider<DateUtils> dateUtilsProvider;
    private final Provider<Base64Encoder> base64EncoderProvider;
    private final Provider<GenderToNetworkMapper> genderToNetworkMapperProvider;

    public UpdatePatientRequestMapperFactory(Provider<DateUtils> dateUtilsProvider, Provider<Base64Encoder> base64EncoderProvider, Provider<GenderToNetworkMapper> genderToNetworkMapperProvider) {
        this.dateUtilsProvider = dateUtilsProvider;
        this.base64EncoderProvider = base64EncoderProvider;
        this.genderToNetworkMapperProvider = genderToNetworkMapperProvider;
    }

    @Override
    public UpdatePatientRequestMapper get() {
        // Arguments are evaluated in the order date utilities, encoder, gender mapper; if any
        // provider throws, later providers are not queried and no mapper is built.
        return new UpdatePatientRequestMapper(dateUtilsProvider.get(), base64EncoderProvider.get(), genderToNetworkMapperProvider.get());
    }

    /**
     * Equivalent to the public constructor; the providers are neither called nor checked here.
     */
    public static UpdatePatientRequestMapperFactory create(Provider<DateUtils> dateUtilsProvider, Provider<Base64Encoder> base64EncoderProvider, Provider<GenderToNetworkMapper> genderToNetworkMapperProvider) {
        return new UpdatePatientRequestMapperFactory(dateUtilsProvider, base64EncoderProvider, genderToNetworkMapperProvider);
    }
}
