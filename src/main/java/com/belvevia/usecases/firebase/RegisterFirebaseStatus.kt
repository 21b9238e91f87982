package com.belvevia.usecases.firebase

import com.belvevia.domainmodule.base.UseCaseStatus

/** The registration job has been scheduled. */
sealed class RegisterFirebaseStatus : UseCaseStatus {
    object Ready : RegisterFirebaseStatus()
}
