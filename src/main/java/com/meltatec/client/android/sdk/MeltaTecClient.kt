/*
 * Keeps one StateService for the whole process and, between start and stop, one Run that owns
 * everything else: the collectors, the WupServerSessionState whose ids go into each built message,
 * a WUPQueue and a single-thread worker. Context and customer-session changes are posted to that
 * worker, so they run in posting order with the periodic flushes and never overlap a send.
 * Features are started only after the first server answer, and a self-rescheduling flush follows.
 * Activity lifecycle callbacks track foreground and background and, with auto context, turn each
 * newly resumed activity into a context.
 */
package com.meltatec.client.android.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import com.meltatec.client.android.sdk.backend.DataAggregator
import com.meltatec.client.android.sdk.backend.communication.WUPQueue
import com.meltatec.client.android.sdk.backend.communication.WupMessage
import com.meltatec.client.android.sdk.backend.communication.WupMessageBuilder
import com.meltatec.client.android.sdk.backend.communication.WupServerSessionState
import com.meltatec.client.android.sdk.backend.communication.exceptions.HttpException
import com.meltatec.client.android.sdk.contract.ExtendedOptions
import com.meltatec.client.android.sdk.contract.LogLevel
import com.meltatec.client.android.sdk.contract.State
import com.meltatec.client.android.sdk.core.ApplicationCache
import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.core.context.ContextIDCache
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.core.lifecycle.StateService
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.core.os.HardwareService
import com.meltatec.client.android.sdk.core.os.bluetooth.BluetoothService
import com.meltatec.client.android.sdk.data.Compressor
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.events.ApplicationMaximizedEvent
import com.meltatec.client.android.sdk.events.ApplicationMaximizingEvent
import com.meltatec.client.android.sdk.events.ApplicationMaximizingEventHandler
import com.meltatec.client.android.sdk.events.ApplicationMinimizedEvent
import com.meltatec.client.android.sdk.events.ApplicationMinimizedEventHandler
import com.meltatec.client.android.sdk.events.ApplicationMinimizingEvent
import com.meltatec.client.android.sdk.events.ContextChangedEvent
import com.meltatec.client.android.sdk.events.EventsSubscriber
import com.meltatec.client.android.sdk.events.NewSessionStartedEvent
import com.meltatec.client.android.sdk.events.NewSessionStartedEventHandler
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import com.meltatec.client.android.sdk.features.FeatureService
import com.meltatec.client.android.sdk.features.SensorService
import com.meltatec.client.android.sdk.features.collectors.*
import com.meltatec.client.android.sdk.features.collectors.applicationName.ApplicationNameCollector
import com.meltatec.client.android.sdk.features.collectors.device.*
import com.meltatec.client.android.sdk.features.collectors.sensors.SensorListCollector
import com.meltatec.client.android.sdk.features.collectors.sensors.accelerometer.AccelerometerCollector
import com.meltatec.client.android.sdk.techicalServices.events.ClientEventService
import com.meltatec.client.android.sdk.techicalServices.events.EventBusService
import com.meltatec.client.android.sdk.wrappers.BuildInfo
import com.meltatec.client.android.sdk.wrappers.DisplayMetricsFactory
import com.meltatec.client.android.sdk.wrappers.JsonFactory
import com.meltatec.client.android.sdk.wrappers.Locale
import com.meltatec.client.android.sdk.wrappers.TimeZone
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The SDK's entry: start collects the features, aggregates them into WUP messages and sends them to
 * the WUP URL at the dispatch rate the server sets; the server's first answer carries the feature
 * configuration. Messages are built and sent on one worker thread.
 */
