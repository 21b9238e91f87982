/*
 * Request for the logged-in patient use case; its repository command defaults to GetCached unless
 * overridden.
 */
package com.belvevia.usecases.getloggedinpatient

import com.belvevia.baltic.domain.datalayer.RepositoryCommand
import com.belvevia.domainmodule.base.UseCaseRequest

data class GetLoggedInPatientRequest(
    override val repositoryCommand: RepositoryCommand = RepositoryCommand.GetCached
) : UseCaseRequest
