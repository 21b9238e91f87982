package com.belvevia.domainmodule.session.model.exception

/** The consumer network code the patient gave is not valid; errorCode is the server's reason. */
class InvalidConsumerNetworkCodeException(val errorCode: String) : Exception(errorCode)
