/*
 * Builds the native side of a React Native app: getPackages returns the ReactPackage objects whose
 * native modules and view managers JavaScript can reach, and two static start-up hooks bring up
 * native loading, Expo lifecycle listeners, Firebase and the mPaaS mini-program framework. Most
 * hand-wired modules are served lazily by one anonymous TurboReactPackage. Its getModule switch
 * builds a module from a JavaScript name, and its module info map lists the same names with class
 * names and flags. startAttachBaseContext gives QuinoxlessFramework.setup a callback that installs
 * providers and plugins, while start calls QuinoxlessFramework.init through initMini after
 * SoLoader and Firebase.
 */
package com.galnotia.pulse.main;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import br.com.classapp.RNSensitiveInfo.RNSensitiveInfoModule;

import cl.json.RNShareModule;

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
import com.alipay.mobile.framework.quinoxless.IInitCallback;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.provider.H5NebulaFileProvider;
import com.alipay.mobile.nebula.provider.TinyOptionMenuViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.appsflyer.reactnative.RNAppsFlyerPackage;
import com.brentvatne.react.ReactVideoViewManager;
import com.cmcewen.blurview.BlurViewPackage;
import com.corbt.keepawake.KCKeepAwake;
import com.dieam.reactnativepushnotification.modules.RNPushNotification;
import com.dooboolab.RNAudioRecorderPlayerModule;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactInstanceManager;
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
import com.faizal.OtpVerify.OtpVerifyPackage;
import com.gantix.JailMonkey.JailMonkeyModule;
import com.github.yamill.orientation.OrientationModule;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gusparis.monthpicker.RNMonthPickerPackage;
import com.heanoria.library.reactnative.locationenabler.RNAndroidLocationEnablerModule;
import com.henninghall.date_picker.DatePickerManager;
import com.horcrux.svg.SvgPackage;
import com.imagepicker.ImagePickerPackage;
import com.jimmydaddy.imagemarker.ImageMarkerManager;
import com.solriza.reactnativeheading.ReactNativeHeadingModule;
import com.kishanjvaghela.cardview.RNCardViewManager;
import com.kishanjvaghela.cardview.RNCardViewModule;
import com.learnium.RNDeviceInfo.RNDeviceModule;
import com.lugg.ReactNativeConfig.ReactNativeConfigModule;
import com.masteratul.exceptionhandler.ReactNativeExceptionHandlerModule;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.adapter.api.MPEmbedViewHelper;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MPTinyHelper;
import com.mpaas.tinyappcommonres.TinyAppCenterPresetProvider;
import com.neo.common.nativelib.minimodules.api.MyJSApiPlugin;
import com.neo.common.nativelib.minimodules.impl.H5ViewProviderImpl;
import com.neo.common.nativelib.minimodules.pdf.CustomPDFView;
import com.neo.common.nativelib.minimodules.pdf.H5NebulaFileProviderImpl;
import com.neo.common.nativelib.minimodules.view.TinyOptionMenuView;
import com.neo.common.nativelib.minimodules.view.TinyStartupLoadingView;
import com.neo.common.nativelib.minimodules.webview.CustomWebView;
import com.neo.common.nativelib.nativemodule.theme.RNThemeModule;
import com.neo.common.nativelib.nativemodule.tinyModule.TinyProgramModule;
import com.neo.common.nativelib.nativemodule.toastModule.ToastModule;
import com.lannodex.LannoDexPackage;
import com.galnotia.pulse.library.babylon.auth.RNChatbotAuthModule;
import com.galnotia.pulse.library.babylon.babyloncommon.RNBabylonCommonModule;
import com.galnotia.pulse.library.babylon.chat.RNBabylonChatModule;
import com.meltatec.reactnative.RNMeltaTecModule;
import com.oblador.vectoricons.VectorIconsModule;
import com.ocetnik.timer.BackgroundTimerModule;
import com.opentokreactnative.OTPackage;
import com.proyecto26.inappbrowser.RNInAppBrowserPackage;
import com.galnotia.pulse.R;
import com.galnotia.pulse.main.nativemodule.PictureInPicture.RNAndroidPipPackage;
import com.galnotia.pulse.main.nativemodule.RingToneModule;
import com.galnotia.pulse.main.nativemodule.RotationMatrixModule.RotationMatrix;
import com.galnotia.pulse.main.nativemodule.bluetooth.GattServerModule;
import com.galnotia.pulse.library.babylon.clinicalrecords.RNClinicalRecordsModule;
import com.galnotia.pulse.library.babylon.digitaltwin.RNDigitalTwinModule;
import com.galnotia.pulse.library.babylon.digitaltwin.RNDigitalTwinViewManager;
import com.galnotia.pulse.library.babylon.healthcheck.HealthCheckModule;
import com.galnotia.pulse.main.nativemodule.customsurfacemodule.CustomSurfaceViewManager;
import com.galnotia.pulse.main.nativemodule.deviceinfomodule.RNDeviceInfoModule;
import com.galnotia.pulse.main.nativemodule.faceDetection.FaceDetectionModule;
import com.galnotia.pulse.main.nativemodule.locationModule.LocationModule;
import com.galnotia.pulse.main.nativemodule.maduramodule.QuadevelMaduraModule;
import com.galnotia.pulse.main.nativemodule.maduramodule.VideoCallViewManager;
import com.galnotia.pulse.main.nativemodule.prucommonmodule.RNPruCommonModule;
import com.galnotia.pulse.main.twilioLive.TwilioLivePackage;
import com.galnotia.pulse.main.wallet.ConfigurationModule;
import com.galnotia.pulse.main.wallet.FasspayModule;
import com.galnotia.pulse.nativemodule.NotificationModule.NotificationModules;
import com.galnotia.pulse.nativemodule.common.CommonModule;
import com.galnotia.pulse.nativemodule.devicePermission.DevicePermissionModule;
import com.galnotia.pulse.security.RNSecurityModule;
import com.reactcommunity.rndatetimepicker.RNDateTimePickerPackage;
import com.reactnative.googlefit.GoogleFitModule;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnativecommunity.art.ARTRenderableViewManager;
import com.reactnativecommunity.art.ARTSurfaceViewManager;
import com.reactnativecommunity.asyncstorage.AsyncStorageModule;
import com.reactnativecommunity.clipboard.ClipboardPackage;
import com.reactnativecommunity.geolocation.GeolocationModule;
import com.reactnativecommunity.netinfo.NetInfoModule;
import com.reactnativecommunity.picker.RNCPickerPackage;
import com.reactnativecommunity.slider.ReactSliderManager;
import com.reactnativecommunity.webview.RNCWebViewManager;
import com.reactnativecommunity.webview.RNCWebViewModule;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.reactnativegooglesignin.RNGoogleSigninModule;
import com.reactnativepagerview.PagerViewPackage;
import com.rnbiometrics.ReactNativeBiometrics;
import com.rnfingerprint.FingerprintAuthModule;
import com.rnfs.RNFSManager;
import com.rssignaturecapture.RSSignatureCaptureViewManager;
import com.rt2zz.reactnativecontacts.ContactsManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerButtonViewManager;
import com.swmansion.gesturehandler.react.RNGestureHandlerModule;
import com.swmansion.gesturehandler.react.RNGestureHandlerRootViewManager;
import com.swmansion.reanimated.ReanimatedModule;
import com.swmansion.rnscreens.RNScreensPackage;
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
import com.zoontek.rnlocalize.RNLocalizePackage;
import com.zoontek.rnpermissions.RNPermissionsModule;

