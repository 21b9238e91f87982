package com.belvevia.sdk.core

/** The servers and keys of one environment the SDK can run against. */
interface EnvironmentConfig {
    val name: String
    val isLoggingEnabled: Boolean
    val isNonFatalReportingEnabled: Boolean
    val phpServerUrl: String
    val rubyServerUrl: String
    val aiServerUrl: String
    val webAppUrl: String
    val healthReportUrl: String
    val googleSenderId: String
    val onfidoKey: String
    val onfidoUrl: String
    val s3AccessKey: String
    val s3SecretKey: String
}
