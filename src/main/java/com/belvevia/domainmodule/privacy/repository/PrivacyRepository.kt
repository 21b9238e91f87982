package com.belvevia.domainmodule.privacy.repository

/** Cached privacy notices. */
interface PrivacyRepository
