package com.belvevia.domainmodule.monitor.repository

/** Cached health-check categories by organ. */
interface OrganHealthCheckCategoriesRepository