import expo.modules.ApplicationLifecycleDispatcher;
import expo.modules.ExpoModulesPackage;

import fr.bamlab.rnimageresizer.ImageResizerModule;
import fr.greweb.reactnativeviewshot.RNViewShotModule;

import in.sriraman.sharedpreferences.RNSharedPreferencesReactPackage;

import io.github.elyx0.reactnativedocumentpicker.DocumentPickerModule;
import io.invertase.firebase.analytics.ReactNativeFirebaseAnalyticsPackage;
import io.invertase.firebase.app.ReactNativeFirebaseAppPackage;
import io.invertase.firebase.crashlytics.ReactNativeFirebaseCrashlyticsPackage;
import io.invertase.firebase.dynamiclinks.ReactNativeFirebaseDynamicLinksPackage;
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.no_mad.tts.TextToSpeechModule;

import org.devio.rn.splashscreen.SplashScreenModule;
import org.reactnative.camera.RNCameraPackage;
import org.wonday.pdf.RCTPdfManager;

public class MainApplication  {


  private static final String APP_IDENTIFIER = "exampleapp";


  /**
   * Builds one Facebook SDK bridge module for a JavaScript module name. As a private method, it is
   * reached only from the getModule switch below, for the nine FB names. A new
   * FBActivityEventListener is made on every call and handed to the four modules whose
   * constructors take it. Because each module name is requested in its own call, FBLoginManager
   * and FBShareDialog end up with separate listeners. For example, name FBMessageDialog yields new
   * FBMessageDialogModule(context, listener), built around the listener made in that same call.
   */
  private static NativeModule getFBSDKModules(String name, ReactApplicationContext reactContext) {
    // FBSDK modules don't have to be shared.
    FBActivityEventListener activityEventListener = new FBActivityEventListener();
    // The names in this switch must match the cases getModule forwards here and the FB keys in the
    // module info map. A name added in only one of those places either reaches the default below
    // or is never requested at all.
    switch(name) {
      case "FBLoginManager":
        return new FBLoginManagerModule(reactContext, activityEventListener);
      case "FBSettings":
        // FBSettingsModule takes neither the context nor the listener, so for this name the
        // listener made above is dropped unused once the method returns.
        return new FBSettingsModule();
      case "FBAppEventsLogger":
        return new FBAppEventsLoggerModule(reactContext);
      case "FBAccessToken":
        return new FBAccessTokenModule(reactContext);
      case "FBGraphRequest":
        return new FBGraphRequestModule(reactContext);
      case "FBGameRequestDialog":
        return new FBGameRequestDialogModule(reactContext, activityEventListener);
      case "FBAppLink":
        return new FBAppLinkModule(reactContext);
      case "FBMessageDialog":
        return new FBMessageDialogModule(reactContext, activityEventListener);
      case "FBShareDialog":
        return new FBShareDialogModule(reactContext, activityEventListener);
      default:
        // Reached only if getModule forwards a name this switch lacks. For example, a forwarded
        // name FBLoginButton would throw IllegalArgumentException with the message Could not find
        // module FBLoginButton while the module is being created.
        throw new IllegalArgumentException("Could not find module " + name);
    }
  }

