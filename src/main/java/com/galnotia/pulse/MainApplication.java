/*
 * Starts the Android application process and wires a React Native runtime to a long, hand-built
 * set of native modules and view managers. The anonymous ReactNativeHost in mReactNativeHost
 * returns its packages from getPackages. Inside that list, one TurboReactPackage maps
 * JavaScript-facing module names to constructors in getModule, declares the same names in
 * getReactModuleInfoProvider, and supplies view managers from createViewManagers. getModule hands
 * the nine FB names on to getFBSDKModules for a second switch. onCreate loads native libraries
 * through SoLoader, forces the React instance manager into existence, and then initializes
 * BabylonCoreSDK and the Firebase crash and analytics singletons, in that order.
 */
package com.galnotia.pulse;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import br.com.classapp.RNSensitiveInfo.RNSensitiveInfoModule;

import cl.json.RNShareModule;

import cn.nodemedia.react_native_nodemediaclient.NodeCameraViewManager;
import cn.nodemedia.react_native_nodemediaclient.NodePlayerViewManager;
import cn.nodemedia.react_native_nodemediaclient.RCTNodeMediaClient;

import co.apptailor.googlesignin.RNGoogleSigninModule;

import com.BV.LinearGradient.LinearGradientManager;
import com.RNFetchBlob.RNFetchBlob;
import com.agontuk.RNFusedLocation.RNFusedLocationModule;
import com.airbnb.android.react.lottie.LottiePackage;
import com.airbnb.android.react.maps.AirMapCalloutManager;
import com.airbnb.android.react.maps.AirMapCircleManager;
import com.airbnb.android.react.maps.AirMapLiteManager;
import com.airbnb.android.react.maps.AirMapLocalTileManager;
import com.airbnb.android.react.maps.AirMapManager;
import com.airbnb.android.react.maps.AirMapMarkerManager;
import com.airbnb.android.react.maps.AirMapModule;
import com.airbnb.android.react.maps.AirMapOverlayManager;
import com.airbnb.android.react.maps.AirMapPolygonManager;
import com.airbnb.android.react.maps.AirMapPolylineManager;
import com.airbnb.android.react.maps.AirMapUrlTileManager;
import com.appsflyer.reactnative.RNAppsFlyerPackage;
import com.belvevia.sdk.core.BabylonCoreSDK;
import com.meltatec.reactnative.RNMeltaTecModule;
import com.brentvatne.exoplayer.DefaultReactExoplayerConfig;
import com.brentvatne.exoplayer.ReactExoplayerViewManager;
import com.cmcewen.blurview.BlurViewPackage;
import com.corbt.keepawake.KCKeepAwake;
import com.crashlytics.android.core.CrashlyticsCore;
import com.dieam.reactnativepushnotification.modules.RNPushNotification;
import com.dooboolab.RNAudioRecorderPlayerModule;
import com.dooboolab.RNIap.RNIapModule;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.modules.email.EmailModule;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.reactnative.androidsdk.FBAccessTokenModule;
import com.facebook.reactnative.androidsdk.FBActivityEventListener;
import com.facebook.reactnative.androidsdk.FBAppEventsLoggerModule;
import com.facebook.reactnative.androidsdk.FBAppLinkModule;
import com.facebook.reactnative.androidsdk.FBGameRequestDialogModule;
import com.facebook.reactnative.androidsdk.FBGraphRequestModule;
import com.facebook.reactnative.androidsdk.FBLoginButtonManager;
import com.facebook.reactnative.androidsdk.FBLoginManagerModule;
import com.facebook.reactnative.androidsdk.FBMessageDialogModule;
import com.facebook.reactnative.androidsdk.FBSendButtonManager;
import com.facebook.reactnative.androidsdk.FBSettingsModule;
import com.facebook.reactnative.androidsdk.FBShareButtonManager;
import com.facebook.reactnative.androidsdk.FBShareDialogModule;
import com.facebook.soloader.SoLoader;
import com.gantix.JailMonkey.JailMonkeyModule;
import com.github.yamill.orientation.OrientationModule;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gusparis.monthpicker.RNMonthPickerPackage;
import com.heanoria.library.reactnative.locationenabler.RNAndroidLocationEnablerModule;
import com.henninghall.date_picker.DatePickerManager;
import com.horcrux.svg.SvgPackage;
import com.jimmydaddy.imagemarker.ImageMarkerManager;
import com.solriza.reactnativeheading.ReactNativeHeadingModule;
import com.kishanjvaghela.cardview.RNCardViewManager;
import com.kishanjvaghela.cardview.RNCardViewModule;
import com.learnium.RNDeviceInfo.RNDeviceModule;
import com.lugg.ReactNativeConfig.ReactNativeConfigModule;
import com.masteratul.exceptionhandler.ReactNativeExceptionHandlerModule;
import com.oblador.vectoricons.VectorIconsModule;
import com.ocetnik.timer.BackgroundTimerModule;
import com.opensettings.OpenSettings;
import com.opentokreactnative.OTPackage;
import com.galnotia.pulse.generated.BasePackageList;
import com.galnotia.pulse.library.babylon.auth.RNChatbotAuthModule;
import com.galnotia.pulse.library.babylon.babyloncommon.RNBabylonCommonModule;
import com.galnotia.pulse.library.babylon.chat.RNBabylonChatModule;
import com.galnotia.pulse.library.babylon.clinicalrecords.RNClinicalRecordsModule;
import com.galnotia.pulse.library.babylon.digitaltwin.RNDigitalTwinModule;
import com.galnotia.pulse.library.babylon.digitaltwin.RNDigitalTwinViewManager;
import com.galnotia.pulse.library.babylon.healthcheck.HealthCheckModule;
import com.galnotia.pulse.nativemodule.NotificationModule.NotificationModules;
import com.galnotia.pulse.nativemodule.RingToneModule;
import com.galnotia.pulse.nativemodule.RotationMatrixModule.RotationMatrix;
import com.galnotia.pulse.nativemodule.bluetooth.GattServerModule;
import com.galnotia.pulse.nativemodule.customsurfacemodule.CustomSurfaceViewManager;
import com.galnotia.pulse.nativemodule.devicePermission.DevicePermissionModule;
import com.galnotia.pulse.nativemodule.deviceinfomodule.RNDeviceInfoModule;
import com.galnotia.pulse.nativemodule.locationModule.LocationModule;
import com.galnotia.pulse.nativemodule.maduramodule.QuadevelMaduraModule;
import com.galnotia.pulse.nativemodule.maduramodule.VideoCallViewManager;
import com.galnotia.pulse.nativemodule.prucommonmodule.RNPruCommonModule;
import com.galnotia.pulse.wallet.ConfigurationModule;
import com.galnotia.pulse.wallet.FasspayModule;
import com.reactcommunity.rndatetimepicker.RNDateTimePickerPackage;
import com.reactnative.googlefit.GoogleFitModule;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnativecommunity.art.ARTRenderableViewManager;
import com.reactnativecommunity.art.ARTSurfaceViewManager;
import com.reactnativecommunity.asyncstorage.AsyncStorageModule;
import com.reactnativecommunity.geolocation.GeolocationModule;
import com.reactnativecommunity.netinfo.NetInfoModule;
import com.reactnativecommunity.slider.ReactSliderManager;
import com.reactnativecommunity.webview.RNCWebViewManager;
import com.reactnativecommunity.webview.RNCWebViewModule;
import com.rnbiometrics.ReactNativeBiometrics;
import com.rnfingerprint.FingerprintAuthModule;
import com.rnfs.RNFSManager;
import com.rssignaturecapture.RSSignatureCaptureViewManager;
import com.rt2zz.reactnativecontacts.ContactsManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerButtonViewManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerModule;
import com.swmansion.gesturehandler.react.RNGestureHandlerRootViewManager;
import com.swmansion.reanimated.ReanimatedModule;
import com.terrylinla.rnsketchcanvas.SketchCanvasPackage;
import com.th3rdwave.safeareacontext.SafeAreaProviderManager;
import com.th3rdwave.safeareacontext.SafeAreaViewManager;
import com.tkporter.sendsms.SendSMSModule;
import com.twiliorn.library.CustomTwilioVideoViewManager;
import com.twiliorn.library.CustomTwilioVideoViewModule;
import com.twiliorn.library.TwilioRemotePreviewManager;
import com.twiliorn.library.TwilioVideoPreviewManager;
import com.vinzscam.reactnativefileviewer.RNFileViewerModule;
import com.zmxv.RNSound.RNSoundModule;
import com.zoontek.rnpermissions.RNPermissionsModule;

