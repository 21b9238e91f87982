/*
 * Bridges a React Native view to TwilioLiveView. createViewInstance builds each view, the
 * isSpeakerOrHost prop sets its layout, and every @ReactMethod passes its arguments unchanged to
 * the static TwilioLiveView.instance. Commands therefore reach whichever view that shared field
 * holds, not the view JavaScript rendered. Teardown is forwarded to the view being dropped.
 */
package com.galnotia.pulse.main.twilioLive

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * Acts as both the view manager and the native module for commands. Every command goes to whatever
 * TwilioLiveView.instance holds, and is silently dropped when that is null.
 */
class TwilioLiveManager(reactContext: ReactApplicationContext) : SimpleViewManager<TwilioLiveView>() {

  override fun getName(): String {
    return "TwilioLiveView"
  }

  /**
   * Each mounted JS element gets its own TwilioLiveView on the themed context, but the commands
   * below never address a particular one.
   */
  override fun createViewInstance(reactContext: ThemedReactContext): TwilioLiveView {
      return TwilioLiveView(reactContext)
  }

  /**
   * The base class cleanup runs first, then the view's own teardown through its
   * onDropViewInstance.
   */
  override fun onDropViewInstance(view: TwilioLiveView) {
    super.onDropViewInstance(view)
    view.onDropViewInstance()
  }


  /**
   * The annotation's name binds the prop, not the Kotlin method name. The value arrives as a
   * String rather than a Boolean and goes to setLayout unchanged.
   */
  @ReactProp(name = "isSpeakerOrHost")
  fun setPreventCornerOverlap(view: TwilioLiveView, isSpeakerOrHost: String) {
    view.setLayout(isSpeakerOrHost)
  }


  /**
   * The map is passed through untouched, so TwilioLiveView alone decides which keys it reads.
   */
  @ReactMethod
  fun onPlayerAction(readableMap: ReadableMap) {
    TwilioLiveView.instance?.onPlayerAction(readableMap)
  }

  /**
   * Arguments keep this order: key comes before userEmail and name. JS callers must match it
   * exactly, because createEvent orders name and userEmail differently.
   */
  @ReactMethod
  fun joinEvent(isHost: String, username: String, token: String, key: String,userEmail: String,name: String,eventName: String, viewerOrSpeaker: String, userId: String = "" ) {
    TwilioLiveView.instance?.joinEvent(isHost, username, token, key, userEmail, name,eventName , viewerOrSpeaker,userId)
  }


  /**
   * Unlike joinEvent, this takes no key but carries the initial video and audio flags.
   */
  @ReactMethod
  fun createEvent(isHost: String, username: String,token: String,name: String,userEmail: String,eventName: String, viewerOrSpeaker: String, videoEnabled: Boolean,audioEnabled: Boolean, userId: String = "") {
    TwilioLiveView.instance?.createEvent(isHost, username,token,name,userEmail,eventName,viewerOrSpeaker, videoEnabled,audioEnabled,userId)
  }

  /**
   * Video comes first here, while muteUnMuteAudio takes audio first. Both are forwarded in the
   * order received.
   */
  @ReactMethod
  fun enableDisableVideo(videoEnabled: Boolean, audioEnabled: Boolean, userId: String) {
    TwilioLiveView.instance?.enableDisableVideo(videoEnabled, audioEnabled, userId)
  }

  @ReactMethod
  fun switchCamera() {
    TwilioLiveView.instance?.switchCamera()
  }

  @ReactMethod
  fun muteUnMuteAudio(audioEnabled: Boolean, videoEnabled: Boolean, userId: String) {
    TwilioLiveView.instance?.muteUnMuteAudio(audioEnabled, videoEnabled, userId)
  }

  @ReactMethod
  fun sendEmoji(userId: String, emojiName: String) {
    TwilioLiveView.instance?.sendEmoji(userId, emojiName)
  }


  /**
   * The JS array is handed over as a ReadableArray. Its element types are interpreted by the view.
   */
  @ReactMethod
  fun sendParticipantInfo(userId: String, shouldEnable: ReadableArray) {
    TwilioLiveView.instance?.sendParticipantInfo(userId, shouldEnable)
  }

