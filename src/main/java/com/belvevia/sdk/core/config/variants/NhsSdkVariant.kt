/*
 * Gives one SDK variant fixed settings. Each overridden property reads a private constant from the
 * companion object, and the empty @Inject constructor lets the injector build it with no
 * dependencies. Being internal, the class is visible only inside its own module.
 */
package com.belvevia.sdk.core.config.variants

import com.belvevia.domainmodule.variants.SdkVariantConfig
import javax.inject.Inject

/**
 * Fixed settings for this variant, in the form of TelusSdkVariant beside it.
 */
internal class NhsSdkVariant @Inject constructor() : SdkVariantConfig {
    override val faqUrl = URL_FAQ
    override val termsAndConditionsUrl = URL_TERMS
    override val appointmentsFaqUrl = APPOINTMENTS_FAQ_URL
    override val chatPreConditionsEnabled = ENABLE_CHAT_PRE_CONDITIONS

    companion object {
        private const val URL_FAQ = "http://www.vendor.example/faqs"
        private const val URL_TERMS = "http://www.vendor.example/terms"
        private const val APPOINTMENTS_FAQ_URL = "https://support.vendorsupport.example/hc/en-us/categories/201574585-Consultations"
        /**
         * Const values are inlined at compile time, so these settings cannot change while the app
         * runs.
         */
        private const val ENABLE_CHAT_PRE_CONDITIONS = true
    }
}
