package com.belvevia.domainmodule.idverification.repository

/** The cached identity-verification status of the patient. */
interface IdVerificationRepository {
    fun getStatus(): io.reactivex.Single<com.belvevia.domainmodule.idverification.model.IdentityVerificationStatus>

    /** Forgets what is cached without fetching again. */
    fun clearCacheNoRefresh()
}
