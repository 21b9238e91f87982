/*
 * Carries one applicant id string as a Request, so equality and copies go by that id alone.
 */
package com.belvevia.sdk.user.interactors.verifyidentity

import com.belvevia.domainmodule.usecase.Request

data class VerifyIdentityRequest(val applicantId: String): Request {
    companion object {
        @JvmStatic
        @Deprecated(
            replaceWith = ReplaceWith("VerifyIdentityRequest(applicantId)"),
            message = "Use primary constructor"
        )
        /**
         * A static alias for Java callers that builds the same value as the constructor.
         */
        fun create(applicantId: String): VerifyIdentityRequest = VerifyIdentityRequest(applicantId)
    }
}
