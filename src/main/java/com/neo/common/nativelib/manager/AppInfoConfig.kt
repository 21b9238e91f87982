/*
 * Immutable description of the host build: the app identity, version, flavor and environment
 * strings, and enabled and debug flags. Callers fill a Builder, starting from an AppData, through
 * chained setters, then call build(). build() copies each builder value into this object's
 * read-only fields. Later changes to the builder therefore do not reach an instance that was
 * already built.
 */
package com.neo.common.nativelib.manager

@Suppress("unused")
class AppInfoConfig {

    val appData: AppData
    private val applicationId: String
    private val buildType: String
    private val versionCode: Int
    val versionName: String
    val isEnabled: Boolean
    val flavor: String
    val flavorApp: String
    val flavorEnv: String
    private val debug: Boolean

    /**
     * Private, so instances can only come from Builder.build() through the builder constructor
     * below.
     */
    private constructor(
        appData: AppData,
        applicationId: String,
        buildType: String,
        versionCode: Int,
        versionName: String,
        enabled: Boolean,
        flavor: String,
        flavorApp: String,
        flavorEnv: String,
        debug: Boolean
    ) {
        this.appData = appData
        this.applicationId = applicationId
        this.buildType = buildType
        this.versionCode = versionCode
        this.versionName = versionName
        this.isEnabled = enabled
        this.flavor = flavor
        this.flavorApp = flavorApp
        this.flavorEnv = flavorEnv
        this.debug = debug
    }

    /**
     * Returns the flavor's app string as set on the builder, not the name held in appData, so the
     * two can differ.
     */
    fun getApp() = flavorApp

    fun getEnv() = flavorEnv

    fun getAppVersion() = versionName

    fun isDebug() = debug

    /**
     * Reads every builder field once; the result keeps no reference to the builder.
     */
    private constructor(builder: Builder) : this(
        appData = builder.appData,
        applicationId = builder.applicationId,
        buildType = builder.buildType,
        versionCode = builder.versionCode,
        versionName = builder.versionName,
        enabled = builder.isEnabled,
        flavor = builder.flavor,
        flavorApp = builder.flavorApp,
        flavorEnv = builder.flavorEnv,
        debug = builder.isDebug
    )

    /**
     * appData is fixed at construction. Every other field starts with a default: empty strings,
     * versionCode 0, isEnabled true and isDebug false. A value that is never set keeps its default
     * in the built config.
     */
    class Builder(val appData: AppData) {
        // Internal, so only code in this module can read builder state directly; callers outside
        // it go through the setters.
        internal var applicationId: String = ""
        internal var buildType: String = ""
        internal var versionCode = 0
        internal var versionName: String = ""
        internal var isEnabled = true

        internal var flavor: String = ""
        internal var flavorApp: String = ""
        internal var flavorEnv: String = ""

        internal var isDebug = false

        // Each setter overwrites the previous value and returns the same builder, so calls can be
        // chained and the last call wins.
        fun setApplicationId(applicationId: String): Builder {
            this.applicationId = applicationId
            return this
        }

        fun setBuildType(buildType: String): Builder {
            this.buildType = buildType
            return this
        }

        fun setVersionCode(versionCode: Int): Builder {
            this.versionCode = versionCode
            return this
        }

        fun setVersionName(versionName: String): Builder {
            this.versionName = versionName
            return this
        }

        fun setEnabled(enabled: Boolean): Builder {
            this.isEnabled = enabled
            return this
        }

        fun setFlavor(flavor: String): Builder {
            this.flavor = flavor
            return this
        }

        fun setFlavorApp(flavorApp: String): Builder {
            this.flavorApp = flavorApp
            return this
        }

        fun setFlavorEnv(flavorEnv: String): Builder {
            this.flavorEnv = flavorEnv
            return this
        }

        // May be called more than once; each call produces a separate snapshot of the current
        // builder values.
        fun build(): AppInfoConfig {
            return AppInfoConfig(this)
        }
    }
}
