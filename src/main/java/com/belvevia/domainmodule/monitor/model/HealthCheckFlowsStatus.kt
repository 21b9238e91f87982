/*
 * Four states of the health-check conversation; only the not-started and in-progress states carry
 * the conversation's id.
 */
package com.belvevia.domainmodule.monitor.model

/** Where the patient's health-check conversation stands. */
sealed class HealthCheckFlowsStatus {
    data class NotStarted(val conversationId: String) : HealthCheckFlowsStatus()
    data class InProgress(val conversationId: String) : HealthCheckFlowsStatus()
    object NotSent : HealthCheckFlowsStatus()
    object Completed : HealthCheckFlowsStatus()
}
