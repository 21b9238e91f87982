package com.belvevia.domainmodule.monitor.repository

/** A cached health-check category. */
interface HealthCheckCategoryRepository
