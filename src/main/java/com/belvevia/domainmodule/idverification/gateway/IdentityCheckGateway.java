/*
 * Declares identity verification calls: reading the applicant's status, registering an applicant
 * by first and last name for a String result, and running a check for an applicant identifier.
 */
package com.belvevia.domainmodule.idverification.gateway;

import com.belvevia.domainmodule.idverification.model.IdentityVerificationStatus;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface IdentityCheckGateway {
    Single<IdentityVerificationStatus> getApplicantStatus();

    Single<String> registerNewApplicantWithOnfido(String firstName, String lastName);

    Completable performIdentityCheck(String applicantId);
}
