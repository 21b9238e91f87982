package com.belvevia.sdk.auth.di

import com.belvevia.domainmodule.util.validator.EmailValidator
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
abstract class AuthSdkModule {
    @Module
    companion object {
        /**
         * Unscoped, so Dagger creates a new EmailValidator for every injection.
         */
        @Provides
        @JvmStatic
        fun provideEmailValidator(): EmailValidator = EmailValidator()
    }
}
