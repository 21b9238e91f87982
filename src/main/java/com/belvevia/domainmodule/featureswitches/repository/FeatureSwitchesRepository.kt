package com.belvevia.domainmodule.featureswitches.repository

/** Cached feature switches of the patient's consumer network. */
interface FeatureSwitchesRepository {
    /** Forgets what is cached without fetching again. */
    fun clearCacheNoRefresh()
}