  /**
   * Returns every ReactPackage handed to the React instance. Each call builds new package objects
   * rather than reusing earlier ones. The method takes no context, so the anonymous package
   * receives its ReactApplicationContext later, through the arguments of getModule and
   * createViewManagers.
   */
  public static List<ReactPackage> getPackages() {

    // Arrays.asList yields a fixed-size list backed by its argument array, so a caller that adds
    // or removes packages gets UnsupportedOperationException and must first copy it into an
    // ArrayList. The list order runs as follows: MainReactPackage with the core modules, then the
    // library packages, then the anonymous TurboReactPackage with the hand-wired modules and view
    // managers, then the five react-native-firebase packages, and last the image, video, picker,
    // preference, PiP, OTP and in-app browser packages.
    return Arrays.asList(


        new MainReactPackage(),

        // react-native-webview
        new RNCWebViewPackage(),
        // react-native-camera
        new RNCameraPackage(),
        // @react-native-community/datetimepicker
        new RNDateTimePickerPackage(),
        // lottie-rn
        new LottiePackage(),
        //<!-- For Month Picker -->
        new RNMonthPickerPackage(),
        // BlurView

        new BlurViewPackage(),
        //appsflyer
        new RNAppsFlyerPackage(),
        // react-native-localize
        new RNLocalizePackage(),
        //react-native-clipboard
        new ClipboardPackage(),
        //react-native-screens
        new RNScreensPackage(),
        // react-native-pager-view
        new PagerViewPackage(),
        // react-native expo
        new ExpoModulesPackage(),
        // react-native-lannodex
        new LannoDexPackage(),

        new TurboReactPackage() {
          // The React runtime calls this with a JavaScript module name when that module is first
          // needed, and it returns a new module built on the given context. This switch is the
          // only place a name is tied to a constructor. The runtime learns which names exist from
          // the module info map below and then asks this method for them, so a new module needs
          // both a case here and a map entry. Names with no case fall to the default and throw.
          @Override
          public NativeModule getModule(String name, ReactApplicationContext reactContext) {
            // A switch on String compares with equals, so case matters: asking for rnsound instead
            // of RNSound throws. Each case constructs a fresh object; nothing in this method
            // caches or shares module instances between calls.
            switch (name) {
              case "FBAppLink":
              case "FBLoginManager":
              case "FBAccessToken":
              case "FBSettings":
              case "FBAppEventsLogger":
              case "FBGraphRequest":
              case "FBGameRequestDialog":
              case "FBMessageDialog":
              case "FBShareDialog":
                // All nine FB names fall through to one call, and getFBSDKModules switches on the
                // same name again. The two name lists have to stay identical, or a forwarded name
                // throws inside that helper instead of here.
                return getFBSDKModules(name, reactContext);
              case "SendSMS":
                return new SendSMSModule(reactContext);
              case "RNVectorIconsModule":
                return new VectorIconsModule(reactContext);
              case "RNDocumentPicker":
                return new DocumentPickerModule(reactContext);
              case "ImageMarker":
                return new ImageMarkerManager(reactContext);
              case "RNToastModule":
                return new ToastModule(reactContext);
              case "RNC_AsyncSQLiteDBStorage":
                // The JavaScript name RNC_AsyncSQLiteDBStorage differs from the class name
                // AsyncStorageModule. The matching info entry uses the same string, and JavaScript
                // has to request exactly this text.
                return new AsyncStorageModule(reactContext);
              case "RNFileViewer":
                return new RNFileViewerModule(reactContext);
              case "FingerprintAuth":
                return new FingerprintAuthModule(reactContext);
              case "ReactNativeConfig":
                return new ReactNativeConfigModule(reactContext);
              case "RNSound":
                return new RNSoundModule(reactContext);
              case "ImageResizerAndroid":
                return new ImageResizerModule(reactContext);
              case "RNAndroidLocationEnabler":
                return new RNAndroidLocationEnablerModule(reactContext);
              case "RNPushNotification":
                return new RNPushNotification(reactContext);
              case "RNGoogleSignin":
                return new RNGoogleSigninModule(reactContext);
              case "RNGoogleFit":
                return new GoogleFitModule(reactContext);
              case "RNFusedLocation":
                return new RNFusedLocationModule(reactContext);
              case "NotificationModule":
                return new NotificationModules(reactContext);
              case "RingToneModule":
                return new RingToneModule(reactContext);
              case "Email":
                return new EmailModule(reactContext);
              case "RNThemeModule":
                return new RNThemeModule(reactContext);
              case "MiniProgram":
                return new TinyProgramModule(reactContext);
              case "RNCGeolocation":
                return new GeolocationModule(reactContext);
              case "JailMonkey":
                return new JailMonkeyModule(reactContext, false);
              case "RNPruBaseCommonBridge":
                return new CommonModule(reactContext, false);
              case "RNSecurityModule":
                return new RNSecurityModule(reactContext);
              case "LocationModule":
                return new LocationModule(reactContext);
              case "getRotationMatrix":
                return new RotationMatrix(reactContext);
              case "RNCWebView":
                return new RNCWebViewModule(reactContext);
              case "ReactNativeHeading":
                return new ReactNativeHeadingModule(reactContext);
              case "RNDevicePermissionBridge":
                return new DevicePermissionModule(reactContext);
              case "RNFetchBlob":
                return new RNFetchBlob(reactContext);
              case "Contacts":
                return new ContactsManager(reactContext);
              case "RNShare":
                return new RNShareModule(reactContext);
              case "RNDeviceInfo":
                return new RNDeviceModule(reactContext);
              case "RNDeviceInfoBridgeBase":
                // Two classes named RNDeviceInfoModule are used. The imported one serves
                // RNDeviceInfoBridge further down, so this one from the shared native library
                // package is written fully qualified and served under RNDeviceInfoBridgeBase. A
                // third name, RNDeviceInfo, maps to the separate RNDeviceModule.
                return new com.neo.common.nativelib.nativemodule.deviceinfomodule.RNDeviceInfoModule(reactContext);
              case "Orientation":
                return new OrientationModule(reactContext);
              case "FaceDetection":
                return new FaceDetectionModule(reactContext);
              case "RNSensitiveInfo":
                return new RNSensitiveInfoModule(reactContext);
              case "ReanimatedModule":
                // ReanimatedModule is built by hand like the others here. It is therefore created
                // lazily, on first use, according to its map entry, like every other module in
                // this switch.
                return new ReanimatedModule(reactContext);
              case "ReactNativeBiometrics":
                return new ReactNativeBiometrics(reactContext);
              case "QuadevelMadura":
                return new QuadevelMaduraModule(reactContext);
              case "RNBackgroundTimer":
                return new BackgroundTimerModule(reactContext);
              case "AirMapModule":
                return new AirMapModule(reactContext);
              case "RNPermissionsModule":
                return new RNPermissionsModule(reactContext);
              case "FasspayNative":
                return new FasspayModule(reactContext);
              case "ConfigurationModule":
                return new ConfigurationModule(reactContext);
              case "RNAudioRecorderPlayer":
                return new RNAudioRecorderPlayerModule(reactContext);
              case "TextToSpeech":
                return new TextToSpeechModule(reactContext);
              case "RNDeviceInfoBridge":
                return new RNDeviceInfoModule(reactContext);
              case "RNPruCommonBridge":
                return new RNPruCommonModule(reactContext);
              case "RNCNetInfo":
                return new NetInfoModule(reactContext);
              case "RNGestureHandlerModule":
                return new RNGestureHandlerModule(reactContext);
              case "RNBluetoothGattServer":
                return new GattServerModule(reactContext);
              case "SplashScreen":
                return new SplashScreenModule(reactContext);
              case "RNFSManager":
                return new RNFSManager(reactContext);
              case "CustomTwilioVideoViewModule":
                return new CustomTwilioVideoViewModule(reactContext);
              case "RNViewShot":
                return new RNViewShotModule(reactContext);
              case "KCKeepAwake":
                return new KCKeepAwake(reactContext);
              case "RNCardView":
                return new RNCardViewModule(reactContext);
              case "ReactNativeExceptionHandler":
                return new ReactNativeExceptionHandlerModule(reactContext);
              case "RNMeltaTec":
                return new RNMeltaTecModule(reactContext);
              // The health SDK's bridges, under the JS names the old MainApplication gives them.
              case "RNChatbotBridgeExample":
                // For these six names the JavaScript string differs from the Java class; for
                // example, RNChatbotBridgeExample builds RNChatbotAuthModule and
                // RNHealthCheckBridge builds HealthCheckModule. JavaScript code must use the case
                // string, and the matching info entries repeat these exact strings as keys.
                return new RNChatbotAuthModule(reactContext);
              case "RNBabylonCommonBridge":
                return new RNBabylonCommonModule(reactContext);
              case "RNClinicalRecordsBridge":
                return new RNClinicalRecordsModule(reactContext);
              case "RNHealthCheckBridge":
                return new HealthCheckModule(reactContext);
              case "RNDigitalTwinBridge":
                return new RNDigitalTwinModule(reactContext);
              case "RNBabylonChatBridge":
                return new RNBabylonChatModule(reactContext);
              default:
                // Any name not listed above ends here, including one present in the module info
                // map but lacking a case. Such a name passes the runtime's lookup and then fails
                // at creation time.
                throw new IllegalArgumentException("Could not find module " + name);
            }
          }

          // Supplies the metadata the runtime reads before it creates anything. For each
          // JavaScript name it gives a ReactModuleInfo with that name, the class name and five
          // flags. Every entry below passes the same flag values. As a result, modules are created
          // lazily on first use, cannot replace a same-named module from another package, report
          // constants, and run through the classic bridge rather than as TurboModules or C++
          // modules.
          @Override
          public ReactModuleInfoProvider getReactModuleInfoProvider() {
            // The provider is a lambda, so its map is rebuilt on every getReactModuleInfos call
            // rather than kept in a field. Reading it twice gives two equal but distinct HashMaps.
            return () -> {
              // The HashMap keys are the lookup names. Putting the same key twice keeps only the
              // later entry, so a duplicated block replaces the earlier metadata instead of adding
              // a second module.
              final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
              // Worked case for one entry: key RNHealthCheckBridge, module name
              // RNHealthCheckBridge, class HealthCheckModule. Because needsEagerInit is false,
              // HealthCheckModule is built only when JavaScript first touches RNHealthCheckBridge,
              // through the matching case in getModule. Because canOverrideExistingModule is
              // false, a second module registered under the same name causes an error instead of a
              // silent replacement.
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              // RNDeviceInfo names the community device info module. It is distinct from
              // RNDeviceInfoBridge and RNDeviceInfoBridgeBase further down, which name the two
              // app-side RNDeviceInfoModule classes.
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
                      "RNPermissionsModule",
                      new ReactModuleInfo(
                              "RNPermissionsModule",
                              "com.zoontek.rnpermissions.RNPermissionsModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
                      "RNGoogleSignin",
                      new ReactModuleInfo(
                              "RNGoogleSignin",
                              "com.reactnativegooglesignin.RNGoogleSigninModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              moduleInfos.put(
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
              moduleInfos.put(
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
              // LocationModule is the location bridge from the app's main package. It sits beside
              // RNFusedLocation and RNCGeolocation, which are registered too, and JavaScript
              // reaches each of the three only by the name it asks for.
              moduleInfos.put(
                      "LocationModule",
                      new ReactModuleInfo(
                              "LocationModule",
                              "com.galnotia.pulse.main.nativemodule.locationModule.LocationModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              moduleInfos.put(
                      "getRotationMatrix",
                      new ReactModuleInfo(
                              "getRotationMatrix",
                              "com.galnotia.pulse.main.nativemodule.RotationMatrixModule.RotationMatrix",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
                      "RingToneModule",
                      new ReactModuleInfo(
                              "RingToneModule",
                              "com.galnotia.pulse.main.nativemodule.RingToneModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
                      "RNCWebView",
                      new ReactModuleInfo(
                              "RNCWebViewModule",
                              "com.reactnativecommunity.webview.RNCWebViewModule;",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              moduleInfos.put(
                      "FasspayNative",
                      new ReactModuleInfo(
                              "FasspayNative",
                              "com.galnotia.pulse.main.wallet.FasspayModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              moduleInfos.put(
                      "ConfigurationModule",
                      new ReactModuleInfo(
                              "ConfigurationModule",
                              "com.galnotia.pulse.main.wallet.ConfigurationModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              moduleInfos.put(
                      "QuadevelMadura",
                      new ReactModuleInfo(
                              "QuadevelMadura",
                              "com.galnotia.pulse.main.nativemodule.maduramodule.QuadevelMaduraModule",
                              false, // canOverrideExistingModule
                              false, // needsEagerInit
                              true, // hasConstants
                              false, // isCxxModule
                              false // isTurboModule
                      ));
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              moduleInfos.put(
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
              // From here on the five flags are passed without labels, in the same order as the
              // labelled entries above: canOverrideExistingModule, needsEagerInit, hasConstants,
              // isCxxModule, isTurboModule. The class name comes from getCanonicalName, which ties
              // this entry to the class actually constructed in getModule. A rename or move of
              // TinyProgramModule then carries over without editing a string.
              moduleInfos.put(
                      "MiniProgram",
                      new ReactModuleInfo(
                              "MiniProgram",
                              TinyProgramModule.class.getCanonicalName(),
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "RNToastModule",
                      new ReactModuleInfo(
                              "RNToastModule",
                              ToastModule.class.getCanonicalName(),
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              // The nested-package RNDeviceInfoModule is referenced by its full class path, so its
              // canonical name, not the imported class's name, goes into this entry. Swapping the
              // two would attach this name's metadata to the class served under
              // RNDeviceInfoBridge.
              moduleInfos.put(
                      "RNDeviceInfoBridgeBase",
                      new ReactModuleInfo(
                              "RNDeviceInfoBridgeBase",
                              com.neo.common.nativelib.nativemodule.deviceinfomodule.RNDeviceInfoModule.class.getCanonicalName(),
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              // Class names given as string literals, as here, are not checked by the compiler. If
              // the class moves, the constructor call in getModule stops compiling, but this
              // string is left unchanged and must be edited by hand.
              moduleInfos.put(
                      "RNDeviceInfoBridge",
                      new ReactModuleInfo(
                              "RNDeviceInfoBridge",
                              "com.galnotia.pulse.main.nativemodule.deviceinfomodule.RNDeviceInfoModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "RNPruCommonBridge",
                      new ReactModuleInfo(
                              "RNPruCommonBridge",
                              "com.galnotia.pulse.main.nativemodule.prucommonmodule.RNPruCommonModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              // RNBluetoothGattServer is listed lazily like the rest, so GattServerModule is not
              // created until JavaScript first uses that name.
              moduleInfos.put(
                      "RNBluetoothGattServer",
                      new ReactModuleInfo(
                              "RNBluetoothGattServer",
                              "com.galnotia.pulse.main.nativemodule.bluetooth.GattServerModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "RNDevicePermissionBridge",
                      new ReactModuleInfo(
                              "RNDevicePermissionBridge",
                              "com.galnotia.pulse.nativemodule.devicePermission.DevicePermissionModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "FaceDetection",
                      new ReactModuleInfo(
                              "FaceDetection",
                              "com.galnotia.pulse.main.nativemodule.faceDetection.FaceDetectionModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "RNGoogleFit",
                      new ReactModuleInfo(
                              "RNGoogleFit",
                              "com.reactnative.googlefit.GoogleFitModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "AirMapModule",
                      new ReactModuleInfo(
                              "AirMapModule",
                              "com.airbnb.android.react.maps.AirMapModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              // The metadata only names the class. Constructor arguments, such as the false passed
              // to JailMonkeyModule in getModule, live solely in the switch and are not recorded
              // here.
              moduleInfos.put(
                      "JailMonkey",
                      new ReactModuleInfo(
                              "JailMonkey",
                              "com.gantix.JailMonkey.JailMonkeyModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "RNGestureHandlerModule",
                      new ReactModuleInfo(
                              "RNGestureHandlerModule",
                              "com.swmansion.gesturehandler.react.RNGestureHandlerModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              // These FB entries cover the nine names forwarded to getFBSDKModules, so each
              // Facebook module is announced for lazy creation in the same way as the rest.
              moduleInfos.put(
                      "FBAccessToken",
                      new ReactModuleInfo(
                              "FBAccessToken",
                              "com.facebook.reactnative.androidsdk.FBAccessTokenModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "FBAppEventsLogger",
                      new ReactModuleInfo(
                              "FBAppEventsLogger",
                              "com.facebook.reactnative.androidsdk.FBAppEventsLoggerModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "FBAppLink",
                      new ReactModuleInfo(
                              "FBAppLink",
                              "com.facebook.reactnative.androidsdk.FBAppLinkModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "FBGameRequestDialog",
                      new ReactModuleInfo(
                              "FBGameRequestDialog",
                              "com.facebook.reactnative.androidsdk.FBGameRequestDialogModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "FBGraphRequest",
                      new ReactModuleInfo(
                              "FBGraphRequest",
                              "com.facebook.reactnative.androidsdk.FBGraphRequestModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "FBLoginManager",
                      new ReactModuleInfo(
                              "FBLoginManager",
                              "com.facebook.reactnative.androidsdk.FBLoginManagerModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "FBMessageDialog",
                      new ReactModuleInfo(
                              "FBMessageDialog",
                              "com.facebook.reactnative.androidsdk.FBMessageDialogModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "FBSettings",
                      new ReactModuleInfo(
                              "FBSettings",
                              "com.facebook.reactnative.androidsdk.FBSettingsModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "FBShareDialog",
                      new ReactModuleInfo(
                              "FBShareDialog",
                              "com.facebook.reactnative.androidsdk.FBShareDialogModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              // RNPruBaseCommonBridge and RNPruCommonBridge are two names for two classes,
              // CommonModule and RNPruCommonModule, and each needs its own entry and its own case
              // in getModule.
              moduleInfos.put(
                      "RNPruBaseCommonBridge",
                      new ReactModuleInfo(
                              "RNPruBaseCommonBridge",
                              "com.galnotia.pulse.nativemodule.common.CommonModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "RNSecurityModule",
                      new ReactModuleInfo(
                              "RNSecurityModule",
                              "com.galnotia.pulse.security.RNSecurityModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              moduleInfos.put(
                      "RNThemeModule",
                      new ReactModuleInfo(
                              "RNThemeModule",
                              "com.neo.common.nativelib.nativemodule.theme.RNThemeModule",
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              // TextToSpeech is put last, but the order of the put calls carries no meaning,
              // because a HashMap does not keep insertion order.
              moduleInfos.put(
                      "TextToSpeech",
                      new ReactModuleInfo(
                              "TextToSpeech",
                              TextToSpeechModule.class.getCanonicalName(),
                              false,
                              false,
                              true,
                              false,
                              false
                      ));
              // Hands back the freshly built HashMap. A caller that modifies it changes only that
              // copy, since the next call builds a new map.
              return moduleInfos;
            };
          }

          // Unlike getModule, this builds every view manager at once and returns them together.
          // Managers whose constructors take reactContext receive the context passed in; the rest
          // are built without one. Each call yields new instances in a new list.
          @Override
          public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {

            // A growable ArrayList is used so entries can be appended one by one below, in
            // contrast to the fixed-size list getPackages returns.
            List<ViewManager> list = new ArrayList<>();
            // This is the view side of the modules in the maduramodule package; QuadevelMadura in
            // getModule is the native module part.
            list.add(new VideoCallViewManager());

            // RNCWebViewManager is the view half of the web view; its module half is built in
            // getModule under the name RNCWebView.
            list.add(new RNCWebViewManager());

            list.add(new CustomSurfaceViewManager());
            // RSSignatureCaptureViewManager, and RCTPdfManager below, take the context in their
            // constructors, while the managers on the neighbouring lines take none.
            list.add(new RSSignatureCaptureViewManager(reactContext));

            list.add(new RCTPdfManager(reactContext));
            list.add(new RNCardViewManager());

            // The safe-area provider view and the safe-area view are separate view types from one
            // library, and each is registered once here.
            list.add(new SafeAreaProviderManager());
            list.add(new SafeAreaViewManager());

            // The slider, video, card and date picker managers are plain constructors without a
            // context argument.
            list.add(new ReactSliderManager());

            list.add(new ReactVideoViewManager());

            // These three Twilio view managers come from the same library as
            // CustomTwilioVideoViewModule, which getModule builds separately under its own name.
            list.add(new CustomTwilioVideoViewManager());
            list.add(new TwilioRemotePreviewManager());
            list.add(new TwilioVideoPreviewManager());
            // RNDigitalTwinViewManager pairs with RNDigitalTwinModule, which getModule serves
            // under the name RNDigitalTwinBridge.
            list.add(new RNDigitalTwinViewManager());

            // Among the map view managers, callout and marker are built without the context, while
            // the polyline, polygon, circle, map, lite map, tile and overlay managers receive
            // reactContext. Their native module, AirMapModule, is registered separately in
            // getModule.
            list.add(new AirMapCalloutManager());
            list.add(new AirMapMarkerManager());
            list.add(new AirMapPolylineManager(reactContext));
            list.add(new AirMapPolygonManager(reactContext));
            list.add(new AirMapCircleManager(reactContext));
            list.add(new AirMapManager(reactContext));
            // AirMapLiteManager is registered next to AirMapManager, so JavaScript gets two map
            // view types from the same library.
            list.add(new AirMapLiteManager(reactContext));
            list.add(new AirMapUrlTileManager(reactContext));
            list.add(new AirMapLocalTileManager(reactContext));
            list.add(new AirMapOverlayManager(reactContext));

            list.add(new DatePickerManager());

            // Of the three Facebook button managers, only FBLoginButtonManager is given the
            // context.
            list.add(new FBLoginButtonManager(reactContext));
            list.add(new FBSendButtonManager());
            list.add(new FBShareButtonManager());

            list.add(new LinearGradientManager());

            // The gesture handler root and button views pair with RNGestureHandlerModule from
            // getModule; all three come from one library and are wired here by hand.
            list.add(new RNGestureHandlerRootViewManager());
            list.add(new RNGestureHandlerButtonViewManager());

            // The ART group, shape and text managers come from static factory methods on
            // ARTRenderableViewManager rather than constructors, while the surface manager has a
            // constructor of its own.
            list.add(ARTRenderableViewManager.createARTGroupViewManager());
            list.add(ARTRenderableViewManager.createARTShapeViewManager());
            list.add(ARTRenderableViewManager.createARTTextViewManager());
            list.add(new ARTSurfaceViewManager());

            // Returns the list just built. Nothing is cached, so another call creates a new set of
            // managers.
            return list;
          }
        },//TurboReactPackage()

        // react-native-firebase
        new ReactNativeFirebaseAppPackage(),
        // react-native-firebase
        new ReactNativeFirebaseAnalyticsPackage(),
        // react-native-firebase
        new ReactNativeFirebaseCrashlyticsPackage(),
        // react-native-firebase
        new ReactNativeFirebaseDynamicLinksPackage(),
        // react-native-firebase
        new ReactNativeFirebaseMessagingPackage(),

        // react-native-fast-image
        new FastImageViewPackage(),
        // react-native-svg
        new SvgPackage(),
        // react-native-sketch-canvas
        new SketchCanvasPackage(),
        // react-native-image-crop-picker
        new PickerPackage(),
        // opentok-react-native
        new OTPackage(),

        // react-native-shared-preferences
        new RNSharedPreferencesReactPackage(),

        new ImagePickerPackage(),
        /* Twilio Live package */
        new TwilioLivePackage(),
        /* @react-native-community/picker */
        new RNCPickerPackage(),

        // react-native-android-pip
        new RNAndroidPipPackage(),
        //react-native-otp-verify
        new OtpVerifyPackage(),
        //react-native-inappbrowser-reborn
        new RNInAppBrowserPackage()
    );
  }

  // mPaas ============
  private static void initMini() {
    // Starts the mini-program framework. Within this class it is called only from start, after
    // Firebase, and it is skipped whenever an earlier step in start throws.
    QuinoxlessFramework.init();
  }

  /**
   * SuppressLint turns off Android lint's MissingPermission check for this method only; it has no
   * effect at run time.
   */
  @SuppressLint("MissingPermission")
  public static void start(Application application, ReactInstanceManager instanceManager){
    // Every step sits in one try block, so a failure stops the steps after it. For example, if
    // Crashlytics throws, Analytics and the mini-program init never run, yet start still returns
    // normally. SoLoader comes first because React Native loads its native libraries through it.
    try {
      // The second argument is the native exopackage flag; passing false selects the ordinary
      // loading path for the app's native libraries.
      SoLoader.init(application, /* native exopackage */ false);

      // Forwards the application's creation to Expo modules that listen for lifecycle events;
      // ExpoModulesPackage in getPackages supplies their JavaScript side.
      ApplicationLifecycleDispatcher.onApplicationCreate(application);

      // Turns Crashlytics crash collection on from code, so enabling it does not rest on a
      // manifest setting alone.
      FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

      // The returned instance is not kept; the call only makes sure the Analytics singleton exists
      // for this application early in start-up.
      FirebaseAnalytics.getInstance(application);

      // mPaas ==============
      initMini();
    } catch (Exception e) {
      // String.valueOf turns a null message into the text null, so Log.d never receives a null
      // string. Only the message is logged, at debug level, without the stack trace.
      Log.d("MainApplication", String.valueOf(e.getMessage()));
    }

  }

  // mPaas ============
  public static void startAttachBaseContext(Application application) {
    // Binds the CustomWebView and CustomPDFView classes, passed by canonical name, to the tags
    // custom_webview and custom_pdfview before the framework is set up.
    MPEmbedViewHelper.registerEmbedView(CustomWebView.class.getCanonicalName(), "custom_webview");
    MPEmbedViewHelper.registerEmbedView(CustomPDFView.class.getCanonicalName(), "custom_pdfview");
    // The code inside onPostInit is not run by this method directly; it runs when the framework
    // invokes the callback passed to setup. Until then, none of the providers, plugins or settings
    // below are installed.
    QuinoxlessFramework.setup(application, new IInitCallback() {

      // Installs the app's customisations in a fixed sequence: app verification first, then the
      // file and preset providers, the loading view, the custom view provider, the options menu
      // provider, the JavaScript API plugin, the virtual host and the logger's user id.
      @Override
      public void onPostInit() {

        // The verification key is read from the string resource mp_verification_key through the
        // application, so it changes with resources, not code. This call sits outside the try
        // block below, so that handler does not cover it.
        MPNebula.enableAppVerification(application.getString(R.string.mp_verification_key));

        // Providers are registered under the class name of the interface they fill; for example,
        // H5NebulaFileProvider's name maps to an H5NebulaFileProviderImpl. The cast on
        // TinyOptionMenuView::new gives the constructor reference its functional interface type.
        // The handler below catches Error only, so an Error stops the registrations after the
        // failing one, while a RuntimeException passes out of onPostInit.
        try {
          /*如果有需要，调用下面的接口添加自定义的nebula file provider的实现类*/
          H5Utils.setProvider(H5NebulaFileProvider.class.getName(), new H5NebulaFileProviderImpl());
          // 如要自定义预置小程序，需替换自己实现的TinyAppCenterPresetProvider
          H5Utils.setProvider(H5AppCenterPresetProvider.class.getName(), new TinyAppCenterPresetProvider());

          // 设置自定义小程序loading view
          MPTinyHelper.getInstance().setLoadingViewClass(TinyStartupLoadingView.class);

          // 设置自定义View 显示处理类
          MPNebula.setCustomViewProvider(new H5ViewProviderImpl());

          // 设置自定义options menu view
          H5Utils.setProvider(TinyOptionMenuViewProvider.class.getName(), (TinyOptionMenuViewProvider) TinyOptionMenuView::new);

          // 注册JSAPI：JS调用原生
          MPNebula.registerH5Plugin(MyJSApiPlugin.class.getName(), "", "page", new String[]{"tinyToNative"});

          // 定制小程序 host
          MPTinyHelper.getInstance().setTinyAppVHost("www.tinyapp.example");

          MPLogger.setUserId("MPTestCase1");
        } catch (Error error){

        }

      }
    });

  }

}
