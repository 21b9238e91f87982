/*
 * Builds a NewMemberMapper from a GenderToNetworkMapper provider and a DateUtils provider, asking
 * both on every get(), so each call yields a new mapper.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

import com.belvevia.common.util.date.DateUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the NewMemberMapper that the hand-written core component asks for. */
public final class NewMemberMapperFactory implements Factory<NewMemberMapper> {
    private final Provider<GenderToNetworkMapper> genderToNetworkMapperProvider;
    private final Provider<DateUtils> dateUtilsProvider;

    public NewMemberMapperFactory(Provider<GenderToNetworkMapper> genderToNetworkMapperProvider, Provider<DateUtils> dateUtilsProvider) {
        this.genderToNetworkMapperProvider = genderToNetworkMapperProvider;
        this.dateUtilsProvider = dateUtilsProvider;
    }

    @Override
    public NewMemberMapper get() {
        // GenderToNetworkMapper is fetched before DateUtils, and a failure in the first skips the
        // second. Two get() calls make four provider calls and return two distinct mappers.
        return new NewMemberMapper(genderToNetworkMapperProvider.get(), dateUtilsProvider.get());
    }

    public static NewMemberMapperFactory create(Provider<GenderToNetworkMapper> genderToNetworkMapperProvider, Provider<DateUtils> dateUtilsProvider) {
        return new NewMemberMapperFactory(genderToNetworkMapperProvider, dateUtilsProvider);
    }
}
