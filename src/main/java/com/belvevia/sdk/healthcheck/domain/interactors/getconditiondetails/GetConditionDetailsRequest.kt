/*
 * Carries the id of the condition whose details the interactor fetches.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails

import com.belvevia.domainmodule.usecase.Request

data class GetConditionDetailsRequest(val conditionId: String) : Request
