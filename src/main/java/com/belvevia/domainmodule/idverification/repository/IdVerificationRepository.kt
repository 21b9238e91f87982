package com.belvevia.domainmodule.idverification.repository

/** The cached identity-verification status of the patient. */
interface IdVerificationRepository {
    /** Forgets what is cached without fetching again. */
    fun clearCacheNoRefresh()
}
