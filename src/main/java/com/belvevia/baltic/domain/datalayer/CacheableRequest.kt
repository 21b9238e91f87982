package com.belvevia.baltic.domain.datalayer

/** A request a repository answers, with how it may use its cache. */
interface CacheableRequest {
    val repositoryCommand: RepositoryCommand
}
