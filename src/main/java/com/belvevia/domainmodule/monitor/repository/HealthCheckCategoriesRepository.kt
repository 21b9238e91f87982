package com.belvevia.domainmodule.monitor.repository

/** Cached health-check categories. */
interface HealthCheckCategoriesRepository
