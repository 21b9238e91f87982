package com.belvevia.domainmodule.privacy

/** Privacy notices and the patient's answers to them. */
interface PrivacyGateway
