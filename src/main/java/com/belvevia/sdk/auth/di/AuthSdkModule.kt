package com.belvevia.sdk.auth.di

import com.belvevia.domainmodule.util.validator.EmailValidator
import dagger.Module
import dagger.Provides
import javax.inject.Provider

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

        /** The email check of registration and password-reset requests, a new one for each request. */
        @JvmStatic
        fun provideRequestValidator(): Provider<EmailValidator> = Provider { provideEmailValidator() }

        /** The email check of email-and-password logins. */
        @JvmStatic
        fun provideLoginValidator(): EmailValidator = provideEmailValidator()
    }
}
