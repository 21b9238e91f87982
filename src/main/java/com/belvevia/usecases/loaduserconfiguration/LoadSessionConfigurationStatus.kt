/*
 * Models loading a session configuration as ready with a value, still loading with an optional
 * value, or failed with a throwable exposed through ErrorState.
 */
package com.belvevia.usecases.loaduserconfiguration

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.domainmodule.session.model.SessionConfiguration

sealed class LoadSessionConfigurationStatus : UseCaseStatus {
    data class Ready(val sessionConfiguration: SessionConfiguration) : LoadSessionConfigurationStatus()
    /**
     * Defaults to null, so a loading state can exist before any configuration is known.
     */
    data class Loading(val sessionConfiguration: SessionConfiguration? = null) : LoadSessionConfigurationStatus()
    data class Error(override val throwable: Throwable) : LoadSessionConfigurationStatus(), ErrorState
}
