/*
 * Dispatches a tracking event by its runtime type to the MixPanel or AppsFlyer gateway, and throws
 * for any other type.
 */
package com.belvevia.interactors.tracking

import com.belvevia.domainmodule.tracking.gateway.AppsFlyerTrackingGateway
import com.belvevia.domainmodule.tracking.gateway.MixPanelTrackingGateway
import com.belvevia.domainmodule.tracking.model.AppsFlyerTrackingEvent
import com.belvevia.domainmodule.tracking.model.MixPanelTrackingEvent
import com.belvevia.domainmodule.tracking.model.TrackingEvent
import javax.inject.Inject

class TrackEventInteractor @Inject constructor(
    private val mixPanelTrackingGateway: MixPanelTrackingGateway,
    private val appsFlyerTrackingGateway: AppsFlyerTrackingGateway
) {

    fun execute(trackingEvent: TrackingEvent) {
        // Branches are checked in order, so an event of both types reaches only MixPanel, and a
        // new TrackingEvent subtype throws here until it gets a branch.
        when (trackingEvent) {
            is MixPanelTrackingEvent -> mixPanelTrackingGateway.trackData(trackingEvent)
            is AppsFlyerTrackingEvent -> appsFlyerTrackingGateway.trackData(trackingEvent)
            else -> throw RuntimeException("You forgot to add handling to your tracking")
        }
    }
}
