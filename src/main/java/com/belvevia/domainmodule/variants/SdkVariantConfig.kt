package com.belvevia.domainmodule.variants

/** Fixed settings of one SDK variant (the brand the host app ships under). */
interface SdkVariantConfig {
    val faqUrl: String
    val termsAndConditionsUrl: String
    val appointmentsFaqUrl: String
    val chatPreConditionsEnabled: Boolean
}
