/*
 * A tracking event that reports the given patient id as the distinct id to identify.
 */
package com.belvevia.usecases.tracking

import com.belvevia.domainmodule.tracking.model.MixPanelTrackingEvent

class LoginDistinctIdEvent(private val patientId: String) : MixPanelTrackingEvent() {
    override fun getDistinctIdToIdentify(): String? = patientId
}
