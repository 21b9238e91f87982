/*
 * React Native host application with dev support off, entry module "index", the old architecture
 * and Hermes on. Start-up runs in a fixed order: attachBaseContext calls the
 * startAttachBaseContext hook; onCreate registers a font, calls the start hook, sets instance,
 * then initialises NeoCommonLibManager and registers NavigationBarStyleHandler. The start hook is
 * passed getReactInstanceManager(), which builds the manager on first use, so getPackages is read
 * right there inside onCreate. Each reflective call logs and swallows any failure, so a missing
 * hook shows up only in the log.
 */
package com.galnotia.pulse;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.views.text.ReactFontManager;
import com.neo.common.nativelib.activitymanager.ActivityLifecycleCallbacksImpl;
import com.neo.common.nativelib.manager.AppData;
import com.neo.common.nativelib.manager.AppInfoConfig;
import com.neo.common.nativelib.manager.NeoCommonLibManager;
import com.neo.common.nativelib.manager.NeoMainApplication;
import com.galnotia.pulse.theme.NavigationBarStyleHandler;

import java.lang.reflect.Method;
import java.util.List;

/**
 * React host whose packages and start-up hooks come by reflection from static methods on
 * com.galnotia.pulse.main.MainApplication.
 */
public class BaseMainApplication extends MultiDexApplication implements ReactApplication, NeoMainApplication {
  /**
   * Set only after the start hook returns, so code reached from that hook or from
   * attachBaseContext still sees null here.
   */
  public static BaseMainApplication instance;
  private ActivityLifecycleCallbacksImpl activityLifecycleCallbacks;

  private final ReactNativeHost reactNativeHost =
      new DefaultReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          return loadPackages();
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }

        @Override
        protected boolean isNewArchEnabled() {
          return false;
        }

        @Override
        protected Boolean isHermesEnabled() {
          return true;
        }
      };

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    invokeStartAttachBaseContext();
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return reactNativeHost;
  }

  /**
   * On any failure it logs and returns null, and that null becomes the host's package list; the
   * cast is unchecked.
   */
  public List<ReactPackage> loadPackages() {
    try {
      Class<?> clazz =
          Class.forName("com.galnotia.pulse.main.MainApplication");
      Method method = clazz.getDeclaredMethod("getPackages");
      return (List<ReactPackage>) method.invoke(null);
    } catch (Exception e) {
      Log.e("MainApplication", String.valueOf(e.getLocalizedMessage()), e);
    }
    return null;
  }

  public void startMainApplication() {
    try {
      Class<?> clazz =
          Class.forName("com.galnotia.pulse.main.MainApplication");
      Method method =
          clazz.getDeclaredMethod("start", Application.class, ReactInstanceManager.class);
      method.invoke(null, this, getReactNativeHost().getReactInstanceManager());
    } catch (Exception e) {
      Log.e("MainApplication", String.valueOf(e.getLocalizedMessage()), e);
    }
  }

  /**
   * Runs inside attachBaseContext, before onCreate, the font registration and the React instance
   * manager exist.
   */
  private void invokeStartAttachBaseContext() {
    try {
      Class<?> clazz =
          Class.forName("com.galnotia.pulse.main.MainApplication");
      Method method =
          clazz.getDeclaredMethod("startAttachBaseContext", Application.class);
      method.invoke(null, this);
    } catch (Exception e) {
      Log.e("MainApplication", String.valueOf(e.getLocalizedMessage()), e);
    }
  }

  /**
   * Builds a new callbacks object on every call, replacing the field, and makes it ignore
   * H5Activity.
   */
  @Override
  @NonNull
  public ActivityLifecycleCallbacksImpl getActivityLifecycleCallbacks() {
    // 初始化 activityLifecycleCallbacks
    activityLifecycleCallbacks = new ActivityLifecycleCallbacksImpl();
    activityLifecycleCallbacks.addIgnoredActivity(H5Activity.class.getCanonicalName());
    return activityLifecycleCallbacks;
  }

  @NonNull
  @Override
  public Application application() {
    return this;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Registered before startMainApplication builds the React instance manager.
    ReactFontManager.getInstance().addCustomFont(this, "Open Sans", R.font.opensans);
    startMainApplication();
    instance = this;
    // The initializer hands back fixed release and prod build settings with setEnabled(false),
    // this application, and the same ReactNativeHost that getReactNativeHost returns.
    NeoCommonLibManager.init(new NeoCommonLibManager.Initializer() {
      @NonNull
      @Override
      public AppInfoConfig appInfoConfig() {
        AppData data = AppData.PULSE;
        return new AppInfoConfig.Builder(data)
            .setApplicationId("com.galnotia.pulse.onepulse")
            .setVersionName("1.3.41")
            .setVersionCode(20221083)
            .setBuildType("release")
            .setFlavor("prod")
            .setFlavorApp(data.getApp())
            .setFlavorEnv("prod")
            .setEnabled(false)
            .build();
      }

      @NonNull
      @Override
      public NeoMainApplication application() {
        return BaseMainApplication.this;
      }

      @NonNull
      @Override
      public ReactNativeHost reactNativeHost() {
        return BaseMainApplication.this.getReactNativeHost();
      }
    });

    NavigationBarStyleHandler.register(this);
  }
}
