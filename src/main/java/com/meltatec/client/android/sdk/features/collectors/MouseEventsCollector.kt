/*
 * Declares the mouse events feature by supplying only its name, group and config key. All other
 * behaviour is inherited from EventFeature, which receives the buffer and builder.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.EventFeature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

class MouseEventsCollector(buffer: JsonBuffer, builder: FeatureDataBuilder) : EventFeature(buffer, builder) {
    override val name: String
        get() = "mouseEvents"
    override val group: String
        get() = "mouse_events"
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableMouseEventsFeature
}
