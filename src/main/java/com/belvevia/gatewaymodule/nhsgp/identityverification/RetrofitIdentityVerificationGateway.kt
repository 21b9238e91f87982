/*
 * Implements IdentityCheckGateway over two injected services: one reads applicant status and
 * starts identity checks, and the other registers applicants with Onfido. Status responses become
 * IdentityVerificationStatus through the injected mapper, except that an empty 204 success means a
 * new applicant.
 */
package com.belvevia.gatewaymodule.nhsgp.identityverification

import com.belvevia.domainmodule.idverification.gateway.IdentityCheckGateway
import com.belvevia.domainmodule.idverification.model.IdentityVerificationStatus
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.gatewaymodule.nhsgp.identityverification.model.request.IdentityCheckRequest
import com.belvevia.gatewaymodule.nhsgp.identityverification.model.request.OnfidoApplicantRequest
import com.belvevia.gatewaymodule.nhsgp.identityverification.model.mapper.IdentityVerificationMapper
import com.belvevia.sdk.core.EnvironmentConfig
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

internal class RetrofitIdentityVerificationGateway @Inject constructor(
    private val identityVerificationService: IdentityVerificationService,
    private val onfidoIdentityVerificationService: OnfidoIdentityVerificationService,
    private val identityVerificationMapper: IdentityVerificationMapper,
    private val environmentConfig: EnvironmentConfig,
    private val schedulers: RxJava2Schedulers
) : IdentityCheckGateway {

    override fun getApplicantStatus(): Single<IdentityVerificationStatus> {
        return identityVerificationService.fetchApplicantStatus()
            .map { response ->
                when {
                    // A successful 204 carries no body, so it maps straight to NEW without
                    // consulting the mapper; every other response, including failures, hands its
                    // possibly null body to the mapper.
                    response.isSuccessful && response.code() == 204 -> IdentityVerificationStatus.NEW
                    else -> identityVerificationMapper.mapApplicantStatus(response.body())
                }
            }
            .subscribeOn(schedulers.io())
    }

    override fun performIdentityCheck(applicantId: String): Completable {
        return identityVerificationService.createIdentityCheck(
            IdentityCheckRequest(
                applicant = OnfidoApplicantRequest(
                    applicantId,
                    "onfido"
                )
            )
        )
    }

    override fun registerNewApplicantWithOnfido(firstName: String, lastName: String): Single<String> {
        return onfidoIdentityVerificationService.registerApplicant(
            authToken = "Token token=" + environmentConfig.onfidoKey,
            firstName = firstName,
            lastName = lastName
        )
            .map { it.applicantId }
    }
}
