/*
 * Registers TwilioLiveManager and TwilioParticipantView as both native modules and view managers.
 * Each list builds fresh instances, so the command-handling module and the view manager are
 * separate objects.
 */
package com.galnotia.pulse.main.twilioLive

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class TwilioLivePackage: ReactPackage {

  override fun createNativeModules(reactContext: ReactApplicationContext)
          : List<NativeModule> = arrayListOf(TwilioLiveManager(reactContext), TwilioParticipantView(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext)
          : List<ViewManager<*,*>> = listOf(TwilioLiveManager(reactContext), TwilioParticipantView(reactContext))

}
