/*
 * Builds a CreatePatientRequestMapper from three providers, calling each anew on every get(), so
 * each call yields a new mapper.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.common.util.date.DateUtils;
import com.belvevia.gatewaymodule.utils.Base64Encoder;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the CreatePatientRequestMapper that the hand-written core component asks for. */
public final class CreatePatientRequestMapperFactory implements Factory<CreatePatientRequestMapper> {
    private final Provider<DateUtils> dateUtilsProvider;
    private final Provider<Base64Encoder> base64EncoderProvider;
    private final Provider<GenderToNetworkMapper> genderToNetworkMapperProvider;

    public CreatePatientRequestMapperFactory(Provider<DateUtils> dateUtilsProvider, Provider<Base64Encoder> base64EncoderProvider, Provider<GenderToNetworkMapper> genderToNetworkMapperProvider) {
        this.dateUtilsProvider = dateUtilsProvider;
        this.base64EncoderProvider = base64EncoderProvider;
        this.genderToNetworkMapperProvider = genderToNetworkMapperProvider;
    }

    @Override
    public CreatePatientRequestMapper get() {
        // The providers run left to right: DateUtils, then Base64Encoder, then
        // GenderToNetworkMapper. One that throws stops the later ones and no mapper is made. With
        // GenderToNetworkMapperFactory as the third provider, every mapper gets its own
        // GenderToNetworkMapper, because that factory returns a new instance per get().
        return new CreatePatientRequestMapper(dateUtilsProvider.get(), base64EncoderProvider.get(), genderToNetworkMapperProvider.get());
    }

    public static CreatePatientRequestMapperFactory create(Provider<DateUtils> dateUtilsProvider, Provider<Base64Encoder> base64EncoderProvider, Provider<GenderToNetworkMapper> genderToNetworkMapperProvider) {
        return new CreatePatientRequestMapperFactory(dateUtilsProvider, base64EncoderProvider, genderToNetworkMapperProvider);
    }
}
