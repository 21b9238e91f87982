package com.belvevia.gatewaymodule.onboarding

/** The partner's user is too young to register. */
class RegisteringAsMinorException : RuntimeException()