import fr.bamlab.rnimageresizer.ImageResizerModule;
import fr.greweb.reactnativeviewshot.RNViewShotModule;

import io.github.elyx0.reactnativedocumentpicker.DocumentPickerModule;
import io.invertase.firebase.analytics.q_2;
import io.invertase.firebase.app.c_2;
import io.invertase.firebase.crashlytics.f_2;
import io.invertase.firebase.dynamiclinks.j_2;
import io.invertase.firebase.messaging.p_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.no_mad.tts.TextToSpeechModule;

import org.devio.rn.splashscreen.SplashScreenModule;
import org.reactnative.camera.RNCameraPackage;
import org.unimodules.adapters.react.ModuleRegistryAdapter;
import org.unimodules.adapters.react.ReactModuleRegistryProvider;
import org.wonday.pdf.RCTPdfManager;

/**
 * Acts as the process-wide Application object. Extending MultiDexApplication lets the app's code
 * span more than one dex file. Implementing ReactApplication is how React Native activities reach
 * the shared host through getReactNativeHost.
 */
public class MainApplication extends MultiDexApplication implements ReactApplication {
  /**
   * Locale tags in BCP 47 language-region form. This one, English with the United Kingdom region,
   * is the locale handed to BabylonCoreSDK.init during onCreate.
   */
  private static final String BABYLON_DEFAULT_UK_ENGLISH = "en-GB";
  /**
   * Two more tags in the same language-region form, English and Malay, both with the region code
   * MY.
   */
  private static final String BABYLON_MALAYSIAN_ENGLISH = "en-MY";
  private static final String BABYLON_MALAYSIAN_BAHASA = "ms-MY";
  /**
   * Passed as the third argument of BabylonCoreSDK.init, after the value read from the string
   * resource babylon_identifier.
   */
  private static final String APP_IDENTIFIER = "YOUR_APP_IDENTIFIER";

  /**
   * Built once per Application instance, during field initialization and so before onCreate runs.
   * It wraps the package list from the generated BasePackageList. getPackages hands it to a
   * ModuleRegistryAdapter, so each package list built by the host reuses this one provider.
   */
  private final ReactModuleRegistryProvider mModuleRegistryProvider = new ReactModuleRegistryProvider(new BasePackageList().getPackageList(), null);