object MeltaTecClient {
    /**
     * Reported as the library-version feature through LibraryVersionCollector.
     */
    private const val VERSION = "2.14.0.433"
    /**
     * Passed with a run's first start-new-session message; the restart in updateCustomerSessionID
     * passes null instead.
     */
    private const val CONFIGURATION_KEY = "android"
    /**
     * Handed to each run's WUPQueue.
     */
    private const val QUEUE_CAPACITY = 100
    /**
     * This constant and the next two go unchanged to AccelerometerCollector and are used nowhere
     * else.
     */
    private const val SAMPLE_PERIOD_MICROS = 200_000
    private const val ACCELEROMETER_THRESHOLD = 0.3
    private const val SENSOR_PRECISION = 4

    /**
     * Created once and kept across runs, so getState answers STOPPED before the first start and
     * after a stop. Its pause and resume actions read run when they fire, so they reach the
     * current run's features, or do nothing when no run exists.
     */
    private val stateService = StateService({ run?.featureService?.pause() }, { run?.featureService?.resume() })
    /**
     * Set once begin has returned and cleared at the start of stop. It stays set after a fault.
     */
    private var run: Run? = null

    @JvmStatic
    fun start(url: String, application: Application, csid: String?, options: ExtendedOptions, activity: Activity) {
        // A FAULTED run is still set here, so the app must call stop before it can start again.
        if (run != null) throw InvalidOperationException("The SDK is already started. Stop it first.")
        // STARTING lasts through any retries until the first answer, which moves the state to
        // STARTED, or to FAULTED on an HTTP refusal.
        stateService.setState(State.STARTING)
        run = Run(url, application, csid, options, activity).also { it.begin() }
    }

    @JvmStatic
    fun stop() {
        // A second stop, or a stop before any start, does nothing.
        val current = run ?: return
        // Cleared before end, so calls made during or after the shutdown throw
        // InvalidOperationException instead of posting to a stopped worker.
        run = null
        current.end()
        stateService.setState(State.STOPPED)
    }

    @JvmStatic
    fun pause() {
        // Not allowed while STARTING, so the SDK can't be paused before its configuration arrives.
        // stateService.pause pauses the features before setting PAUSED.
        if (stateService.getState() != State.STARTED) throw InvalidOperationException("Only a started SDK can be paused.")
        stateService.pause()
    }

    @JvmStatic
    fun resume() {
        // The features resume first, and then the state becomes STARTED.
        if (stateService.getState() != State.PAUSED) throw InvalidOperationException("Only a paused SDK can be resumed.")
        stateService.resume()
    }

    @JvmStatic
    fun getState(): State = stateService.getState()

    @JvmStatic
    fun changeContext(contextName: String) {
        val current = run ?: throw InvalidOperationException("The SDK is not started.")
        // Returns at once; the switch happens later on the worker.
        current.changeContext(contextName)
    }

    @JvmStatic
    fun updateCustomerSessionID(csid: String) {
        val current = run ?: throw InvalidOperationException("The SDK is not started.")
        // Returns at once; the worker sends what was collected under the old id before switching.
        current.updateCustomerSessionID(csid)
    }

    @JvmStatic
    fun setLogLevel(logLevel: LogLevel) {
        // Works in any state, even before start, because it touches only the shared logger.
        Log.logger.setLevel(logLevel)
    }

