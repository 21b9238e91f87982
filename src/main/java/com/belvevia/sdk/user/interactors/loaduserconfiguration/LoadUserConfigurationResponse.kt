/*
 * Response value wrapping one SessionConfiguration; equality, hashing and copy follow that single
 * property as in any data class.
 */
package com.belvevia.sdk.user.interactors.loaduserconfiguration

import com.belvevia.domainmodule.session.model.SessionConfiguration
import com.belvevia.domainmodule.usecase.Response

data class LoadUserConfigurationResponse(public val sessionConfiguration: SessionConfiguration) : Response {
    public companion object {
        @Deprecated("Use primary constructor", ReplaceWith("LoadUserConfigurationResponse(sessionConfiguration)"))
        @JvmStatic
        public fun create(newSessionConfiguration: SessionConfiguration): LoadUserConfigurationResponse {
            return LoadUserConfigurationResponse(newSessionConfiguration)
        }
    }
}
