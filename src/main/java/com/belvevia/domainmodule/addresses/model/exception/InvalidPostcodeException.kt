package com.belvevia.domainmodule.addresses.model.exception

/** No address is known for the postcode. */
class InvalidPostcodeException : Exception()
