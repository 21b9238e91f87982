/*
 * A UseCaseRequest holding one repository command, which defaults to RepositoryCommand.GetCached
 * when callers pass none.
 */
package com.belvevia.sdk.user.usecases.getpatient

import com.belvevia.baltic.domain.datalayer.RepositoryCommand
import com.belvevia.domainmodule.base.UseCaseRequest

data class GetPatientsRequest(
    override val repositoryCommand: RepositoryCommand = RepositoryCommand.GetCached
) : UseCaseRequest