  @ReactMethod
  fun sendOldMessageList(userId: String, messageList: ReadableArray) {
    TwilioLiveView.instance?.sendOldMessageList(userId, messageList)
  }


  @ReactMethod
  fun raiseHand(userEmail: String, name: String, raiseRequest: Boolean, userId: String = "") {
    TwilioLiveView.instance?.raiseHand( userEmail,name, raiseRequest, userId)
  }


  /**
   * isApproved and time travel as strings, not a Boolean and a number.
   */
  @ReactMethod
  fun approveMessage(userId: String, isApproved: String,time: String) {
    TwilioLiveView.instance?.approveMessage(userId, isApproved, time)
  }

  /**
   * receiverUserId and type are forwarded as given. This manager does no routing of its own.
   */
  @ReactMethod
  fun sendMessage(userId: String, name: String,text: String, isApproved: String,time: String, type: String, receiverUserId: String) {
    TwilioLiveView.instance?.sendMessage(userId, name, text,isApproved,time, type, receiverUserId)
  }

  /**
   * isHostDisabled is forwarded alongside shouldEnable so the view can tell a host-imposed change
   * from the user's own.
   */
  @ReactMethod
  fun muteAudioVideo(userId: String, type: String, shouldEnable: Boolean, isHostDisabled: Boolean) {
    TwilioLiveView.instance?.muteAudioVideo(userId, type, shouldEnable, isHostDisabled)
  }

  @ReactMethod
  fun handleModerator(userId: String, isModerator: Boolean) {
    TwilioLiveView.instance?.handleModerator(userId, isModerator)
  }


  @ReactMethod
  fun removeParticipant(userId: String) {
    TwilioLiveView.instance?.removeParticipant(userId)
  }

  @ReactMethod
  fun participantRejectRequest(userId: String) {
    TwilioLiveView.instance?.participantRejectRequest(userId)
  }

  @ReactMethod
  fun hostRejectRequest(userId: String) {
    TwilioLiveView.instance?.hostRejectRequest(userId)
  }

  /**
   * isSpeakerOrHost is the same string form used by the layout prop.
   */
  @ReactMethod
  fun stopEvent(eventName: String,isSpeakerOrHost: String) {
    TwilioLiveView.instance?.stopEvent(eventName, isSpeakerOrHost)
  }

  /**
   * The JS name sendMeetingEndMessage maps to the view's sendMeetingEndRequest.
   */
  @ReactMethod
  fun sendMeetingEndMessage() {
    TwilioLiveView.instance?.sendMeetingEndRequest()
  }

  /**
   * Four independent flags are forwarded without any check of how they combine.
   */
  @ReactMethod
  fun inviteModerator(userId: String, shouldInvite: Boolean, isInviteAccepted: Boolean, isAPIFailed: Boolean) {
    TwilioLiveView.instance?.inviteModerator(userId, shouldInvite, isInviteAccepted, isAPIFailed)
  }

  @ReactMethod
  fun inviteToSpeak(userId: String, userName: String) {
    TwilioLiveView.instance?.inviteToSpeak(userId, userName)
  }

  @ReactMethod
  fun toggleSpeakerAudioFromHost(userId: String) {
    TwilioLiveView.instance?.toggleSpeakerAudioFromHost(userId)
  }



  /**
   * Only RAISE_HAND_LIST is registered. Its bubbled registration name is the JS prop that receives the
   * event, so other event names never reach JavaScript handlers.
   */
  override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any>? {
    // The captured name lets a parent handle the event in the capture phase. The bubbled name is
    // the prop on the element itself.
    return MapBuilder.of(
      "RAISE_HAND_LIST",
      MapBuilder.of(
        "phasedRegistrationNames",
        MapBuilder.of(
          "bubbled",
          "RAISE_HAND_LIST",
          "captured",
          "RAISE_HAND_LISTCapture"
        )
      )
    )
  }

}
