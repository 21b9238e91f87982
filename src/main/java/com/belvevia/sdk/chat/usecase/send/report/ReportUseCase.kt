/*
 * Turns each report request into a gateway call that reports one message in a conversation. The
 * call carries an Issue built from the request's category and comment. The stream emits Loading
 * first and Ready once the call completes.
 */
package com.belvevia.sdk.chat.usecase.send.report

import com.belvevia.domainmodule.base.AuthenticatedUseCase
import com.belvevia.sdk.chat.entity.Issue
import com.belvevia.sdk.chat.gateway.ChatGateway
import io.reactivex.Observable
import javax.inject.Inject

class ReportUseCase @Inject constructor(private val chatGateway: ChatGateway) :
    AuthenticatedUseCase<ReportRequest, ReportStatus>() {
    /**
     * Because switchMap drops a report still in flight when a newer request arrives, only the
     * latest request's statuses reach subscribers.
     */
    override fun applyUseCase(upstream: Observable<ReportRequest>): Observable<ReportStatus> =
        upstream.switchMap {
            chatGateway
                .reportMessage(
                    it.conversationId,
                    it.messageId,
                    Issue(it.issueCategory, it.userComment)
                )
                .toSingleDefault<ReportStatus>(ReportStatus.Ready)
                .toObservable()
                .startWith(ReportStatus.Loading)
        }
}
