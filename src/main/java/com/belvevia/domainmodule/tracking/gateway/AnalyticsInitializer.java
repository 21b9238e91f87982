/*
 * Contract for handing a non-null patient identifier to an analytics setup.
 */
package com.belvevia.domainmodule.tracking.gateway;

import org.jetbrains.annotations.NotNull;

public interface AnalyticsInitializer {

    void setPatientId(@NotNull String patientId);
}
