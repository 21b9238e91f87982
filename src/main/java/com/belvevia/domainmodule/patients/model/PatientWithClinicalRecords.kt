package com.belvevia.domainmodule.patients.model

/** A patient together with the clinical records the servers hold for them. */
data class PatientWithClinicalRecords(val patient: Patient)
