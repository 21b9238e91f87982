package com.belvevia.sdk.chat.gateway

/** Texts of the chat that come from the app's resources. */
interface ChatResourcesGateway {
    fun getReportTitle(): String
    fun getReportCategories(): List<String>
}
