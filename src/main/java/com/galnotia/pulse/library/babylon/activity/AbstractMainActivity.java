/*
 * Hosts a 3D body model (the digital twin) inside a React Native activity and colours its organs
 * from the health-check SDK's organ categories. The player view is created in onCreate and handed
 * out by getDigitalTwinView. Once the player reports startup, organ categories are fetched and
 * turned into per-organ colour and appearance configs, and loadDigitalTwin then loads the model
 * with the current gender and layer. Taps, layer replies and fetch failures go to JavaScript as
 * device events named "DigitalTwinCategoryKey" or "ChatError". The fields digitalTwinBodyParts,
 * gender and digitalTwinLayerType are shared between callbacks, and the activity lifecycle turns
 * the player on and off.
 */
package com.galnotia.pulse.library.babylon.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralmetix.babylonapp.CustomUnityPlayer;
import com.belvevia.domainmodule.gateway.exceptions.NetworkException;
import com.belvevia.sdk.digitaltwin.BabylonDigitalTwinApi;
import com.belvevia.sdk.digitaltwin.BabylonDigitalTwinSdk;
import com.belvevia.sdk.digitaltwin.UnityPlayerListener;
import com.belvevia.sdk.digitaltwin.model.BodyPart;
import com.belvevia.sdk.digitaltwin.model.BodyPartAppearance;
import com.belvevia.sdk.digitaltwin.model.BodyPartConfig;
import com.belvevia.sdk.digitaltwin.model.DigitalTwin;
import com.belvevia.sdk.digitaltwin.model.DigitalTwinLayerType;
import com.belvevia.sdk.digitaltwin.model.Gender;
import com.belvevia.sdk.healthcheck.BabylonHealthCheckSdk;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories.GetHealthCategoriesOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories.GetHealthCategoriesRequest;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategory;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryDataAvailability;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryId;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryStatus;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryType;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galnotia.pulse.BaseReactActivity;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractMainActivity extends BaseReactActivity {

    private Disposable layerSelectionDisposable;
    BabylonDigitalTwinApi babylonDigitalTwinApi;
    /**
     * Null until the first successful fetch, so loadDigitalTwin does nothing before then. After
     * that it holds only organs whose category ID matched, and it may be empty.
     */
    private Map<BodyPart, BodyPartConfig> digitalTwinBodyParts;
    ViewGroup customUnityPlayer;
    /**
     * Holds the health-category fetch subscriptions and is disposed in onDestroy, so results
     * arriving after destroy are not delivered to this activity.
     */
    io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Gender and layer start at Male and Organs. They are read only when loadDigitalTwin builds a
     * DigitalTwin, so a change shows on the next load.
     */
    Gender gender = Gender.Male.INSTANCE;
    DigitalTwinLayerType digitalTwinLayerType = DigitalTwinLayerType.Organs.INSTANCE;

    /**
     * The player is made with the activity. The health SDK starts behind its allow-list after the
     * app (main.MainApplication has no init), so an activity made before it has no twin.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            createDigitalTwinView();
        } catch (IllegalStateException e) {
            timber.log.Timber.w(e, "No digital twin");
        }
    }

    /**
     * Callbacks from the player. Most only log, while startup, organ taps and layer replies
     * forward data to JavaScript. Every send calls requireNonNull on the current React context, so
     * an event that arrives before React has a context throws a NullPointerException.
     */
    UnityPlayerListener unityPlayerListener = new UnityPlayerListener() {


        @Override
        public void onAssetRequest(@NotNull String s) {
            timber.log.Timber.d("onAssetRequest");
        }

        @Override
        public void onAvatarZoomedOut() {
            timber.log.Timber.d("onAvatarZoomedOut");
        }

        @Override
        public void onEnterARMode() {
            timber.log.Timber.d("onEnterARMode");
        }

        @Override
        public void onExitARMode() {
            timber.log.Timber.d("onExitARMode");
        }

        @Override
        public void onLayersButtonTapped() {
            timber.log.Timber.d("onLayersButtonTapped");
          // The layer is not read directly here; the answer arrives later through
          // onRequestSelectedLayerResponse.
          babylonDigitalTwinApi.requestCurrentLayer();
        }

        @Override
        public void onOrganTapped(@NotNull CustomUnityPlayer.Organ organKey) {
            timber.log.Timber.d("onOrganTapped");
            WritableMap params = Arguments.createMap();
            params.putString("healthCategoryName",  organKey.toString());
            // The ID comes from the organ's integer value, not its name. For example, value 2
            // sends "HEART".
            params.putString("healthCategoryID",  healthCategoryIdFromOrganKey(organKey));
            sendEvent(Objects.requireNonNull(getReactInstanceManager().getCurrentReactContext()), "DigitalTwinCategoryKey", params);
        }

        @Override
        public void onRequestPerformanceDataResponse(CustomUnityPlayer.PerformanceData performanceData) {
            timber.log.Timber.d("onRequestPerformanceDataResponse");
        }

        @Override
        public void onRequestSelectedLayerResponse(@NotNull CustomUnityPlayer.LayerType layerType) {
            timber.log.Timber.d("onRequestSelectedLayerResponse");
            // Maps the player's layer enum onto the SDK layer type. Any value not listed, organs
            // included, falls back to Organs. The new layer is only stored, and the model is not
            // reloaded here.
            switch (layerType) {
                case skeletal:
                    digitalTwinLayerType = DigitalTwinLayerType.Skeletal.INSTANCE;
                    break;
                case muscular_superficial:
                    digitalTwinLayerType = DigitalTwinLayerType.Muscular.Superficial.INSTANCE;
                    break;
                case muscular_intermediate:
                    digitalTwinLayerType = DigitalTwinLayerType.Muscular.Intermediate.INSTANCE;
                    break;
                case muscular_deep:
                    digitalTwinLayerType = DigitalTwinLayerType.Muscular.Deep.INSTANCE;
                    break;
                default:
                    digitalTwinLayerType = DigitalTwinLayerType.Organs.INSTANCE;
                    break;
            }
            WritableMap params = Arguments.createMap();
            params.putBoolean("previousMenuSelected", true);
            // JavaScript gets the raw enum name, such as "muscular_deep", not the mapped SDK type.
            params.putString("digitalTwinLayerType", layerType.name());
            sendEvent(Objects.requireNonNull(getReactInstanceManager().getCurrentReactContext()), "DigitalTwinCategoryKey", params);
        }

        @Override
        public void onRequestSelectedOrganResponse(@NotNull CustomUnityPlayer.Organ organ) {
            timber.log.Timber.d("onRequestSelectedOrganResponse");
        }

        @Override
        public void onRequestSetAvatarVisibilityResponse(boolean b) {
            timber.log.Timber.d("onRequestSetAvatarVisibilityResponse");
        }

        @Override
        public void onSelectionTutorialComplete() {
            timber.log.Timber.d("onSelectionTutorialComplete");
        }

        @Override
        public void onUnityCloseRequest() {
            timber.log.Timber.d("onUnityCloseRequest");
        }

        @Override
        public void onUnityStartupComplete() {
            // Starting the fetch here means category data is only requested once the player can
            // render it. The fetch is asynchronous, so the startup event below reaches JavaScript
            // before any categories arrive.
            fetchOrganHealthCategories();
            timber.log.Timber.d("onUnityStartupComplete");
            WritableMap params = Arguments.createMap();
            params.putBoolean("unityStartupComplete", true);
            sendEvent(Objects.requireNonNull(getReactInstanceManager().getCurrentReactContext()), "DigitalTwinCategoryKey", params);
        }

        @Override
        public void onZoomTutorialComplete() {
            timber.log.Timber.d("onZoomTutorialComplete");
        }
    };

    /**
     * Asks the health-check SDK only for ORGAN categories. On success it rebuilds
     * digitalTwinBodyParts and reloads the model. On failure it sends a "ChatError" event whose
     * single key names the failure kind, and digitalTwinBodyParts keeps its old value.
     */
    private void fetchOrganHealthCategories() {
        GetHealthCategoriesRequest request = new GetHealthCategoriesRequest.Builder()
                .setTypes(Collections.singletonList(HealthCategoryType.ORGAN))
                .build();

        compositeDisposable.add(BabylonHealthCheckSdk.getApiInstance().getHealthCategories(request, new GetHealthCategoriesOutput() {
            @Override
            public void onAuthenticationError() {
                WritableMap params = Arguments.createMap();
                params.putString("AuthenticationError", "Authentication Failed");
                sendEvent(Objects.requireNonNull(getReactInstanceManager().getCurrentReactContext()), "ChatError", params);
            }

            @Override
            public void onHealthCategoriesFetched(@NotNull List<HealthCategory> list) {
                timber.log.Timber.i("Health categories fetched %s", list);

                // Replaces the whole map instead of merging, so organs missing from this response
                // lose their previous colour.
                digitalTwinBodyParts = mapHealthCategoriesToBodyParts(list);
                loadDigitalTwin();
            }

            @Override
            public void onNetworkError(NetworkException e) {
                WritableMap params = Arguments.createMap();
                params.putString("NetworkError", "Network Error");
                sendEvent(Objects.requireNonNull(getReactInstanceManager().getCurrentReactContext()), "ChatError", params);
               
            }

            @Override
            public void onUnknownError(Throwable throwable) {
                timber.log.Timber.e(throwable, "unknown error");
                WritableMap params = Arguments.createMap();
                params.putString("UnknownError", "Unknown error");
                sendEvent(Objects.requireNonNull(getReactInstanceManager().getCurrentReactContext()), "ChatError", params);
            }
        }));
    }

    /**
     * Turns the player's integer organ value (0 to 8) into a health-category ID name. Any other
     * value returns the literal text in the default branch, and that text is sent to JavaScript as
     * the ID.
     */
    private String healthCategoryIdFromOrganKey(CustomUnityPlayer.Organ organKey) {
        HealthCategoryId healthCategoryId;
        switch (organKey.getValue()) {
            case 0:
                healthCategoryId = HealthCategoryId.BRAIN;
                break;
            case 1:
                healthCategoryId = HealthCategoryId.THYROID;
                break;
            case 2:
                healthCategoryId = HealthCategoryId.HEART;
                break;
            case 3:
                healthCategoryId = HealthCategoryId.LUNGS;
                break;
            case 4:
                healthCategoryId = HealthCategoryId.STOMACH;
                break;
            case 5:
                healthCategoryId = HealthCategoryId.LIVER;
                break;
            case 6:
                healthCategoryId = HealthCategoryId.BOWELS;
                break;
            case 7:
                healthCategoryId = HealthCategoryId.PANCREAS;
                break;
            case 8:
                healthCategoryId = HealthCategoryId.KIDNEYS;
                break;
            default:
                return "Unsupported organ key passed.";
        }

        return healthCategoryId.name();
    }

    /**
     * Loads only when the API, layer and body-part map are all non-null. Before the first
     * successful fetch, calls from changDigitalTwinLayerType or refreshDT therefore do nothing.
     */
    private void loadDigitalTwin() {
        if (babylonDigitalTwinApi != null
                && digitalTwinLayerType != null
                && digitalTwinBodyParts != null) {
            babylonDigitalTwinApi.load(new DigitalTwin(gender, digitalTwinLayerType, digitalTwinBodyParts));
        }
    }


    /**
     * Builds one config per matched organ. Categories whose ID matches no organ are skipped. If
     * two categories map to the same organ, the later one in the list wins because put overwrites.
     */
    private Map<BodyPart, BodyPartConfig> mapHealthCategoriesToBodyParts(List<HealthCategory> healthCategories) {
        Map<BodyPart, BodyPartConfig> configMap = new HashMap<>();
        for (HealthCategory healthCategory : healthCategories) {
            BodyPart.Organ organ = mapHealthCategoryToBodyPartOrgan(healthCategory);
            BodyPartConfig bodyPartConfig = mapHealthCategoryToBodyPartConfig(healthCategory);
            if (organ != null) configMap.put(organ, bodyPartConfig);
        }
        return configMap;
    }

    /**
     * Colour comes from the status, and the organ is textured only when data availability is
     * AVAILABLE, otherwise transparent. For example, status ALERT with AVAILABLE data gives
     * ("#ffaa00", Textured).
     */
    private BodyPartConfig mapHealthCategoryToBodyPartConfig(HealthCategory healthCategory) {
        return new BodyPartConfig(
                mapOrganColour(healthCategory.getStatus()),
                healthCategory.getDataAvailability().equals(HealthCategoryDataAvailability.AVAILABLE) ?
                        BodyPartAppearance.Textured.INSTANCE : BodyPartAppearance.Transparent.INSTANCE
        );
    }

    private BodyPart.Organ mapHealthCategoryToBodyPartOrgan(HealthCategory healthCategory) {
        // Lower-casing with Locale.ROOT keeps the match independent of the device locale. Under a
        // Turkish locale, "KIDNEYS" would otherwise lower-case with a dotless i and miss
        // "kidneys".
        switch (healthCategory.getId().name().toLowerCase(java.util.Locale.ROOT)) {
            case "brain":
                return BodyPart.Organ.Brain.INSTANCE;
            case "heart":
                return BodyPart.Organ.Heart.INSTANCE;
            case "lungs":
                return BodyPart.Organ.Lungs.INSTANCE;
            case "liver":
                return BodyPart.Organ.Liver.INSTANCE;
            case "kidneys":
                return BodyPart.Organ.Kidneys.INSTANCE;
            case "stomach":
                return BodyPart.Organ.Stomach.INSTANCE;
            case "bowels":
                return BodyPart.Organ.Bowels.INSTANCE;
            case "pancreas":
                return BodyPart.Organ.Pancreas.INSTANCE;
            case "thyroid":
                return BodyPart.Organ.Thyroid.INSTANCE;
        }

        // Unmatched IDs return null, which mapHealthCategoriesToBodyParts uses as its signal to
        // skip the category.
        return null;
    }

    /**
     * Returns a hex colour string for each listed status. The string after the switch is used only
     * for a status with no case here.
     */
    private String mapOrganColour(HealthCategoryStatus status) {
        switch (status) {
            case OK:
                return "#83f67d";

            case MODERATE:
                return "#fecea8";

            case ALERT:
                return "#ffaa00";

            case CRITICAL:
                return "#f06261";

            case UNKNOWN:
                return "#c1d2d2";

            case PREVIOUSLY_DIAGNOSED:
                return "#5780cd";

            case CURRENTLY_DIAGNOSED:
                return "#824acd";
        }

        return "#f9f9f6";
    }
    

    /**
     * Emits through React's device event emitter, which JavaScript listens to by event name. The
     * map may be null.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Stores the layer and reloads at once, unlike changeGender, which waits for the next load.
     */
    public void changDigitalTwinLayerType(DigitalTwinLayerType value) {
        digitalTwinLayerType = value;
        loadDigitalTwin();
    }


    public void changeGender(Gender value) {
        gender = value;
    }

    /**
     * Creates the player only once per activity, since later calls see a non-null view and return.
     * The view is detached from any existing parent because Android throws if a view that already
     * has a parent is added to another one.
     */
    protected void createDigitalTwinView() {
        if (customUnityPlayer == null) {
            babylonDigitalTwinApi = BabylonDigitalTwinSdk.getApiInstance();
            customUnityPlayer = babylonDigitalTwinApi.create(this, unityPlayerListener);
            if (customUnityPlayer.getParent() != null) {
                ((ViewGroup) customUnityPlayer.getParent()).removeView(customUnityPlayer);
            }
        }
    }

    /**
     * Null-checked because creation may have failed in onCreate, leaving the API unset.
     */
    public void deactivateDigitalTwin() {
        if (babylonDigitalTwinApi != null) {
            babylonDigitalTwinApi.setActive(false);
        }
    }

    /**
     * Activates the player each time the view is requested, so callers receive a running view.
     */
    public ViewGroup getDigitalTwinView() {
        babylonDigitalTwinApi.setActive(true);
        return customUnityPlayer;
    }

    @Override
    public void onPause() {
        // Deactivates before the superclass pause, and onResume reactivates only after the
        // superclass resume, so the player runs only while the activity is fully resumed.
        if (babylonDigitalTwinApi != null) {
            babylonDigitalTwinApi.setActive(false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (babylonDigitalTwinApi != null) {
            babylonDigitalTwinApi.setActive(true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes on to the player so its state follows window focus as well as pause
        // and resume.
        if (babylonDigitalTwinApi != null) {
            babylonDigitalTwinApi.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy ends any pending fetch before teardown continues.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * The fetch is asynchronous, so loadDigitalTwin first reloads with the current map. The new
     * data is loaded again from onHealthCategoriesFetched when the response arrives.
     */
    public void refreshDT() {
      fetchOrganHealthCategories();
      loadDigitalTwin();
    }

  

}
