/*
 * Process-wide singleton that wires the host app into this library. init() stores the config, the
 * app wrapper and the React Native host that an Initializer supplies, then registers the wrapper's
 * activity lifecycle callbacks. initMiniProgram() registers the embedded views, then asks the
 * mPaaS framework setup to install providers, the loading view, the custom view provider, the
 * option menu view and the API plugin. The setup block reads appInfoConfig, so init() must have
 * run before that block executes.
 */
package com.neo.common.nativelib.manager

import android.annotation.SuppressLint
import android.app.Application
import androidx.annotation.Keep
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider
import com.alipay.mobile.nebula.provider.H5NebulaFileProvider
import com.alipay.mobile.nebula.provider.TinyOptionMenuViewProvider
import com.alipay.mobile.nebula.util.H5Utils
import com.facebook.react.ReactNativeHost
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.nebula.adapter.api.MPEmbedViewHelper
import com.mpaas.nebula.adapter.api.MPNebula
import com.mpaas.nebula.adapter.api.MPTinyHelper
import com.mpaas.tinyappcommonres.TinyAppCenterPresetProvider
import com.neo.common.nativelib.minimodules.impl.H5ViewProviderImpl
import com.neo.common.nativelib.minimodules.pdf.CustomPDFView
import com.neo.common.nativelib.minimodules.pdf.H5NebulaFileProviderImpl
import com.neo.common.nativelib.minimodules.plugin.NeoMiniApiPlugin
import com.neo.common.nativelib.minimodules.view.TinyOptionMenuView
import com.neo.common.nativelib.minimodules.view.TinyStartupLoadingView
import com.neo.common.nativelib.minimodules.webview.CustomWebView
import com.neo.common.nativelib.util.logError

@Keep
@SuppressLint("StaticFieldLeak")
object NeoCommonLibManager {

    val TAG: String = NeoCommonLibManager::class.java.simpleName

    /**
     * This lateinit field and the two below are assigned only by init(); reading one before init()
     * throws.
     */
    lateinit var application: NeoMainApplication

    lateinit var appInfoConfig: AppInfoConfig

    lateinit var reactNativeHost: ReactNativeHost

    @Keep
    @JvmStatic
    fun init(initializer: Initializer) {
        // The initializer is called in this order: config, then application, then host.
        appInfoConfig = initializer.appInfoConfig()
        application = initializer.application()
        reactNativeHost = initializer.reactNativeHost()

        // Registers the wrapper's callbacks on the real Application, so they see every activity
        // created after init().
        application.application().apply {
            registerActivityLifecycleCallbacks(application.activityLifecycleCallbacks)
        }
    }

    @JvmOverloads
    @JvmStatic
    fun initMiniProgram(application: Application, config: MiniProgramConfig = MiniProgramConfig()) {
        // Each embed view class is registered under a string type name before framework setup;
        // that name identifies it in mini-program pages.
        MPEmbedViewHelper.registerEmbedView(CustomWebView::class.java.canonicalName, "custom_webview")
        MPEmbedViewHelper.registerEmbedView(CustomPDFView::class.java.canonicalName, "custom_pdfview")

        // All registrations inside this block depend on the framework having been set up with the
        // given Application.
        QuinoxlessFramework.setup(application) {
            try {
                H5Utils.setProvider(
                    H5NebulaFileProvider::class.java.name,
                    H5NebulaFileProviderImpl()
                )

                H5Utils.setProvider(
                    H5AppCenterPresetProvider::class.java.name,
                    TinyAppCenterPresetProvider()
                )

                val tinyHelper: MPTinyHelper = MPTinyHelper.getInstance()

                tinyHelper.setLoadingViewClass(TinyStartupLoadingView::class.java)

                MPNebula.setCustomViewProvider(H5ViewProviderImpl())

                H5Utils.setProvider(
                    TinyOptionMenuViewProvider::class.java.name,
                    TinyOptionMenuViewProvider { context -> TinyOptionMenuView(context) },
                )

                // Registers the plugin for the configured scope ("page" by default), listening for
                // the single "tinyToNative" event.
                MPNebula.registerH5Plugin(
                    NeoMiniApiPlugin::class.java.name,
                    "",
                    config.pluginScope,
                    arrayOf("tinyToNative")
                )

                tinyHelper.setTinyAppVHost(config.vHost)

                // Case-sensitive substring check. With the defaults, flavor "devProd" contains
                // "Prod", so no user id is set. Flavor "devTest" does not, so the logger gets
                // "MPTestCase1".
                if (!appInfoConfig.flavor.contains(config.userIdEnv)) {
                    MPLogger.setUserId(config.userId)
                }

            } catch (e: Error) {
                // Only Error subclasses are caught here; an Exception thrown in the block is not
                // handled by this catch.
                e.printStackTrace()
                "init mini program failed : ${e.message}".logError()
            }
        }
    }

    /**
     * Supplies the three values init() stores; kept under shrinking so a host can implement it.
     */
    @Keep
    interface Initializer {
        fun appInfoConfig(): AppInfoConfig
        fun reactNativeHost(): ReactNativeHost
        fun application(): NeoMainApplication
    }
}
