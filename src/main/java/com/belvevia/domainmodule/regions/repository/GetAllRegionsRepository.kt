package com.belvevia.domainmodule.regions.repository

/** Cached list of regions. */
interface GetAllRegionsRepository
