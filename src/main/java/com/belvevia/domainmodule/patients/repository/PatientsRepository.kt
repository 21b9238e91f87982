package com.belvevia.domainmodule.patients.repository

/** The cached list of patients on the account. */
interface PatientsRepository {
    /** Forgets what is cached without fetching again. */
    fun clearCacheNoRefresh()
}
