/*
 * Holds registered features in a concurrent map keyed by group, or by name for static-field
 * features, and drives them from a ConfigurationRepository. addFeatures drops unsupported
 * features, and applyConfigurations passes the repository to each one. start and resetFeatures
 * read each feature's boolean config key, then set its enabled flag and start or stop it. stop and
 * pause disable and stop every feature. Exceptions from starting or stopping a feature are logged,
 * not thrown to the caller.
 */
package com.meltatec.client.android.sdk.features

import androidx.annotation.VisibleForTesting
import com.meltatec.client.android.sdk.core.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.core.logging.Log
import java.util.concurrent.ConcurrentHashMap

class FeatureService(private val configurationRepository: ConfigurationRepository) {
    private val featureMap: ConcurrentHashMap<String, Feature> = ConcurrentHashMap()
    fun addFeature(feature: Feature) {
        Log.logger!!.debug(String.format("adding feature: %s, group: %s", feature.name, feature.group))
        // Static-field features are keyed by name, all others by group
        val group = feature.group
        if (Feature.Group.STATIC == group) {
            featureMap[feature.name] = feature
        } else {
            // A later feature with the same group replaces the earlier one.
            featureMap[feature.group] = feature
        }
    }

    fun addFeatures(features: Array<Feature>) {
        for (feature in features) {
            // Unsupported features never enter the map, so configuration, start and stop never
            // reach them.
            if (!feature.isSupported) {
                Log.logger!!.info("Collection of " + feature.name + " is not supported. Collector will not be initialized.")
            } else {
                addFeature(feature)
            }
        }
    }

    fun applyConfigurations() {
        val features = featureMap.values
        for (feature in features) {
            feature.configure(configurationRepository)
        }
    }

    @VisibleForTesting()
    fun enableFeaturesAccordingToConfiguration() {
        // The values view of a ConcurrentHashMap can be iterated while other threads add features,
        // without throwing.
        val features: Collection<Feature> = featureMap.values
        for (feature in features) {
            val configKey = feature.configKey.name
            // When the key is absent, the feature's enabled flag and running state stay as they
            // were.
            if (configurationRepository.containsKey(configKey)) {
                val enable = configurationRepository.getBoolean(configKey)
                feature.setEnabled(enable)
                try {
                    if (enable) {
                        startFeature(feature)
                    } else {
                        stopFeature(feature)
                    }
                } catch (e: Exception) {
                    Log.logger!!.error("An error has occurred.", e)
                }
            }
        }
    }

    /**
     * Static-field features are stored by name, so they are found by passing the name here.
     */
    fun getFeature(group: String): Feature? {
        return featureMap[group]
    }

    val features: Collection<Feature>
        get() = featureMap.values

    fun hasFeature(group: String): Boolean {
        return featureMap.containsKey(group)
    }

    fun pause() {
        stop()
    }

    fun resetFeatures() {
        enableFeaturesAccordingToConfiguration()
    }

    fun resume() {
        start()
    }

    fun start() {
        enableFeaturesAccordingToConfiguration()
    }

    fun stop() {
        for (feature in featureMap.values) {
            // Every feature is stopped, including ones that never started.
            feature.setEnabled(false)
            stopFeature(feature)
        }
    }

    private fun startFeature(feature: Feature) {
        // Relies on subclasses keeping isStarted current to avoid starting a feature twice.
        if (feature.isStarted || !feature.isSupported) return
        try {
            feature.start()
        } catch (e: Exception) {
            Log.logger!!.error(String.format("An error has occurred while starting feature %s.", feature.name), e)
        }
    }

    /**
     * Unlike startFeature, this does not check isStarted, so Feature.stop overrides must handle a
     * feature that is not running.
     */
    private fun stopFeature(feature: Feature) {
        try {
            feature.stop()
        } catch (e: Exception) {
            Log.logger!!.error(String.format("An error has occurred while stopping feature %s.", feature.name), e)
        }
    }

}
