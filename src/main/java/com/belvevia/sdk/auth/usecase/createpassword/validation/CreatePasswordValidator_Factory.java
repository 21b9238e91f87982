/*
 * Dependency-injection factory for CreatePasswordValidator. On every get() it reads one Context
 * from the stored provider and builds a new validator with it; create wraps the constructor.
 */
package com.belvevia.sdk.auth.usecase.createpassword.validation;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a CreatePasswordValidator for each get(), from the providers it was created with. */
public final class CreatePasswordValidator_Factory implements Factory<CreatePasswordValidator> {
    /**
     * Read only inside get(), never at construction.
     */
    private final Provider<Context> contextProvider;

    public CreatePasswordValidator_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public CreatePasswordValidator get() {
        return new CreatePasswordValidator(contextProvider.get());
    }

    public static CreatePasswordValidator_Factory create(Provider<Context> contextProvider) {
        return new CreatePasswordValidator_Factory(contextProvider);
    }
}
