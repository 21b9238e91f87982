/*
 * Caches the identity-check status from the gateway's first successful fetch and serves it until
 * clearCacheNoRefresh empties it.
 */
package com.belvevia.gatewaymodule.nhsgp.identityverification

import com.belvevia.domainmodule.idverification.gateway.IdentityCheckGateway
import com.belvevia.domainmodule.idverification.model.IdentityVerificationStatus
import com.belvevia.domainmodule.idverification.repository.IdVerificationRepository
import io.reactivex.Single

/** The patient's identity-check status, fetched through the gateway once and kept until cleared. */
class IdVerificationCachingRepository(private val gateway: IdentityCheckGateway) : IdVerificationRepository {
    @Volatile
    private var status: IdentityVerificationStatus? = null

    /**
     * With a cached value no request is made; otherwise the gateway is asked and only a success
     * stores the result, so an error is retried on the next call.
     */
    override fun getStatus(): Single<IdentityVerificationStatus> =
        status?.let { Single.just(it) } ?: gateway.applicantStatus.doOnSuccess { status = it }

    override fun clearCacheNoRefresh() {
        // Only drops the value; the next getStatus fetches again.
        status = null
    }
}
