/*
 * Declares scheduling of a Firebase registration job, and of an unregistration job for a given
 * patient.
 */
package com.belvevia.domainmodule.job;

public interface FirebaseJobScheduler {
  void scheduleFirebaseRegistrationJob();

  void scheduleFirebaseUnRegistrationJob(String patientId);
}
