/*
 * Status values a report request moves through: Loading, then Ready.
 */
package com.belvevia.sdk.chat.usecase.send.report

import com.belvevia.domainmodule.base.UseCaseStatus

sealed class ReportStatus : UseCaseStatus {
    object Ready : ReportStatus()
    object Loading : ReportStatus()
}
