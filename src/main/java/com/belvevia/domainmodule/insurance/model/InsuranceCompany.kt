package com.belvevia.domainmodule.insurance.model

/** An insurer the patient may be covered by. */
data class InsuranceCompany(val id: String, val name: String)
