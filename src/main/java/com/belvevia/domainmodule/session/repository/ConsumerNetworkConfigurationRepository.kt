package com.belvevia.domainmodule.session.repository

/** The cached configuration of the patient's consumer network. */
interface ConsumerNetworkConfigurationRepository {
    /** Forgets what is cached without fetching again. */
    fun clearCacheNoRefresh()
}
