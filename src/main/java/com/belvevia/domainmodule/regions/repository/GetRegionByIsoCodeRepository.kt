package com.belvevia.domainmodule.regions.repository

/** Cached regions by ISO code. */
interface GetRegionByIsoCodeRepository
