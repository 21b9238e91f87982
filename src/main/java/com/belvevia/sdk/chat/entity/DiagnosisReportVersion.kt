/*
 * Distinguishes a native diagnosis report from a legacy one that carries a URL.
 */
package com.belvevia.sdk.chat.entity

sealed class DiagnosisReportVersion {
    object Native : DiagnosisReportVersion()
    data class Legacy(val url: String) : DiagnosisReportVersion()
}
