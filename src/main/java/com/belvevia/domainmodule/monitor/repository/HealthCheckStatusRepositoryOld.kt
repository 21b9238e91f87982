package com.belvevia.domainmodule.monitor.repository

/** The cached status of the patient's health check (earlier form). */
interface HealthCheckStatusRepositoryOld
