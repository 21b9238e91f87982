package com.belvevia.domainmodule.language.gateway

/** The language the SDK asks the servers to answer in. */
interface LanguageGateway
