/*
 * Bridges the Android host and an embedded Unity scene by extending UnityPlayer and speaking a
 * small numbered-message protocol in both directions. Outgoing commands go through a helper that
 * sends a start call with the message number, then the payload in chunks of up to 256 characters,
 * then an end call, all to the NativeCommunication object. Incoming messages from Unity enter
 * through arDataRequest, are logged, and are dispatched by number to handlers that parse the
 * string parameter and forward typed values to the registered listener. A small tutorial state
 * records which tutorial was started so that stopping it sends the matching command. Nested enums
 * map domain values to the integer codes used in payloads.
 */
package com.ralmetix.babylonapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContextWrapper;

import androidx.annotation.FloatRange;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.sdk.core.BabylonCoreSDK;
import com.belvevia.sdk.digitaltwin.UnityPlayerListener;
import com.unity3d.player.UnityPlayer;

import javax.annotation.Nullable;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class CustomUnityPlayer extends UnityPlayer {

    /**
     * Message numbers that arrive from Unity through arDataRequest and are matched in
     * handleARMessage; the Unity side sends these exact integers, so renumbering one breaks the
     * dispatch.
     */
    public static final int UNITY_STARTUP_COMPLETE = 1;
    public static final int UNITY_CLOSE = 2;
    public static final int UNITY_REQUEST_ASSET = 3;
    public static final int UNITY_ZOOM_RESPONSE = 10;
    public static final int UNITY_ENTER_AR_MODE = 11;
    public static final int UNITY_LEAVE_AR_MODE = 12;
    public static final int UNITY_SELECT_ORGAN = 13;
    public static final int UNITY_DESELECT_ORGAN = 14;
    public static final int UNITY_SELECT_LAYER_BUTTON = 15;
    public static final int UNITY_SELECTED_ORGAN_RESPONSE = 16;
    public static final int UNITY_SELECTED_LAYER_RESPONSE = 17;
    public static final int UNITY_AVATAR_VISIBILITY_RESPONSE = 18;
    public static final int UNITY_GET_PERFORMANCE_RESPONSE = 19;
    public static final int UNITY_SELECTION_TUTORIAL_COMPLETE = 20;
    public static final int UNITY_ZOOM_TUTORIAL_COMPLETE = 21;

    public static final int ZOOMCODE_SUCCESS = 0;
    public static final int ZOOMCODE_INVALID_PARAMS = 1;
    public static final int ZOOMCODE_UNITY_ERROR = 2;

    public static final int ASSET_REQUEST_ERROR_UNKNOWN = 1;
    public static final int ASSET_REQUEST_ERROR_CONNECTIVITY = 2;
    public static final int ASSET_REQUEST_ERROR_SERVER = 3;

    /**
     * Message numbers sent to Unity as the argument of the StartReceiveNativeCall call in
     * sendMessageToAR.
     */
    public static final int NATIVE_MESSAGE = 101;
    public static final int NATIVE_ASSET_DL_PROGRESS = 102;
    public static final int NATIVE_ASSET_DL_COMPLETE = 103;
    public static final int NATIVE_ASSET_DL_ERROR = 104;
    public static final int NATIVE_ZOOM_TO_OBJECT = 110;
    public static final int NATIVE_ON_LAYER_SELECT = 111;
    public static final int NATIVE_ON_DESELECT_ORGAN = 112;
    public static final int NATIVE_SET_SCREEN_BOUNDS = 113;
    public static final int NATIVE_SET_AVATAR_GENDER = 114;
    public static final int NATIVE_SET_ORGAN_COLOURS = 115;
    public static final int NATIVE_RESET_ORGAN_COLOURS = 116;
    public static final int NATIVE_REQUEST_SELECTED_ORGAN = 117;
    public static final int NATIVE_REQUEST_SELECTED_LAYER = 118;
    public static final int NATIVE_REQUEST_UNITY_RESET = 119;
    public static final int NATIVE_ENABLE_AR_BUTTON = 120;
    public static final int NATIVE_REQUEST_SET_AVATAR_VISIBILITY = 121;
    public static final int NATIVE_SET_ORGAN_VISIBILITY = 122;
    public static final int NATIVE_REQUEST_GET_PERFORMANCE = 123;
    public static final int NATIVE_REQUEST_SELECTION_TUTORIAL = 124;
    public static final int NATIVE_REQUEST_ZOOM_TUTORIAL = 125;

    /**
     * Holds the most recently constructed player, assigned in the constructor; a later
     * construction replaces it.
     */
    public static CustomUnityPlayer instance;
    private BabyLog babyLog = BabylonCoreSDK.getCoreSdkComponent().babyLog();

    /**
     * May be null; every forwarding handler except onGetPerformanceDataResponse checks for null
     * first and drops the event when no listener is set.
     */
    private UnityPlayerListener unityPlayerListener;

    public CustomUnityPlayer(ContextWrapper contextWrapper, UnityPlayerListener babylonInterface) {
        super(contextWrapper);
        instance = this;

        unityPlayerListener = babylonInterface;
    }

    /**
     * Replaces the activity held in the currentActivity field inherited from UnityPlayer.
     */
    public void setActivity(Activity context) {
        currentActivity = context;
    }

    /**
     * Swaps the listener that receives all later callbacks from Unity; passing null silences the
     * null-checked handlers.
     */
    public void setBabylonInterface(UnityPlayerListener babylonInterface) {
        unityPlayerListener = babylonInterface;
    }

    /**
     * Both fractions are joined with a semicolon, so (0.25f, 0.5f) is sent as "0.25;0.5".
     */
    public void setScreenBounds(@FloatRange(from = 0, to = 1) float boundLeft, @FloatRange(from = 0, to = 1) float boundTop) {
        sendMessageToAR(NATIVE_SET_SCREEN_BOUNDS, (Float.toString(boundLeft) + ";" + Float.toString(boundTop)));
    }

    /**
     * Uses smooth camera movement over one second, so zooming to heart sends "2;2;1.0".
     */
    public void zoomToOrgan(Organ organ) {
        zoomToOrgan(organ, CameraBehaviour.smooth, 1);
    }

    /**
     * Payload is organ code, camera behaviour code and duration, separated by semicolons.
     */
    public void zoomToOrgan(Organ organ, CameraBehaviour animation, float animationDurationSeconds) {
        sendMessageToAR(NATIVE_ZOOM_TO_OBJECT, (Integer.toString(organ.getValue()) + ";" + Integer.toString(animation.getValue()) + ";" + Float.toString(animationDurationSeconds)));
    }

    /**
     * Sends only the layer's integer code, so skeletal goes out as "1".
     */
    public void selectLayer(LayerType layerType) {
        sendMessageToAR(NATIVE_ON_LAYER_SELECT, (Integer.toString(layerType.getValue())));
    }

    public void deselectOrgan() {
        sendMessageToAR(NATIVE_ON_DESELECT_ORGAN);
    }

    public void setAvatarGender(Gender gender) {
        sendMessageToAR(NATIVE_SET_AVATAR_GENDER, (Integer.toString(gender.getValue())));
    }

    /**
     * Builds "code:colour" pairs joined by semicolons in the map's iteration order, logging each
     * pair, so {heart: c} becomes "2:c". An empty map sends nothing, because the trailing
     * separator is only removed and the message only sent when something was appended.
     */
    public void setOrganColours(Map<Organ, String> organColours) {
        StringBuilder organColours_concat = new StringBuilder();
        for (Map.Entry<Organ, String> entry : organColours.entrySet()) {
            organColours_concat.append(Integer.toString(entry.getKey().getValue()));
            organColours_concat.append(":");
            organColours_concat.append(entry.getValue());
            organColours_concat.append(";");

            babyLog.d("Organ %s, has colour %s", entry.getKey().getValue(), entry.getValue());
        }

        if (organColours_concat.length() > 0) {
            organColours_concat.deleteCharAt(organColours_concat.length() - 1);
            sendMessageToAR(NATIVE_SET_ORGAN_COLOURS, (organColours_concat.toString()));
        }
    }

    /**
     * The early return matters because the code below deletes the last character unconditionally,
     * which would fail on an empty builder.
     */
    public void setOrganTextureVisibility(Map<Organ, Boolean> organTextureVisibilities) {
        if (organTextureVisibilities == null || organTextureVisibilities.isEmpty()) {
            babyLog.d("Empty/invalid organ texture visibility data is passed.");
            return;
        }

        StringBuilder organTextureVisibility_concat = new StringBuilder();
        for (Map.Entry<Organ, Boolean> entry : organTextureVisibilities.entrySet()) {
            organTextureVisibility_concat.append(Integer.toString(entry.getKey().getValue()));
            organTextureVisibility_concat.append(":");
            // Booleans are encoded as "1" or "0", so {heart: true, liver: false} becomes
            // "2:1;5:0", in whatever order the map iterates.
            organTextureVisibility_concat.append(entry.getValue() ? "1" : "0");
            organTextureVisibility_concat.append(";");
        }

        // Drops the trailing semicolon left by the final entry.
        organTextureVisibility_concat.deleteCharAt(organTextureVisibility_concat.length() - 1);
        sendMessageToAR(NATIVE_SET_ORGAN_VISIBILITY, (organTextureVisibility_concat.toString()));
    }

    /**
     * Sends "1" for true and "0" for false; a null argument would fail when unboxed.
     */
    public void setARButtonActive(Boolean active) {
        sendMessageToAR(NATIVE_ENABLE_AR_BUTTON, (active ? "1" : "0"));
    }

    /**
     * Same "1"/"0" encoding; Unity's answer arrives as UNITY_AVATAR_VISIBILITY_RESPONSE and is
     * handled by onAvatarVisibilityResponse.
     */
    public void requestSetAvatarVisibility(Boolean active) {
        sendMessageToAR(NATIVE_REQUEST_SET_AVATAR_VISIBILITY, (active ? "1" : "0"));
    }

    public void requestUnityReset() {
        sendMessageToAR(NATIVE_REQUEST_UNITY_RESET);
    }

    public void resetOrganColours() {
        sendMessageToAR(NATIVE_RESET_ORGAN_COLOURS);
    }

    /**
     * Asynchronous: the answer comes back later as UNITY_SELECTED_ORGAN_RESPONSE, not as a return
     * value.
     */
    public void requestSelectedOrgan() {
        sendMessageToAR(NATIVE_REQUEST_SELECTED_ORGAN);
    }

    /**
     * The answer arrives later as UNITY_SELECTED_LAYER_RESPONSE.
     */
    public void requestSelectedLayer() {
        sendMessageToAR(NATIVE_REQUEST_SELECTED_LAYER);
    }

    /**
     * The answer arrives later as UNITY_GET_PERFORMANCE_RESPONSE with three semicolon-separated
     * numbers.
     */
    public void requestPerformanceData() {
        sendMessageToAR(NATIVE_REQUEST_GET_PERFORMANCE);
    }

    /**
     * Payload is "assetID;path"; a semicolon inside either value would add an extra field to the
     * payload.
     */
    public void assetRequestComplete(String assetID, String assetBundlePath) {
        sendMessageToAR(NATIVE_ASSET_DL_COMPLETE, (assetID + ";" + assetBundlePath));
    }

    /**
     * The float is appended by string concatenation, so ("a", 0.5f) sends "a;0.5".
     */
    public void assetRequestProgress(String assetID, float progress) {
        sendMessageToAR(NATIVE_ASSET_DL_PROGRESS, (assetID + ";" + progress));
    }

    /**
     * Payload is "assetID;errorCode;errorMessage", for example "a;2;timeout".
     */
    public void assetRequestError(String assetID, int errorCode, String errorMessage) {
        sendMessageToAR(NATIVE_ASSET_DL_ERROR, (assetID + ";" + errorCode + ";" + errorMessage));
    }

    /**
     * The state is recorded before sending so that stopActiveTutorial later knows to send the
     * zoom-tutorial stop message.
     */
    public void startPinchZoomTutorial() {
        setPinchZoomTutorialActive();

        sendMessageToAR(CustomUnityPlayer.NATIVE_REQUEST_ZOOM_TUTORIAL, "1");
    }

    /**
     * Payload is "1;organ code", so a heart hint sends "1;2"; the state is set to the tap tutorial
     * first.
     */
    public void startSelectionTutorial(Organ hintOrgan) {
        setTapTutorialActive();

        sendMessageToAR(CustomUnityPlayer.NATIVE_REQUEST_SELECTION_TUTORIAL, ("1" + ";" + hintOrgan.getValue()));
    }

    /**
     * Chooses the stop message from the recorded state: the selection tutorial is stopped with
     * "0;0" and the zoom tutorial with "0". With no tutorial active nothing is sent, and the state
     * is not touched.
     */
    public void stopActiveTutorial() {
        if (tutorialState == TutorialState.NO_TUTORIAL_ACTIVE) {
            return;
        } else if (tutorialState == TutorialState.TAP_TUTORIAL_ACTIVE) {
            sendMessageToAR(CustomUnityPlayer.NATIVE_REQUEST_SELECTION_TUTORIAL, ("0" + ";" + "0"));
        } else if (tutorialState == TutorialState.PINCH_TUTORIAL_ACTIVE) {
            sendMessageToAR(CustomUnityPlayer.NATIVE_REQUEST_ZOOM_TUTORIAL, "0");
        }

        // Cleared after sending so that a second call with no new tutorial started sends nothing.
        setNoTutorialActive();
    }

    /**
     * Entry point for parameterless messages from Unity; substitutes an empty parameter.
     */
    public void arDataRequest(int messageType) {
        arDataRequest(messageType, "");
    }

    /**
     * Entry point for messages from Unity; logs the number and parameter, then dispatches
     * synchronously on the calling thread.
     */
    public void arDataRequest(int messageType, String param) {

        babyLog.d("Unity_JNI - Received data with enum number: %s and param: %s", messageType, param);

        handleARMessage(messageType, param);
    }

    /**
     * Unknown numbers fall to the default branch and are only logged, so a new Unity message needs
     * a case here before it has any effect.
     */
    private void handleARMessage(int messageType, String param) {
        switch (messageType) {
            case UNITY_STARTUP_COMPLETE:
                onUnityStartupComplete();
                break;
            case UNITY_CLOSE:
                onUnityCloseRequest();
                break;
            case UNITY_REQUEST_ASSET:
                onAssetRequest(param);
                break;
            case UNITY_ZOOM_RESPONSE:
                // The zoom result is only logged and never forwarded to the listener.
                babyLog.d("Unity_JNI - Response to zoom request, code: %s", param);
                break;
            case UNITY_ENTER_AR_MODE:
                onUnityEnterARMode();
                break;
            case UNITY_LEAVE_AR_MODE:
                onUnityExitARMode();
                break;
            // Unity's deselect message is reported to the listener as the avatar zooming out.
            case UNITY_DESELECT_ORGAN:
                onDeSelectOrgan();
                break;
            case UNITY_SELECT_ORGAN:
                onSelectOrgan(param);
                break;
            case UNITY_SELECT_LAYER_BUTTON:
                onLayerButtonSelected();
                break;
            case UNITY_SELECTED_ORGAN_RESPONSE:
                onSelectedOrganResponse(param);
                break;
            case UNITY_SELECTED_LAYER_RESPONSE:
                onSelectedLayerResponse(param);
                break;
            case UNITY_AVATAR_VISIBILITY_RESPONSE:
                onAvatarVisibilityResponse(param);
                break;
            case UNITY_GET_PERFORMANCE_RESPONSE:
                onGetPerformanceDataResponse(param);
                break;
            case UNITY_SELECTION_TUTORIAL_COMPLETE:
                onSelectionTutorialComplete();
                break;
            case UNITY_ZOOM_TUTORIAL_COMPLETE:
                onZoomTutorialComplete();
                break;
            default:
                babyLog.e("Unity_JNI - Unrecognised enum: %s", messageType);
        }
    }

    public void onUnityStartupComplete() {
        if (unityPlayerListener != null) {
            unityPlayerListener.onUnityStartupComplete();
        }
    }

    public void onUnityCloseRequest() {
        if (unityPlayerListener != null) {
            unityPlayerListener.onUnityCloseRequest();
        }
    }

    public void onAssetRequest(String serialisedAssetData) {
        if (unityPlayerListener != null) {
            unityPlayerListener.onAssetRequest(serialisedAssetData);
        }
    }

    public void onUnityEnterARMode() {
        if (unityPlayerListener != null) {
            unityPlayerListener.onEnterARMode();
        }
    }

    public void onUnityExitARMode() {
        if (unityPlayerListener != null) {
            unityPlayerListener.onExitARMode();
        }
    }

    public void onLayerButtonSelected() {
        if (unityPlayerListener != null) {
            unityPlayerListener.onLayersButtonTapped();
        }
    }

    /**
     * Parses the code as an integer and maps it to an Organ; a non-numeric string is logged and
     * dropped. A number with no matching constant makes valueOf return null, and that null is
     * still forwarded.
     */
    public void onSelectOrgan(String str_organCode) {
        Organ selectedOrgan;
        try {
            selectedOrgan = Organ.valueOf(Integer.parseInt(str_organCode));
        } catch (Exception e) {
            babyLog.e(e, "Error parsing onSelectOrgan param: %s", str_organCode);
            return;
        }

        if (unityPlayerListener != null) {
            unityPlayerListener.onOrganTapped(selectedOrgan);
        }
    }

    /**
     * Clears the tutorial state before notifying, so a stopActiveTutorial call made from the
     * listener sends nothing.
     */
    public void onSelectionTutorialComplete() {
        setNoTutorialActive();

        if (unityPlayerListener != null) {
            unityPlayerListener.onSelectionTutorialComplete();
        }
    }

    /**
     * Also clears the state first, matching the selection-tutorial handler.
     */
    public void onZoomTutorialComplete() {
        setNoTutorialActive();

        if (unityPlayerListener != null) {
            unityPlayerListener.onZoomTutorialComplete();
        }
    }

    public void onDeSelectOrgan() {
        if (unityPlayerListener != null) {
            unityPlayerListener.onAvatarZoomedOut();
        }
    }

    /**
     * Same parsing as onSelectOrgan, but the result goes to the selected-organ response callback;
     * the log text reuses the onSelectOrgan label.
     */
    public void onSelectedOrganResponse(String str_organCode) {
        Organ selectedOrgan;
        try {
            selectedOrgan = Organ.valueOf(Integer.parseInt(str_organCode));
        } catch (Exception e) {
            babyLog.e(e, "Error parsing onSelectOrgan param: %s", str_organCode);
            return;
        }

        if (unityPlayerListener != null) {
            unityPlayerListener.onRequestSelectedOrganResponse(selectedOrgan);
        }
    }

    /**
     * Parses an integer layer code; an unmapped number yields null from LayerType.valueOf and is
     * forwarded as is.
     */
    public void onSelectedLayerResponse(String str_layerType) {
        LayerType layerType;
        try {
            layerType = LayerType.valueOf(Integer.parseInt(str_layerType));
        } catch (Exception e) {
            babyLog.e(e, "Error parsing onSelectedLayer param: %s", str_layerType);
            return;
        }

        if (unityPlayerListener != null) {
            unityPlayerListener.onRequestSelectedLayerResponse(layerType);
        }
    }

    /**
     * Only the integer 1 means visible; "0" or any other integer means hidden, and a non-integer
     * is logged and dropped.
     */
    public void onAvatarVisibilityResponse(String str_active) {
        Boolean active;
        try {
            active = Integer.parseInt(str_active) == 1;
        } catch (Exception e) {
            babyLog.e("Error parsing active param: %s", str_active);
            return;
        }

        if (unityPlayerListener != null) {
            unityPlayerListener.onRequestSetAvatarVisibilityResponse(active);
        }
    }

    /**
     * Expects "min;max;average", for example "30.0;60.0;55.2" gives min 30, max 60, average 55.2.
     * Because String.split drops trailing empty strings, "30;60;" has only two parts and is
     * rejected by the length check.
     */
    public void onGetPerformanceDataResponse(String param) {
        String[] params = param.split(";");
        if (params.length != 3) {
            babyLog.e("Incorrect parameters passed to onGetPerformanceDataResponse: %s", param);
            return;
        }

        try {
            float minimumFPS = Float.parseFloat(params[0]);
            float maximumFPS = Float.parseFloat(params[1]);
            float averageFPS = Float.parseFloat(params[2]);

            // Field order in the constructor is minimum, maximum, average, matching the order of
            // the payload fields.
            PerformanceData performanceData = new PerformanceData(minimumFPS, maximumFPS, averageFPS);

            unityPlayerListener.onRequestPerformanceDataResponse(performanceData);
        } catch (Exception e) {
            babyLog.e("Error parsing onGetPerformanceDataResponse param: %s", e.getMessage());
        }
    }

    /**
     * Still sends an empty data call between start and end, so Unity always receives the same
     * three-step sequence.
     */
    private void sendMessageToAR(int onOrganSelectFromEnum) {
        UnityPlayer.UnitySendMessage("NativeCommunication", "StartReceiveNativeCall", Integer.toString(onOrganSelectFromEnum));
        UnityPlayer.UnitySendMessage("NativeCommunication", "ReceiveNativeCallData", "");
        UnityPlayer.UnitySendMessage("NativeCommunication", "EndReceiveNativeCall", "");
    }

    private void sendMessageToAR(int onOrganSelectFromEnum, String param) {
        // Chunks the payload so that each ReceiveNativeCallData call carries at most 256
        // characters; Unity is expected to join them in arrival order until the end call.
        String[] result = splitStringEvery(param, 256);

        UnityPlayer.UnitySendMessage("NativeCommunication", "StartReceiveNativeCall", Integer.toString(onOrganSelectFromEnum));

        for (int i = 0; i < result.length; i++) {
            UnityPlayer.UnitySendMessage("NativeCommunication", "ReceiveNativeCallData", result[i]);
        }

        UnityPlayer.UnitySendMessage("NativeCommunication", "EndReceiveNativeCall", "");
    }

    // Deliberately does not call super.kill()
    @Override
    protected void kill() {
    }

    /**
     * Splits s into ceil(length / interval) pieces, where every piece except the last is exactly
     * interval long. For length 600 and interval 256 that gives 3 pieces covering 0–256, 256–512
     * and 512–600 (88 characters); for length 512 it gives two full pieces.
     */
    public String[] splitStringEvery(String s, int interval) {
        int arrayLength = (int) Math.ceil(((s.length() / (double) interval)));
        String[] result = new String[arrayLength];

        int j = 0;
        int lastIndex = result.length - 1;
        for (int i = 0; i < lastIndex; i++) {
            result[i] = s.substring(j, j + interval);
            j += interval;
        } //Add the last bit
        // The last piece takes whatever remains, which is between 1 and interval characters for a
        // non-empty s.
        result[lastIndex] = s.substring(j);

        return result;
    }

    /**
     * Written only by the three setters below; the start methods, the completion handlers and
     * stopActiveTutorial change it.
     */
    private TutorialState tutorialState = TutorialState.NO_TUTORIAL_ACTIVE;
    public enum TutorialState {
        NO_TUTORIAL_ACTIVE,
        TAP_TUTORIAL_ACTIVE,
        PINCH_TUTORIAL_ACTIVE
    }

    private void setNoTutorialActive() {
        tutorialState = TutorialState.NO_TUTORIAL_ACTIVE;
    }

    private void setTapTutorialActive() {
        tutorialState = TutorialState.TAP_TUTORIAL_ACTIVE;
    }

    private void setPinchZoomTutorialActive() {
        tutorialState = TutorialState.PINCH_TUTORIAL_ACTIVE;
    }

    /**
     * Integer codes are sent as the second field of the zoom payload.
     */
    public enum CameraBehaviour {
        snap(0),
        linear(1),
        smooth(2),
        zoomOutThenIn(3);

        private int value;
        /**
         * Reverse lookup from code to constant, filled in the static block once all constants
         * exist.
         */
        private static HashMap map = new HashMap<>();

        private CameraBehaviour(int value) {
            this.value = value;
        }

        static {
            for (CameraBehaviour behaviour : CameraBehaviour.values()) {
                map.put(behaviour.value, behaviour);
            }
        }

        /**
         * Returns null for a code with no constant, since it is a plain HashMap lookup.
         */
        public static CameraBehaviour valueOf(int behaviour) {
            return (CameraBehaviour) map.get(behaviour);
        }

        public final int getValue() {
            return value;
        }
    }

    public enum Gender {
        male(0),
        female(1);

        private int value;
        private static HashMap map = new HashMap<>();

        private Gender(int value) {
            this.value = value;
        }

        static {
            for (Gender gender : Gender.values()) {
                map.put(gender.value, gender);
            }
        }

        /**
         * Returns null for any code other than 0 or 1.
         */
        public static Gender valueOf(int gender) {
            return (Gender) map.get(gender);
        }

        public final int getValue() {
            return value;
        }
    }

    public enum LayerType {

        organ(0),
        skeletal(1),
        muscular_superficial(2),
        muscular_intermediate(3),
        muscular_deep(4),
        skin(5);
        private int value;
        private static HashMap map = new HashMap<>();

        private LayerType(int value) {
            this.value = value;
        }

        static {
            for (LayerType layerType : LayerType.values()) {
                map.put(layerType.value, layerType);
            }
        }

        /**
         * Returns null for a code outside 0 to 5, which callers forward as is.
         */
        public static LayerType valueOf(int procedureStatus) {
            return (LayerType) map.get(procedureStatus);
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Codes 0 to 14 are the values sent in zoom, colour and visibility payloads and parsed from
     * Unity's organ messages.
     */
    public enum Organ {
        brain(0),
        thyroid(1),
        heart(2),
        lungs(3),
        stomach(4),
        liver(5),
        bowels(6),
        pancreas(7),
        kidneys(8),
        bladder(9),
        prostate(10),
        joints(11),
        bones(12),
        skin(13),
        none(14);

        private int value;
        private static HashMap map = new HashMap<>();

        /**
         * Constants excluded by isOrganSupported; it is built in static initialisation after the
         * constants, so none of its elements are null.
         */
        private static List<Organ> unsupported = Arrays.asList(Organ.none, Organ.skin, Organ.bones, Organ.joints, Organ.prostate);

        private Organ(int value) {
            this.value = value;
        }

        static {
            for (Organ organ : Organ.values()) {
                map.put(organ.value, organ);
            }
        }

        /**
         * False for null and for listed constants, so heart gives true and bones gives false.
         */
        public static boolean isOrganSupported(@Nullable Organ organ) {
            return (organ != null && !unsupported.contains(organ));
        }

        public static Organ valueOf(int organCode) {
            return (Organ) map.get(organCode);
        }

        public final int getValue() {
            return value;
        }

        /**
         * Matches the exact, case-sensitive constant name, so "liver" returns liver while "Liver"
         * returns null; it scans the map's values rather than using Enum.valueOf, so no exception
         * is thrown for a miss.
         */
        @Nullable
        public static Organ organFromId(String objectId) {
            for (Organ organ : (Collection<Organ>) map.values()) {
                if (organ.name().equals(objectId)) {
                    return organ;
                }
            }
            return null;
        }
    }

    /**
     * Inner, non-static class, so each instance is tied to the player that created it in
     * onGetPerformanceDataResponse; the frame-rate values are fixed at construction and exposed
     * only through getters.
     */
    public class PerformanceData {
        private float minimumFPS;
        private float maximumFPS;
        private float averageFPS;

        public PerformanceData(float minimumFPS, float maximumFPS, float averageFPS) {
            this.minimumFPS = minimumFPS;
            this.maximumFPS = maximumFPS;
            this.averageFPS = averageFPS;
        }

        public float getMinimumFPS() {
            return minimumFPS;
        }

        public float getAverageFPS() {
            return averageFPS;
        }

        public float getMaximumFPS() {
            return maximumFPS;
        }
    }
}