    /**
     * One start to stop: the features, the session state and the worker that sends.
     */
    private class Run(
        private val url: String,
        private val application: Application,
        csid: String?,
        private val options: ExtendedOptions,
        activity: Activity
    ) : Application.ActivityLifecycleCallbacks {
        /**
         * One thread runs every send and every context or session change, in submission order.
         * With this policy, shutdown discards tasks still waiting out a delay, such as the next
         * periodic flush or a configuration retry.
         */
        private val worker = ScheduledThreadPoolExecutor(1).apply { executeExistingDelayedTasksAfterShutdownPolicy = false }
        /**
         * Started at construction and quit in end. Its looper backs the Handler given to the
         * accelerometer collector.
         */
        private val sensorThread = HandlerThread("meltatec-sensors").apply { start() }
        private val eventBusService = EventBusService()
        private val eventsSubscriber = EventsSubscriber(eventBusService)
        private val clientEventService = ClientEventService()
        private val configurationRepository = ConfigurationRepository()
        /**
         * Not private, because stateService's pause and resume actions in the enclosing object
         * reach it through run.
         */
        val featureService = FeatureService(configurationRepository)
        /**
         * changeContext increments it. builder, which every collector shares, is built on it.
         */
        private val contextIDCache = ContextIDCache()
        private val builder = FeatureDataBuilder(contextIDCache)
        private val utils = Utils()
        /**
         * Shared with wupMessageBuilder, so ids set here or read from server answers go into every
         * message built afterwards. After init it changes only on the worker thread.
         */
        private val sessionState = WupServerSessionState()
        private val jsonFactory = JsonFactory()
        private val wupMessageBuilder = WupMessageBuilder(Compressor(), jsonFactory, sessionState)
        private val queue = WUPQueue(wupMessageBuilder, QUEUE_CAPACITY)
        private val dataAggregator = DataAggregator(featureService, jsonFactory, RequestIdCollector(builder))
        /**
         * The activity resumed last; changeContext reports its full class name.
         */
        private var currentActivity: Activity? = activity
        /**
         * Starts at 1 because the activity that start was called from is taken as already started.
         */
        private var startedActivities = 1
        /**
         * Lets onActivityStarted skip this activity's own start if it arrives after registration,
         * so it isn't counted twice. It is cleared on that first start or stop.
         */
        private var initialActivity: Activity? = activity

        init {
            sessionState.muid = deviceId(application)
            sessionState.csid = csid
            // With auto context, the first context takes the starting activity's simple class
            // name, such as MainActivity. Later contexts come from onActivityResumed.
            if (options.enableAutoContext) sessionState.contextName = activity.javaClass.simpleName
        }

        fun begin() {
            // Added but not started; requestConfiguration starts them once the configuration is
            // in.
            featureService.addFeatures(createFeatures())
            eventsSubscriber.subscribe(ApplicationMaximizingEventHandler(stateService))
            eventsSubscriber.subscribe(ApplicationMinimizedEventHandler(stateService))
            eventsSubscriber.subscribe(NewSessionStartedEventHandler(clientEventService, featureService))
            // Registered before the configuration request, so foreground changes during STARTING
            // are already counted.
            application.registerActivityLifecycleCallbacks(this)
            worker.execute { requestConfiguration() }
        }

        fun end() {
            // Unregistered first, so lifecycle callbacks stop posting context changes before the
            // worker shuts down.
            application.unregisterActivityLifecycleCallbacks(this)
            // Same lock as requestConfiguration, which checks isShutdown under it, so features
            // stopped here are not started again afterwards.
            synchronized(this) {
                featureService.stop()
                eventsSubscriber.unsubscribeAll()
                // What was collected before the stop is still sent.
                worker.execute { flush() }
                worker.shutdown()
            }
            // quitSafely lets messages already due run, then ends the sensor thread.
            sensorThread.quitSafely()
        }

        fun changeContext(contextName: String) {
            // Read on the calling thread before posting, so the event names the activity that is
            // current at the call.
            val className = currentActivity?.javaClass?.name ?: ""
            worker.execute {
                // Pending data goes out under the old context before the id and name change.
                flush()
                contextIDCache.increment()
                sessionState.contextName = contextName
                eventBusService.publish(ContextChangedEvent(className, contextName))
            }
        }

        fun updateCustomerSessionID(csid: String) {
            worker.execute {
                // Data collected under the old csid is sent before the id changes.
                flush()
                sessionState.csid = csid
                // The server starts a session for the new customer session id.
                queue.offer(queue.createMessage(wupMessageBuilder.buildStartNewSessionMessage(null), null, true))
                // Sends the mandatory start-session message now instead of waiting for the next
                // scheduled flush.
                flush()
            }
        }

        /**
         * Builds a run's collectors. All of them share builder, several get a fresh JsonBuffer of
         * their own, and the accelerometer collector gets a Handler on sensorThread.
         */
        private fun createFeatures(): Array<Feature> {
            val packageManager: PackageManager = application.packageManager
            val buildInfo = BuildInfo()
            val hardwareService = HardwareService(application)
            val sensorService = SensorService(application)
            return arrayOf(
                AndroidIDCollector(application, builder),
                ApplicationNameCollector(ApplicationCache(application), builder, packageManager),
                ApplicationsCollector(builder, packageManager, utils),
                BluetoothCollector(BluetoothService(application), builder),
                ClientPlatformCollector(buildInfo, builder),
                CoresCollector(hardwareService, builder),
                MemoryCollector(hardwareService, builder),
                DeviceFingerprintCollector(buildInfo, builder),
                DeviceHardwareCollector(buildInfo, builder),
                DeviceManufacturerCollector(buildInfo, builder),
                DeviceModelCollector(buildInfo, builder),
                DeviceProductCollector(buildInfo, builder),
                DisplayCollector(application, builder, utils, DisplayMetricsFactory()),
                LanguageCollector(application, builder, utils),
                MainLanguageCollector(Locale(), builder),
                OSCollector(buildInfo, builder),
                SourceCollector("android", builder),
                SimDataCollector(application, builder),
                TimeZoneCollector(builder, TimeZone(), utils),
                LibraryVersionCollector(VERSION, builder),
                SensorListCollector(sensorService, builder),
                AccelerometerCollector(
                    sensorService, Handler(sensorThread.looper), builder, JsonBuffer(), JsonBuffer(100), utils,
                    eventsSubscriber, SAMPLE_PERIOD_MICROS, ACCELEROMETER_THRESHOLD, SENSOR_PRECISION
                ),
                ApplicationEventsCollector(eventBusService, utils, builder, JsonBuffer()),
                ContextChangeCollector(JsonBuffer(), builder, utils, eventBusService),
                ScreenOrientationCollector(application, builder, utils, JsonBuffer()),
                MouseEventsCollector(JsonBuffer(), builder)
            )
        }

        /**
         * The first message asks for the configuration; collection starts once it is there.
         */
        private fun requestConfiguration() {
            try {
                sessionState.markConfigurationRequested()
                // A blocking call on the worker. By the time it returns, readSessionState has
                // stored sid, sts, std and any new dispatch rate.
                val answer = send(wupMessageBuilder.buildStartNewSessionMessage(CONFIGURATION_KEY))
                // An answer without a configuration object counts as an empty one. update only
                // adds or replaces keys, so earlier values stay.
                configurationRepository.update(answer.optJSONObject("configuration") ?: JSONObject())
                sessionState.markConfigurationReceived()
                synchronized(this) {
                    // A stop during the request has shut the worker down; returning here keeps the
                    // features off and skips scheduling.
                    if (worker.isShutdown) return
                    featureService.applyConfigurations()
                    featureService.start()
                    // Only STARTING moves to STARTED; any other state is left as it is.
                    if (stateService.getState() == State.STARTING) stateService.setState(State.STARTED)
                }
                // The first flush comes one dispatch rate after the answer, using the rate it
                // carried, if it carried one.
                schedule()
            } catch (e: HttpException) {
                Log.logger.error("The WUP server refused the SDK.", e)
                stateService.setState(State.FAULTED)
            } catch (e: Exception) {
                // Any other failure, such as no network or an unreadable answer, is retried after
                // the current dispatch rate. The state stays STARTING meanwhile.
                Log.logger.error("Could not reach the WUP server, will retry.", e)
                worker.schedule({ requestConfiguration() }, sessionState.wupDispatchRate.toLong(), TimeUnit.MILLISECONDS)
            }
        }

        private fun schedule() {
            // The rate is read each time, so a new wup_dispatch_rate applies from the next tick.
            // The chain ends once the worker is shut down.
            if (!worker.isShutdown) {
                worker.schedule({ flush(); schedule() }, sessionState.wupDispatchRate.toLong(), TimeUnit.MILLISECONDS)
            }
        }

        /**
         * Takes what the features collected into a message and sends the queue.
         */
        private fun flush() {
            // Aggregated data is queued as a non-mandatory message, and then messages are taken
            // and sent one at a time until the queue is empty or a send fails.
            try {
                dataAggregator.take()?.let { queue.offer(queue.createMessage(wupMessageBuilder.build(it), null, false)) }
                while (queue.isNotEmpty()) {
                    val message = queue.take()
                    try {
                        send(message.data!!)
                    } catch (e: IOException) {
                        // An IO failure puts the message back at the front and stops the drain, so
                        // it and the messages behind it wait for the next flush.
                        queue.offerFirst(message)
                        throw e
                    }
                }
            } catch (e: Exception) {
                // Errors are logged and swallowed, so schedule's flush-then-reschedule chain keeps
                // going.
                Log.logger.error("Sending to the WUP server failed.", e)
            }
        }

        private fun send(message: WupMessage): JSONObject {
            // Each message is sent as one POST whose body is its toString() encoded as UTF-8.
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(message.toString().toByteArray(Charsets.UTF_8)) }
                // Any status other than 200 throws before the body is read, so no session state is
                // taken from that answer.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw HttpException("WUP server answered ${connection.responseCode}", IOException(connection.responseMessage))
                }
                // The whole body must be one JSON object, or the JSON parser throws to the caller.
                val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                readSessionState(answer)
                return answer
            } finally {
                // Runs on success and on failure.
                connection.disconnect()
            }
        }

        private fun readSessionState(answer: JSONObject) {
            // A missing sts or std keeps the value already held.
            sessionState.sts = answer.optString("sts", sessionState.sts)
            sessionState.std = answer.optString("std", sessionState.std)
            // Applied only when present; a value that can't be read as an int throws and fails the
            // send.
            if (answer.has("wup_dispatch_rate")) sessionState.wupDispatchRate = answer.getInt("wup_dispatch_rate")
            val sid = answer.optString("cdsnum", "")
            // An empty or unchanged cdsnum leaves sid as it is. Only a change from an earlier sid
            // publishes the event: a first answer of "A" just sets it, and a later "B" publishes.
            if (sid.isNotEmpty() && sid != sessionState.sid) {
                val previous = sessionState.sid
                sessionState.sid = sid
                if (previous != null) eventBusService.publish(NewSessionStartedEvent(sid))
            }
        }

        override fun onActivityStarted(activity: Activity) {
            if (activity === initialActivity) {
                initialActivity = null
                return
            }
            // The move from 0 to 1 started activities means the app came to the foreground.
            if (startedActivities++ == 0) {
                eventBusService.publish(ApplicationMaximizingEvent())
                eventBusService.publish(ApplicationMaximizedEvent())
            }
        }

        override fun onActivityResumed(activity: Activity) {
            val previous = currentActivity
            currentActivity = activity
            // This calls Run.changeContext directly. A different activity resuming opens a context
            // named after it; the same activity resuming again does not.
            if (options.enableAutoContext && previous !== activity) changeContext(activity.javaClass.simpleName)
        }

        override fun onActivityStopped(activity: Activity) {
            // If the starting activity stops before its own start was seen, that start was already
            // counted, so its next start must count normally.
            if (activity === initialActivity) initialActivity = null
            // Reaching 0 means no activity of the app is started, so the app has gone to the
            // background.
            if (--startedActivities == 0) {
                eventBusService.publish(ApplicationMinimizingEvent())
                eventBusService.publish(ApplicationMinimizedEvent())
            }
        }

        /**
         * The remaining callbacks need no action.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}

        /**
         * A random UUID is made on first use and kept in the "meltatec" preferences, so muid stays
         * the same across runs until app data is cleared. apply writes it in the background.
         */
        private fun deviceId(context: Context): String {
            val preferences = context.getSharedPreferences("meltatec", Context.MODE_PRIVATE)
            return preferences.getString("muid", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("muid", it).apply() }
        }
    }
}