  /**
   * Takes a ReactInstanceManager, so the caller has to produce one first. The body is empty, so
   * the only visible effect of the call in onCreate is evaluating its argument, which creates the
   * instance manager.
   */
  private static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
  }

  /**
   * Builds a CrashlyticsCore whose builder is given disabled(false), so reporting is not switched
   * off in that configuration. The result of build() is not stored in a field or returned, and the
   * Firebase collection switch in onCreate is a separate call.
   */
  private void configureCrashReporting() {
    new CrashlyticsCore.Builder().disabled(false).build();
  }

  /**
   * An anonymous ReactNativeHost created during field initialization, with this Application as its
   * context. The React runtime itself is not built here. It is built lazily the first time
   * getReactInstanceManager is called on this host, which onCreate triggers.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {

    // Returning false turns developer support off. React Native then loads the JavaScript bundle
    // packaged inside the app instead of asking a development server, and the in-app developer
    // menu is not offered.
    @Override
    public boolean getUseDeveloperSupport() {
      return false;
    }

    // ReactNativeHost calls this while it builds the ReactInstanceManager, and each package is
    // then asked for its native modules and view managers. Any module or component that JavaScript
    // expects must therefore be reachable from one of these entries.
    @Override
    protected List<ReactPackage> getPackages() {
      // Arrays.asList returns a fixed-size list, so a new package goes into this argument list
      // rather than being added afterwards. MainReactPackage comes first and supplies React
      // Native's core modules. The anonymous TurboReactPackage in the middle carries the app's own
      // name-to-module table, and the ModuleRegistryAdapter near the end exposes the packages held
      // by mModuleRegistryProvider.
      return Arrays.<ReactPackage>asList(
        new MainReactPackage(),
          new org.reactnative.camera.RNCameraPackage(),
          new RNDateTimePickerPackage(),
          new LottiePackage(),
          new RNMonthPickerPackage(),
          new BlurViewPackage(),
          new RNAppsFlyerPackage(),
          new TurboReactPackage() {
          // React Native calls this lazily, with a name taken from the info map below, when
          // JavaScript first uses that module. Each call builds a new instance bound to
          // reactContext, and the bridge keeps the returned instance, so a constructor normally
          // runs once per React context rather than once per access.
          @Override
          public NativeModule getModule(String name, ReactApplicationContext reactContext) {
            // A Java switch on a String compares with equals, so a case label must match the
            // requested name exactly, including letter case. For example, "RNSound" reaches
            // RNSoundModule, while "rnsound" falls through to default and throws. The labels are
            // the names JavaScript uses, not the Java class names.
            switch (name) {
              // Each case returns a new module bound to reactContext. Its label must stay
              // identical to the key of a ReactModuleInfo entry below, or React Native never asks
              // for it by that name.
              case "ReactNativeConfig":
                return new ReactNativeConfigModule(reactContext);
                // "RNPruCommonBridge" is the name under which JavaScript reaches
                // RNPruCommonModule. Renaming the Java class changes nothing on the JavaScript
                // side, but renaming this label, or the matching map key, breaks every JavaScript
                // caller.
                case "RNPruCommonBridge":
                  return new RNPruCommonModule(reactContext);
              // The JavaScript name "RNAndroidLocationEnabler" and the class
              // RNAndroidLocationEnablerModule differ only by the Module suffix. The label follows
              // the JavaScript name, and the map key below must match it.
              case "RNAndroidLocationEnabler":
                return new RNAndroidLocationEnablerModule(reactContext);
              // "Orientation" is served by OrientationModule. Like every case here, the instance
              // is created only when the bridge first needs it, because its info entry sets
              // needsEagerInit to false.
              case "Orientation":
                return new OrientationModule(reactContext);
              // Nine FB names share one branch through fall-through, and every one of them ends at
              // the same return. That return passes the exact name on to getFBSDKModules, which
              // has its own switch. A name added to this list must also be added there, or that
              // helper throws.
              case "FBAccessToken":
              case "FBAppEventsLogger":
              case "FBAppLink":
              case "FBGameRequestDialog":
              case "FBGraphRequest":
              case "FBLoginManager":
              case "FBMessageDialog":
              case "FBSettings":
              case "FBShareDialog":
                // The name is passed on unchanged so that getFBSDKModules can choose the concrete
                // class. For example, "FBLoginManager" falls through to this line and comes back
                // as an FBLoginManagerModule built with a newly made FBActivityEventListener.
                return getFBSDKModules(name, reactContext);
              // "TextToSpeech" yields TextToSpeechModule. Its info entry appears near the end of
              // the map, which is harmless because a HashMap ignores insertion order.
              case "TextToSpeech":
                return new TextToSpeechModule(reactContext);
              // "RNDeviceInfo" builds the library class RNDeviceModule. A separate name,
              // "RNDeviceInfoBridge", further down builds the app's own RNDeviceInfoModule, so the
              // two names reach two different classes.
              case "RNDeviceInfo":
                return new RNDeviceModule(reactContext);
              case "RNSensitiveInfo":
                return new RNSensitiveInfoModule(reactContext);
              case "SendSMS":
                return new SendSMSModule(reactContext);
              // Here the JavaScript name differs entirely from the class name. A request for
              // "RNC_AsyncSQLiteDBStorage" produces an AsyncStorageModule, and the info map uses
              // the same key, not the class name.
              case "RNC_AsyncSQLiteDBStorage":
                return new AsyncStorageModule(reactContext);
              case "RNPermissions":
                return new RNPermissionsModule(reactContext);
              case "RNBackgroundTimer":
                return new BackgroundTimerModule(reactContext);
              case "RNAudioRecorderPlayer":
                return new RNAudioRecorderPlayerModule(reactContext);
              case "Email":
                return new EmailModule(reactContext);
              case "RNCNetInfo":
                return new NetInfoModule(reactContext);
              case "RNSound":
                return new RNSoundModule(reactContext);
              case "KCKeepAwake":
                return new KCKeepAwake(reactContext);
              // "Module" is part of the JavaScript-facing name "RNIapModule". The same holds for
              // "ReanimatedModule", "RNVectorIconsModule" and "RNGestureHandlerModule", so those
              // suffixes cannot be dropped from the labels.
              case "RNIapModule":
                return new RNIapModule(reactContext);
              // ImageMarkerManager is returned here as a NativeModule despite its Manager suffix.
              // It is therefore registered as a module and does not appear in createViewManagers.
              case "ImageMarker":
                return new ImageMarkerManager(reactContext);
              case "ReanimatedModule":
                return new ReanimatedModule(reactContext);
              case "RNShare":
                return new RNShareModule(reactContext);
              case "RNCGeolocation":
                return new GeolocationModule(reactContext);
              case "RNDocumentPicker":
                return new DocumentPickerModule(reactContext);
              case "ReactNativeBiometrics":
                return new ReactNativeBiometrics(reactContext);
              case "RNFetchBlob":
                return new RNFetchBlob(reactContext);
              case "RNOpenSettings":
                return new OpenSettings(reactContext);
              case "FingerprintAuth":
                return new FingerprintAuthModule(reactContext);
              case "ReactNativeExceptionHandler":
                return new ReactNativeExceptionHandlerModule(reactContext);
              case "RNVectorIconsModule":
                return new VectorIconsModule(reactContext);
              case "RNGoogleSignin":
                return new RNGoogleSigninModule(reactContext);
              case "RNFSManager":
                return new RNFSManager(reactContext);
              // ContactsManager, like RNFSManager above, is handed out as a native module, here
              // under the name "Contacts".
              case "Contacts":
                return new ContactsManager(reactContext);
              case "LocationModule":
                return new LocationModule(reactContext);
              // This module name starts with a lower-case letter and reads like a method name. It
              // still has to match the "getRotationMatrix" key exactly, and it builds
              // RotationMatrix from the app's nativemodule package.
              case "getRotationMatrix":
                return new RotationMatrix(reactContext);
              // The class NotificationModules, in the plural, answers to the singular name
              // "NotificationModule". A search by name in either direction needs to allow for the
              // extra letter.
              case "NotificationModule":
                return new NotificationModules(reactContext);
              case "RingToneModule":
                return new RingToneModule(reactContext);
              case "ReactNativeHeading":
                return new ReactNativeHeadingModule(reactContext);
              // "ImageResizerAndroid" builds ImageResizerModule. The Android suffix belongs to the
              // JavaScript name only.
              case "ImageResizerAndroid":
                return new ImageResizerModule(reactContext);
              case "RNFileViewer":
                return new RNFileViewerModule(reactContext);
              case "RNFusedLocation":
                return new RNFusedLocationModule(reactContext);
              case "SplashScreen":
                return new SplashScreenModule(reactContext);
              // JavaScript must request "RNChatbotBridgeExample" to get RNChatbotAuthModule. The
              // label and the class share no stem, so a search by class name finds this mapping
              // only through the import and the info map's class-name string.
              case "RNChatbotBridgeExample":
                return new RNChatbotAuthModule(reactContext);
              // Starting here, modules from the app's library.babylon packages are registered
              // under names ending in Bridge, down to "RNBabylonCommonBridge". BabylonCoreSDK
              // itself is initialized separately, in onCreate.
              case "RNBabylonChatBridge":
                return new RNBabylonChatModule(reactContext);
              case "RNClinicalRecordsBridge":
                return new RNClinicalRecordsModule(reactContext);
              case "RNHealthCheckBridge":
                return new HealthCheckModule(reactContext);
              case "RNBabylonCommonBridge":
                return new RNBabylonCommonModule(reactContext);
              // "RNMeltaTec" builds RNMeltaTecModule from its library package. It uses the same
              // flags as every other entry in the info map.
              case "RNMeltaTec":
                return new RNMeltaTecModule(reactContext);
              // This is the module half of the web view. Its view half, RNCWebViewManager, is
              // registered in createViewManagers, so moving or removing one means checking the
              // other.
              case "RNCWebView":
                return new RNCWebViewModule(reactContext);
              // "FasspayNative" builds FasspayModule, and "ConfigurationModule" below builds
              // ConfigurationModule. Both classes come from the app's wallet package.
              case "FasspayNative":
                return new FasspayModule(reactContext);
              case "ConfigurationModule":
                return new ConfigurationModule(reactContext);

              // This is the module side of the maduramodule package. VideoCallViewManager from the
              // same package is registered first among the view managers.
              case "QuadevelMadura":
                return new QuadevelMaduraModule(reactContext);
              // RCTNodeMediaClient is paired with NodePlayerViewManager and NodeCameraViewManager
              // from the same library, both added in createViewManagers.
              case "NodeMediaClient":
                return new RCTNodeMediaClient(reactContext);
              case "RNViewShot":
                return new RNViewShotModule(reactContext);
              // RNCardViewModule is paired with RNCardViewManager, which is added in
              // createViewManagers under the view manager's own component name.
              case "RNCardView":
                return new RNCardViewModule(reactContext);
              // This module is paired with three view managers in createViewManagers:
              // CustomTwilioVideoViewManager, TwilioRemotePreviewManager and
              // TwilioVideoPreviewManager.
              case "CustomTwilioVideoViewModule":
                return new CustomTwilioVideoViewModule(reactContext);
              case "RNPushNotification":
                return new RNPushNotification(reactContext);
              // "RNDeviceInfoBridge" and "RNDeviceInfo" differ only by a suffix yet build
              // different classes. A mistyped name can therefore reach the wrong module instead of
              // throwing.
              case "RNDeviceInfoBridge":
                return new RNDeviceInfoModule(reactContext);
              case "RNBluetoothGattServer":
                return new GattServerModule(reactContext);
              case "RNDevicePermissionBridge":
                return new DevicePermissionModule(reactContext);
              // RNDigitalTwinModule is paired with RNDigitalTwinViewManager, which is registered
              // among the view managers.
              case "RNDigitalTwinBridge":
                return new RNDigitalTwinModule(reactContext);
              case "RNGoogleFit":
                return new GoogleFitModule(reactContext);
              // AirMapModule is the module counterpart of the ten AirMap view managers added in
              // createViewManagers.
              case "AirMapModule":
                return new AirMapModule(reactContext);
              // This is the only constructor in this switch that takes a second argument, here
              // false.
              case "JailMonkey":
                return new JailMonkeyModule(reactContext, false);
              // RNGestureHandlerModule is paired with RNGestureHandlerRootViewManager and
              // RNGestureHandlerButtonViewManager in createViewManagers.
              case "RNGestureHandlerModule":
                return new RNGestureHandlerModule(reactContext);
              // Reached for any name that has no case. The message includes the name, for example
              // "Could not find module RNSounds", which points to a mismatch between JavaScript,
              // this switch and the info map.
              default:
                throw new IllegalArgumentException("Could not find module " + name);
            }
          }

          // Builds a new list of new manager instances on every call. Unlike modules, these are
          // not looked up by name one at a time: every manager listed here is constructed whenever
          // the package is asked for its view managers. Each manager's component name comes from
          // the manager class, not from this method.
          @Override
          public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
            List<ViewManager> viewManagers = new ArrayList<>();
            // VideoCallViewManager, RNCWebViewManager and CustomSurfaceViewManager take no
            // constructor arguments. Managers further down that need reactContext receive it from
            // this method's parameter.
            viewManagers.add(new VideoCallViewManager());
            viewManagers.add(new RNCWebViewManager());
            viewManagers.add(new CustomSurfaceViewManager());
            viewManagers.add(new NodePlayerViewManager());
            viewManagers.add(new NodeCameraViewManager());
            // RSSignatureCaptureViewManager and RCTPdfManager both take reactContext in their
            // constructors, so they are bound to the React context this list is built for.
            viewManagers.add(new RSSignatureCaptureViewManager(reactContext));
            viewManagers.add(new RCTPdfManager(reactContext));
            viewManagers.add(new RNCardViewManager());
            viewManagers.add(new SafeAreaProviderManager(reactContext));
            viewManagers.add(new SafeAreaViewManager());
            // This is the only manager built around a config object. A new
            // DefaultReactExoplayerConfig is created from reactContext each time this list is
            // built.
            viewManagers.add(new ReactExoplayerViewManager(new DefaultReactExoplayerConfig(reactContext)));
            viewManagers.add(new ReactSliderManager());
            viewManagers.add(new CustomTwilioVideoViewManager());
            viewManagers.add(new TwilioRemotePreviewManager());
            viewManagers.add(new TwilioVideoPreviewManager());
            viewManagers.add(new RNDigitalTwinViewManager());
            // The ten AirMap managers are registered as a block. The callout and marker managers
            // take no arguments, and the other eight are built with reactContext.
            viewManagers.add(new AirMapCalloutManager());
            viewManagers.add(new AirMapMarkerManager());
            viewManagers.add(new AirMapPolylineManager(reactContext));
            viewManagers.add(new AirMapPolygonManager(reactContext));
            viewManagers.add(new AirMapCircleManager(reactContext));
            viewManagers.add(new AirMapManager(reactContext));
            viewManagers.add(new AirMapLiteManager(reactContext));
            viewManagers.add(new AirMapUrlTileManager(reactContext));
            viewManagers.add(new AirMapLocalTileManager(reactContext));
            viewManagers.add(new AirMapOverlayManager(reactContext));
            viewManagers.add(new DatePickerManager());
            // FBLoginButtonManager needs reactContext, while the send and share button managers do
            // not. These are view managers, separate from the FB modules built in getFBSDKModules.
            viewManagers.add(new FBLoginButtonManager(reactContext));
            viewManagers.add(new FBSendButtonManager());
            viewManagers.add(new FBShareButtonManager());
            viewManagers.add(new LinearGradientManager());
            viewManagers.add(new RNGestureHandlerRootViewManager());
            viewManagers.add(new RNGestureHandlerButtonViewManager());
            // The three ART renderable managers come from static factory methods instead of
            // constructors, each returning the manager for one node kind: group, shape or text.
            // ARTSurfaceViewManager is constructed normally below.
            viewManagers.add(ARTRenderableViewManager.createARTGroupViewManager());
            viewManagers.add(ARTRenderableViewManager.createARTShapeViewManager());
            viewManagers.add(ARTRenderableViewManager.createARTTextViewManager());
            viewManagers.add(new ARTSurfaceViewManager());
            return viewManagers;
          }
          // Tells React Native which names this package can serve, without creating any module.
          // The bridge drives its later getModule calls from these keys, so a switch case with no
          // entry here is never requested, and an entry with no case throws from the default
          // branch. The 72 keys here and the 72 case labels above match one to one.
          @Override
          public ReactModuleInfoProvider getReactModuleInfoProvider() {
            // The lambda implements ReactModuleInfoProvider's single method. Each call builds a
            // new HashMap, so callers do not share one map.
            return () -> {
              // HashMap iteration order is unspecified, so the order of the put calls below does
              // not decide the order in which modules are registered or created.
              final Map<String, ReactModuleInfo> reactModuleInfoMap = new HashMap<>();
              // Every entry uses the same five flags. canOverrideExistingModule false makes
              // another package that registers the same name a conflict, not a replacement.
              // needsEagerInit false builds the module only on first use. hasConstants true makes
              // the bridge ask the module for constants. isCxxModule and isTurboModule false keep
              // it on the Java bridge path. The map key and the first constructor argument must be
              // the same string.
              reactModuleInfoMap.put(
                      "RNDeviceInfo",
                      new ReactModuleInfo(
                              "RNDeviceInfo",
                              "com.learnium.RNDeviceInfo.RNDeviceModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              // The entries do not follow the switch order, and they need not. What matters is
              // that "SendSMS" is the same string as the case label that builds SendSMSModule.
              reactModuleInfoMap.put(
                      "SendSMS",
                      new ReactModuleInfo(
                              "SendSMS",
                              "com.tkporter.sendsms.SendSMSModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule

                      ));
              // The second argument is the fully qualified class name as a plain string. The
              // compiler does not check it, so a class moved to another package leaves this string
              // out of date unless it is edited by hand.
              reactModuleInfoMap.put(
                      "RNAudioRecorderPlayer",
                      new ReactModuleInfo(
                              "RNAudioRecorderPlayer",
                              "com.dooboolab.RNAudioRecorderPlayerModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule

                      ));
              reactModuleInfoMap.put(
                      "Email",
                      new ReactModuleInfo(
                              "Email",
                              "com.facebook.react.modules.email.EmailModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNAndroidLocationEnabler",
                      new ReactModuleInfo(
                              "RNAndroidLocationEnabler",
                              "com.heanoria.library.reactnative.locationenabler.RNAndroidLocationEnablerModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "ReanimatedModule",
                      new ReactModuleInfo(
                              "ReanimatedModule",
                              "com.swmansion.reanimated.ReanimatedModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule

                      ));
              // The key is the JavaScript name, "RNC_AsyncSQLiteDBStorage", while the class-name
              // string names AsyncStorageModule. A lookup by key never goes through the class
              // name.
              reactModuleInfoMap.put(
                      "RNC_AsyncSQLiteDBStorage",
                      new ReactModuleInfo(
                              "RNC_AsyncSQLiteDBStorage",
                              "com.reactnativecommunity.asyncstorage.AsyncStorageModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNCNetInfo",
                      new ReactModuleInfo(
                              "RNCNetInfo",
                              "com.reactnativecommunity.netinfo.NetInfoModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNSound",
                      new ReactModuleInfo(
                              "RNSound",
                              "com.zmxv.RNSound.RNSoundModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "KCKeepAwake",
                      new ReactModuleInfo(
                              "KCKeepAwake",
                              "com.corbt.keepawake.KCKeepAwake",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNIapModule",
                      new ReactModuleInfo(
                              "RNIapModule",
                              "com.dooboolab.RNIap.RNIapModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              // The class-name string names ImageMarkerManager, matching what the switch returns
              // as a module for "ImageMarker".
              reactModuleInfoMap.put(
                      "ImageMarker",
                      new ReactModuleInfo(
                              "ImageMarker",
                              "com.jimmydaddy.imagemarker.ImageMarkerManager",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNShare",
                      new ReactModuleInfo(
                              "RNShare",
                              "cl.json.RNShareModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNCGeolocation",
                      new ReactModuleInfo(
                              "RNCGeolocation",
                              "com.reactnativecommunity.geolocation.GeolocationModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNDocumentPicker",
                      new ReactModuleInfo(
                              "RNDocumentPicker",
                              "io.github.elyx0.reactnativedocumentpicker.DocumentPickerModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNPermissions",
                      new ReactModuleInfo(
                              "RNPermissions",
                              "com.zoontek.rnpermissions.RNPermissionsModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNSensitiveInfo",
                      new ReactModuleInfo(
                              "RNSensitiveInfo",
                              "br.com.classapp.RNSensitiveInfo.RNSensitiveInfoModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "ReactNativeBiometrics",
                      new ReactModuleInfo(
                              "ReactNativeBiometrics",
                              "com.rnbiometrics.ReactNativeBiometrics",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "ReactNativeConfig",
                      new ReactModuleInfo(
                              "ReactNativeConfig",
                              "com.lugg.ReactNativeConfig.ReactNativeConfigModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNFetchBlob",
                      new ReactModuleInfo(
                              "RNFetchBlob",
                              "com.RNFetchBlob.RNFetchBlob",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              // The class-name string points into the app's prucommonmodule package. If
              // RNPruCommonModule moves, this string, the import and the case all need to follow.
              reactModuleInfoMap.put(
                      "RNPruCommonBridge",
                      new ReactModuleInfo(
                              "RNPruCommonBridge",
                              "com.galnotia.pulse.nativemodule.prucommonmodule.RNPruCommonModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNOpenSettings",
                      new ReactModuleInfo(
                              "RNOpenSettings",
                              "com.opensettings.OpenSettings",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "FingerprintAuth",
                      new ReactModuleInfo(
                              "FingerprintAuth",
                              "com.rnfingerprint.FingerprintAuthModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "ReactNativeExceptionHandler",
                      new ReactModuleInfo(
                              "ReactNativeExceptionHandler",
                              "com.masteratul.exceptionhandler.ReactNativeExceptionHandlerModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNVectorIconsModule",
                      new ReactModuleInfo(
                              "RNVectorIconsModule",
                              "com.oblador.vectoricons.VectorIconsModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNGoogleSignin",
                      new ReactModuleInfo(
                              "RNGoogleSignin",
                              "co.apptailor.googlesignin.RNGoogleSigninModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNFSManager",
                      new ReactModuleInfo(
                              "RNFSManager",
                              "com.rnfs.RNFSManager",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "Contacts",
                      new ReactModuleInfo(
                              "Contacts",
                              "com.rt2zz.reactnativecontacts.ContactsManager",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "LocationModule",
                      new ReactModuleInfo(
                              "LocationModule",
                              "com.galnotia.pulse.nativemodule.locationModule.LocationModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              // The class-name string ends in RotationMatrix inside a package segment named
              // RotationMatrixModule, the same path as the import used by the "getRotationMatrix"
              // case.
              reactModuleInfoMap.put(
                      "getRotationMatrix",
                      new ReactModuleInfo(
                              "getRotationMatrix",
                              "com.galnotia.pulse.nativemodule.RotationMatrixModule.RotationMatrix",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "Orientation",
                      new ReactModuleInfo(
                              "Orientation",
                              "com.github.yamill.orientation.OrientationModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              // The class-name string names NotificationModules, in the plural, under the singular
              // key used by JavaScript and the switch.
              reactModuleInfoMap.put(
                      "NotificationModule",
                      new ReactModuleInfo(
                              "NotificationModule",
                              "com.galnotia.pulse.nativemodule.NotificationModule.NotificationModules",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RingToneModule",
                      new ReactModuleInfo(
                              "RingToneModule",
                              "com.galnotia.pulse.nativemodule.RingToneModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "ReactNativeHeading",
                      new ReactModuleInfo(
                              "ReactNativeHeading",
                              "com.solriza.reactnativeheading.ReactNativeHeadingModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNBackgroundTimer",
                      new ReactModuleInfo(
                              "RNBackgroundTimer",
                              "com.ocetnik.timer.BackgroundTimerModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "ImageResizerAndroid",
                      new ReactModuleInfo(
                              "ImageResizerAndroid",
                              "fr.bamlab.rnimageresizer.ImageResizerModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNFileViewer",
                      new ReactModuleInfo(
                              "RNFileViewer",
                              "com.vinzscam.reactnativefileviewer.RNFileViewerModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNFusedLocation",
                      new ReactModuleInfo(
                              "RNFusedLocation",
                              "com.agontuk.RNFusedLocation.RNFusedLocationModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "SplashScreen",
                      new ReactModuleInfo(
                              "SplashScreen",
                              "org.devio.rn.splashscreen.SplashScreenModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              // The key "RNChatbotBridgeExample" pairs with the class-name string for
              // RNChatbotAuthModule, matching the case that builds that class.
              reactModuleInfoMap.put(
                      "RNChatbotBridgeExample",
                      new ReactModuleInfo(
                              "RNChatbotBridgeExample",
                              "com.galnotia.pulse.library.babylon.auth.RNChatbotAuthModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNBabylonChatBridge",
                      new ReactModuleInfo(
                              "RNBabylonChatBridge",
                              "com.galnotia.pulse.library.babylon.chat.RNBabylonChatModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNClinicalRecordsBridge",
                      new ReactModuleInfo(
                              "RNClinicalRecordsBridge",
                              "com.galnotia.pulse.library.babylon.clinicalrecords.RNClinicalRecordsModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNHealthCheckBridge",
                      new ReactModuleInfo(
                              "RNHealthCheckBridge",
                              "com.galnotia.pulse.library.babylon.healthcheck.HealthCheckModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNBabylonCommonBridge",
                      new ReactModuleInfo(
                              "RNBabylonCommonBridge",
                              "com.galnotia.pulse.library.babylon.babyloncommon.RNBabylonCommonModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNMeltaTec",
                      new ReactModuleInfo(
                              "RNMeltaTec",
                              "com.meltatec.reactnative.RNMeltaTecModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              // "TextToSpeech" is registered near the end of the map but handled early in the
              // switch. Only the key string links the two.
              reactModuleInfoMap.put(
                      "TextToSpeech",
                      new ReactModuleInfo(
                              "TextToSpeech",
                              "net.no_mad.tts.TextToSpeechModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNCWebView",
                      new ReactModuleInfo(
                              "RNCWebView",
                              "com.reactnativecommunity.webview.RNCWebViewModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "FasspayNative",
                      new ReactModuleInfo(
                              "FasspayNative",
                              "com.galnotia.pulse.wallet.FasspayModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "ConfigurationModule",
                      new ReactModuleInfo(
                              "ConfigurationModule",
                              "com.galnotia.pulse.wallet.ConfigurationModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "QuadevelMadura",
                      new ReactModuleInfo(
                              "QuadevelMadura",
                              "com.galnotia.pulse.nativemodule.maduramodule.QuadevelMaduraModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              // The class-name string names RCTNodeMediaClient in its library package, the class
              // the "NodeMediaClient" case builds.
              reactModuleInfoMap.put(
                      "NodeMediaClient",
                      new ReactModuleInfo(
                              "NodeMediaClient",
                              "cn.nodemedia.react_native_nodemediaclient.RCTNodeMediaClient",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNViewShot",
                      new ReactModuleInfo(
                              "RNViewShot",
                              "fr.greweb.reactnativeviewshot.RNViewShotModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNCardView",
                      new ReactModuleInfo(
                              "RNCardView",
                              "com.kishanjvaghela.cardview.RNCardViewModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "CustomTwilioVideoViewModule",
                      new ReactModuleInfo(
                              "CustomTwilioVideoViewModule",
                              "com.twiliorn.library.CustomTwilioVideoViewModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNPushNotification",
                      new ReactModuleInfo(
                              "RNPushNotification",
                              "com.dieam.reactnativepushnotification.modules.RNPushNotification",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              // This entry and "RNDeviceInfo" at the top of the map name two different classes.
              // Keeping both keys distinct is what lets both modules coexist.
              reactModuleInfoMap.put(
                      "RNDeviceInfoBridge",
                      new ReactModuleInfo(
                              "RNDeviceInfoBridge",
                              "com.galnotia.pulse.nativemodule.deviceinfomodule.RNDeviceInfoModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNBluetoothGattServer",
                      new ReactModuleInfo(
                              "RNBluetoothGattServer",
                              " com.galnotia.pulse.nativemodule.bluetooth.GattServerModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNDevicePermissionBridge",
                      new ReactModuleInfo(
                              "RNDevicePermissionBridge",
                              "com.galnotia.pulse.nativemodule.devicePermission.DevicePermissionModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNDigitalTwinBridge",
                      new ReactModuleInfo(
                              "RNDigitalTwinBridge",
                              "com.galnotia.pulse.library.babylon.digitaltwin.RNDigitalTwinModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNGoogleFit",
                      new ReactModuleInfo(
                              "RNGoogleFit",
                              "com.reactnative.googlefit.GoogleFitModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              // AirMapModule follows the same flag pattern. Its view managers are not listed here,
              // because view managers come from createViewManagers and not from this map.
              reactModuleInfoMap.put(
                      "AirMapModule",
                      new ReactModuleInfo(
                              "AirMapModule",
                              "com.airbnb.android.react.maps.AirMapModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              // The map records only the name and flags. The extra false constructor argument for
              // JailMonkeyModule is supplied in the switch, not here.
              reactModuleInfoMap.put(
                      "JailMonkey",
                      new ReactModuleInfo(
                              "JailMonkey",
                              "com.gantix.JailMonkey.JailMonkeyModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "RNGestureHandlerModule",
                      new ReactModuleInfo(
                              "RNGestureHandlerModule",
                              "com.swmansion.gesturehandler.react.RNGestureHandlerModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              // The nine FB keys appear three times: here, in the fall-through labels of
              // getModule, and in getFBSDKModules. Adding a tenth FB module therefore takes edits
              // in all three places.
              reactModuleInfoMap.put(
                      "FBAccessToken",
                      new ReactModuleInfo(
                              "FBAccessToken",
                              "com.facebook.reactnative.androidsdk.FBAccessTokenModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "FBAppEventsLogger",
                      new ReactModuleInfo(
                              "FBAppEventsLogger",
                              "com.facebook.reactnative.androidsdk.FBAppEventsLoggerModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "FBAppLink",
                      new ReactModuleInfo(
                              "FBAppLink",
                              "com.facebook.reactnative.androidsdk.FBAppLinkModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "FBGameRequestDialog",
                      new ReactModuleInfo(
                              "FBGameRequestDialog",
                              "com.facebook.reactnative.androidsdk.FBGameRequestDialogModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "FBGraphRequest",
                      new ReactModuleInfo(
                              "FBGraphRequest",
                              "com.facebook.reactnative.androidsdk.FBGraphRequestModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "FBLoginManager",
                      new ReactModuleInfo(
                              "FBLoginManager",
                              "com.facebook.reactnative.androidsdk.FBLoginManagerModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "FBMessageDialog",
                      new ReactModuleInfo(
                              "FBMessageDialog",
                              "com.facebook.reactnative.androidsdk.FBMessageDialogModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "FBSettings",
                      new ReactModuleInfo(
                              "FBSettings",
                              "com.facebook.reactnative.androidsdk.FBSettingsModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              reactModuleInfoMap.put(
                      "FBShareDialog",
                      new ReactModuleInfo(
                              "FBShareDialog",
                              "com.facebook.reactnative.androidsdk.FBShareDialogModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              // The finished map is returned to React Native, which reads it to learn the 72 names
              // this package serves.
              return reactModuleInfoMap;
            };
          }
        }
        , new c_2(), new q_2(), new f_2(), new j_2(), new p_2(),
        new ModuleRegistryAdapter(mModuleRegistryProvider),
        new FastImageViewPackage(),
        new SvgPackage(),
        new SketchCanvasPackage(),
        new PickerPackage(),
        new OTPackage(),
        new in.sriraman.sharedpreferences.c_2()
      );
    }

    // Names the JavaScript entry module, "index", which a development server would be asked to
    // bundle. With developer support off, the packaged bundle is loaded instead.
    @Override
    protected String getJSMainModuleName() {
      return "index";
    }
  };

  /**
   * Returns the one host created during field initialization every time, so onCreate and every
   * React Native activity share the same ReactInstanceManager.
   */
  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  /**
   * The order here matters: native library loading comes first, then creation of the React
   * instance manager, then SDK and Firebase setup.
   */
  @Override
  public void onCreate() {
    // super.onCreate runs first so the Application base class finishes its own setup before
    // anything below builds on it.
    super.onCreate();
    // React Native's native libraries are loaded through SoLoader, so this call must come before
    // the instance manager is created on the next line. The false argument is the native
    // exopackage flag.
    SoLoader.init(this, false);
    // The argument getReactInstanceManager creates the ReactInstanceManager on its first call,
    // which is when getPackages runs and the package list is collected. This line therefore moves
    // that work into onCreate, after SoLoader is ready.
    initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
    // Called after the React instance manager exists and before the Firebase calls. It receives
    // this context, the babylon_identifier string resource, APP_IDENTIFIER and the en-GB tag.
    BabylonCoreSDK.init(this, getString(R.string.babylon_identifier), APP_IDENTIFIER, BABYLON_DEFAULT_UK_ENGLISH);
    // Sets Crashlytics collection to enabled explicitly, on the singleton that getInstance
    // returns, at every start of the process.
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    // Asking for the FirebaseAnalytics singleton here creates it at startup. The returned object
    // is not kept, because later callers of getInstance get the same instance.
    FirebaseAnalytics.getInstance(this);
  }

  /**
   * A second-level dispatch for the nine FB names that getModule forwards. A listener is built on
   * every call, so asking for "FBLoginManager" and then "FBShareDialog" yields two modules holding
   * two different FBActivityEventListener instances.
   */
  private NativeModule getFBSDKModules(String name, ReactApplicationContext reactContext) {

    // Created before the switch, so it exists whichever branch runs. Four of the nine branches
    // pass it to a constructor: game request dialog, login manager, message dialog and share
    // dialog.
    FBActivityEventListener fbActivityEventListener = new FBActivityEventListener();
    switch (name) {
      case "FBAccessToken":
        return new FBAccessTokenModule(reactContext);
      case "FBAppEventsLogger":
        return new FBAppEventsLoggerModule(reactContext);
      case "FBAppLink":
        return new FBAppLinkModule(reactContext);
      case "FBGameRequestDialog":
        // The dialog and login modules take the listener along with reactContext, while the access
        // token, app events, app link and graph request modules take only the context.
        return new FBGameRequestDialogModule(reactContext, fbActivityEventListener);
      case "FBGraphRequest":
        return new FBGraphRequestModule(reactContext);
      case "FBLoginManager":
        return new FBLoginManagerModule(reactContext, fbActivityEventListener);
      case "FBMessageDialog":
        return new FBMessageDialogModule(reactContext, fbActivityEventListener);
      case "FBSettings":
        // FBSettingsModule is the only module in this switch built with no arguments at all, not
        // even reactContext.
        return new FBSettingsModule();
      case "FBShareDialog":
        return new FBShareDialogModule(reactContext, fbActivityEventListener);
      // Reached only if getModule forwards a name that has no case here. That happens only if the
      // fall-through labels there and these cases stop listing the same nine names, and the
      // IllegalArgumentException then names the module.
      default:
        throw new IllegalArgumentException("Could not find module " + name);
    }
  }
}
