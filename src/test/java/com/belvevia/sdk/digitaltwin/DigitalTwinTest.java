package com.belvevia.sdk.digitaltwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.belvevia.sdk.core.StandInEnvironment;
import com.belvevia.sdk.digitaltwin.model.BodyPart;
import com.belvevia.sdk.digitaltwin.model.BodyPartAppearance;
import com.belvevia.sdk.digitaltwin.model.BodyPartConfig;
import com.belvevia.sdk.digitaltwin.model.DigitalTwin;
import com.belvevia.sdk.digitaltwin.model.DigitalTwinLayerType;
import com.belvevia.sdk.digitaltwin.model.Gender;
import com.belvevia.servers.SdkServersStandIn;
import com.ralmetix.babylonapp.CustomUnityPlayer;
import com.unity3d.player.UnityPlayer;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The digital twin over the Unity stand-in: what the SDK tells the engine, and what it hears back. */
@RunWith(RobolectricTestRunner.class)
public class DigitalTwinTest {

    private SdkServersStandIn servers;
    /**
     * Holds labels in arrival order. No startup label is expected after create, since the final
     * check lists only the layer and the organ.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        servers = SdkServersStandIn.start();
        StandInEnvironment.initSdk(RuntimeEnvironment.getApplication(), servers);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void loadSendsGenderLayerColoursAndTexturesAndTheLayerAnswerReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BabylonDigitalTwinApi api = BabylonDigitalTwinSdk.getApiInstance();
        ViewGroup view = api.create(activity, new Listener());
        // The test relies on create returning the player itself, so it can pause it and feed
        // answers in directly.
        CustomUnityPlayer player = (CustomUnityPlayer) view;
        // The list of sent messages keeps what earlier calls sent, so only entries after this
        // count are examined.
        int before = UnityPlayer.sentMessages().size();

        Map<BodyPart, BodyPartConfig> bodyParts = new LinkedHashMap<>();
        bodyParts.put(BodyPart.Organ.Heart.INSTANCE, new BodyPartConfig("#f06261", BodyPartAppearance.Textured.INSTANCE));
        bodyParts.put(BodyPart.Organ.Lungs.INSTANCE, new BodyPartConfig("#83f67d", BodyPartAppearance.Transparent.INSTANCE));
        api.load(new DigitalTwin(Gender.Female.INSTANCE, DigitalTwinLayerType.Muscular.Deep.INSTANCE, bodyParts));

        // Messages are joined with newlines so that a call number and the data line after it can
        // be matched as one pair.
        String sent = String.join("\n", UnityPlayer.sentMessages().subList(before, UnityPlayer.sentMessages().size()));
        assertTrue(sent, sent.contains("StartReceiveNativeCall(114)\nNativeCommunication.ReceiveNativeCallData(1)"));
        assertTrue(sent, sent.contains("StartReceiveNativeCall(111)\nNativeCommunication.ReceiveNativeCallData(4)"));
        // Heart is keyed 2 and lungs 3, as the later organ answer "2" shows. The map's entries may
        // come out in either order, so both orders are accepted.
        assertTrue(sent, sent.contains("StartReceiveNativeCall(115)\nNativeCommunication.ReceiveNativeCallData(2:#f06261;3:#83f67d)")
                || sent.contains("ReceiveNativeCallData(3:#83f67d;2:#f06261)"));
        // The same keys carry the appearance: the Textured heart gives 1 and the Transparent lungs
        // give 0.
        assertTrue(sent, sent.contains("ReceiveNativeCallData(2:1;3:0)") || sent.contains("ReceiveNativeCallData(3:0;2:1)"));

        api.setActive(false);
        // Pausing must stop the player, yet the current-layer request below is still expected to
        // be sent.
        assertFalse(player.isRunning());
        api.requestCurrentLayer();
        // Only the tail is read: the call number must be third from the end, so two more messages
        // follow it.
        assertTrue(UnityPlayer.sentMessages().get(UnityPlayer.sentMessages().size() - 3).endsWith("(118)"));
        // "4" is the same value load sent for the deep muscular layer, and the listener gets it
        // back as muscular_deep.
        player.arDataRequest(CustomUnityPlayer.UNITY_SELECTED_LAYER_RESPONSE, "4");
        // An unknown organ value must reach no callback, since the expected list has nothing
        // between the layer and the heart.
        player.arDataRequest(CustomUnityPlayer.UNITY_SELECT_ORGAN, "not-an-organ");
        player.arDataRequest(CustomUnityPlayer.UNITY_SELECT_ORGAN, "2");
        assertEquals(List.of("layer muscular_deep", "organ heart"), heard);
    }

    private final class Listener implements UnityPlayerListener {
        @Override public void onUnityStartupComplete() { heard.add("startup"); }
        @Override public void onUnityCloseRequest() { heard.add("close"); }
        @Override public void onAssetRequest(@NotNull String serialisedAssetData) { heard.add("asset"); }
        @Override public void onEnterARMode() { heard.add("ar on"); }
        @Override public void onExitARMode() { heard.add("ar off"); }
        @Override public void onLayersButtonTapped() { heard.add("layers"); }
        @Override public void onOrganTapped(@NotNull CustomUnityPlayer.Organ organ) { heard.add("organ " + organ); }
        @Override public void onAvatarZoomedOut() { heard.add("zoomed out"); }
        @Override public void onRequestSelectedOrganResponse(@NotNull CustomUnityPlayer.Organ organ) { heard.add("selected " + organ); }
        @Override public void onRequestSelectedLayerResponse(@NotNull CustomUnityPlayer.LayerType layerType) { heard.add("layer " + layerType); }
        @Override public void onRequestSetAvatarVisibilityResponse(boolean active) { heard.add("visible " + active); }
        @Override public void onRequestPerformanceDataResponse(@NotNull CustomUnityPlayer.PerformanceData data) { heard.add("performance"); }
        @Override public void onSelectionTutorialComplete() { heard.add("selection tutorial"); }
        @Override public void onZoomTutorialComplete() { heard.add("zoom tutorial"); }
    }
}
