/*
 * Records each context change, with its class name, its title and a timestamp, in the shared
 * buffer while the feature is enabled. start registers this object with the event bus service, and
 * stop unregisters it. ContextChangedEvent deliveries arrive on the main thread through the
 * Subscribe annotation and pass through handle into reportContextChange.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.events.ContextChangedEvent
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.techicalServices.events.EventBusService
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContextChangeCollector(buffer: JsonBuffer, builder: FeatureDataBuilder, private val utils: Utils, private val eventBusService: EventBusService) : Feature(Scope.CONTEXT, buffer, builder) {

    override val configKey: ConfigKeys
        get() = ConfigKeys.isContextChange

    override val name: String
        get() = "contextChange"

    override val group: String
        get() = "contextChange"


    private fun reportContextChange(className: String, title: String) {
        try {
            // The timestamp is read from utils when the change is handled, not taken from the
            // event.
            val contextChangeData = builder.buildContextChange(className, title, utils.currentTimeMillis())
            appendDataToBuffer(contextChangeData)
        } catch (e: Throwable) {
            // The error is swallowed here, so a failure never reaches the event bus delivery.
            Log.logger.error("error collecting context change feature", e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: ContextChangedEvent) {
        // Events that arrive while the collector is subscribed but disabled are dropped.
        if (!isEnabled)
            return

        reportContextChange(event.className, event.contextName)
    }

    override fun start() {
        // A second start throws instead of subscribing again, so this path never registers the
        // same object twice.
        if (isStarted) {
            Log.logger.error("Context Change events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Context Change events collector is already started. Aborting the start operation.")
        }

        super.start()
        eventBusService.subscribe(this)
        // The flag is set only after subscribe returns, so a failed subscription leaves the
        // collector able to start again.
        isStarted = true
    }

    override fun stop() {
        // stop does not check isStarted, so it always runs super.stop and unsubscribe.
        super.stop()
        eventBusService.unsubscribe(this)
        isStarted = false
    }
}
