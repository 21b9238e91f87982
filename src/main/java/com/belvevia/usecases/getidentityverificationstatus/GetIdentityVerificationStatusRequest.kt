/*
 * Request for the identity verification status use case; its repository command defaults to
 * GetCached unless the caller passes another.
 */
package com.belvevia.usecases.getidentityverificationstatus

import com.belvevia.baltic.domain.datalayer.RepositoryCommand
import com.belvevia.domainmodule.base.UseCaseRequest

data class GetIdentityVerificationStatusRequest(
    override val repositoryCommand: RepositoryCommand = RepositoryCommand.GetCached
) : UseCaseRequest
