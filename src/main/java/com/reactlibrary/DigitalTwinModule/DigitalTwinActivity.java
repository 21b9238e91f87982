/*
 * Hosts a 3D digital-twin view created through the Babylon SDK, colours its organs from
 * health-check categories and forwards user interaction to JavaScript as React Native device
 * events. onCreate builds the Unity player with a listener. When the listener reports that startup
 * is complete, the activity fetches organ health categories, turns each into a body-part colour
 * and appearance, and loads a DigitalTwin that combines the current gender, layer and body parts.
 * Organ taps, startup and layer answers go out as "DigitalTwinCategoryKey" events, and fetch
 * failures go out as "ChatError" events. Lifecycle callbacks switch the SDK on and off, and
 * permission results resolve promises kept by request code.
 */
package com.reactlibrary.DigitalTwinModule;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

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
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Extending ReactActivity gives access to getReactInstanceManager(), whose current React context
 * every sendEvent call here needs.
 */
public class DigitalTwinActivity extends ReactActivity {
    /**
     * Holds the view returned by the SDK. A non-null value means the view exists, so
     * createDigitalTwinView does its work only once.
     */
    ViewGroup customUnityPlayer;
    BabylonDigitalTwinApi babylonDigitalTwinApi;
    /**
     * Stays null until the first successful health-category fetch, and loadDigitalTwin does
     * nothing while it is null.
     */
    private Map<BodyPart, BodyPartConfig> digitalTwinBodyParts;
    /**
     * Collects the health-category subscriptions so onDestroy can stop their callbacks from
     * reaching this activity after it is gone.
     */
    io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    private Disposable layerSelectionDisposable;
    /**
     * Starts as male with the organs layer. Changing these fields has no visible effect until the
     * next loadDigitalTwin call.
     */
    Gender gender = Gender.Male.INSTANCE;
    DigitalTwinLayerType digitalTwinLayerType = DigitalTwinLayerType.Organs.INSTANCE;
    /**
     * Maps a permission request code to the promise waiting for its answer. Entries are removed as
     * soon as they are read.
     */
    private Map<Integer, Promise> devicePermissionsResolver = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        createDigitalTwinView();
    }

    /**
     * Receives callbacks from the Unity player. Only startup, organ taps, the layers button and
     * the layer answer do work; the other callbacks only log.
     */
    UnityPlayerListener unityPlayerListener = new UnityPlayerListener() {
        @Override
        public void onUnityStartupComplete() {
            // Fetching starts only after Unity has started, so the twin is never loaded into a
            // player that is not ready.
            fetchOrganHealthCategories();
            timber.log.Timber.d("onUnityStartupComplete");
            WritableMap params = Arguments.createMap();
            params.putBoolean("unityStartupComplete", true);
            // requireNonNull throws a NullPointerException if no React context is current, for
            // example before the JS side has started.
            sendEvent(Objects.requireNonNull(getReactInstanceManager().getCurrentReactContext()), "DigitalTwinCategoryKey", params);
        }

        @Override
        public void onOrganTapped(@NotNull CustomUnityPlayer.Organ organ) {
            timber.log.Timber.d("onOrganTapped");
            WritableMap params = Arguments.createMap();
            params.putString("healthCategoryName",organ.toString());
            // The event carries both the organ's text and a health-category ID derived from its
            // numeric key, so JS can match it to fetched categories.
            params.putString("healthCategoryID",healthCategoryIdFromOrganKey(organ));
            sendEvent(Objects.requireNonNull(getReactInstanceManager().getCurrentReactContext()), "DigitalTwinCategoryKey", params);
        }

        @Override
        public void onLayersButtonTapped() {
            timber.log.Timber.d("onLayersButtonTapped");
            // The answer does not come back from this call. It arrives later through
            // onRequestSelectedLayerResponse.
            babylonDigitalTwinApi.requestCurrentLayer();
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
        public void onZoomTutorialComplete() {
            timber.log.Timber.d("onZoomTutorialComplete");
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
        public void onRequestPerformanceDataResponse(CustomUnityPlayer.PerformanceData performanceData) {
            timber.log.Timber.d("onRequestPerformanceDataResponse");
        }

        @Override
        public void onAssetRequest(@NotNull String assetPath) {
            timber.log.Timber.d("onAssetRequest");
        }

        @Override
        public void onRequestSetAvatarVisibilityResponse(boolean isVisible) {
            timber.log.Timber.d("onRequestSetAvatarVisibilityResponse");
        }

        @Override
        public void onAvatarZoomedOut() {
            timber.log.Timber.d("onAvatarZoomedOut");
        }

        @Override
        public void onRequestSelectedOrganResponse(@NotNull CustomUnityPlayer.Organ organ) {
            timber.log.Timber.d("onRequestSelectedOrganResponse");
        }

        @Override
        public void onRequestSelectedLayerResponse(@NotNull CustomUnityPlayer.LayerType layerType) {
            timber.log.Timber.d("onRequestSelectedLayerResponse");

            // The default branch sits in the middle, but Java still matches each listed constant
            // to its own case. muscular_deep therefore picks Deep, and only constants that are not
            // listed fall back to Organs.
            switch (layerType) {
                case muscular_superficial: {
                    digitalTwinLayerType = DigitalTwinLayerType.Muscular.Superficial.INSTANCE;
                    break;
                }
                case skeletal: {
                    digitalTwinLayerType = DigitalTwinLayerType.Skeletal.INSTANCE;
                    break;
                }
                case muscular_intermediate: {
                    digitalTwinLayerType = DigitalTwinLayerType.Muscular.Intermediate.INSTANCE;
                    break;
                }
                default: {
                    digitalTwinLayerType = DigitalTwinLayerType.Organs.INSTANCE;
                    break;
                }
                case muscular_deep: {
                    digitalTwinLayerType = DigitalTwinLayerType.Muscular.Deep.INSTANCE;
                    break;
                }
            }

            // Only the field and the event change here; the twin is not reloaded. JS receives the
            // raw Unity enum name, for example "skeletal".
            WritableMap params = Arguments.createMap();
            params.putBoolean("previousMenuSelected", true);
            params.putString("digitalTwinLayerType", layerType.name());
            sendEvent(Objects.requireNonNull(getReactInstanceManager().getCurrentReactContext()), "DigitalTwinCategoryKey", params);
        }
    };

    private void createDigitalTwinView() {
        if (customUnityPlayer == null) {
            babylonDigitalTwinApi = BabylonDigitalTwinSdk.getApiInstance();
            final ViewGroup unityPlayer = babylonDigitalTwinApi.create(this, unityPlayerListener);
            // Android throws IllegalStateException when a view that already has a parent is added
            // elsewhere, so the player is detached from any earlier parent first.
            if (unityPlayer.getParent() != null) {
                ((ViewGroup) unityPlayer.getParent()).removeView(unityPlayer);
            }
            customUnityPlayer = unityPlayer;
        }
    }

    private void fetchOrganHealthCategories() {
        // The request is limited to ORGAN categories, because only organs have a BodyPart mapping
        // below.
        final GetHealthCategoriesRequest request = new GetHealthCategoriesRequest.Builder()
                .setTypes(Collections.singletonList(HealthCategoryType.ORGAN))
                .build();
        compositeDisposable.add(
                BabylonHealthCheckSdk.getApiInstance().getHealthCategories(
                        request,
                        new GetHealthCategoriesOutput() {
                            @Override
                            public void onHealthCategoriesFetched(@NotNull final List<HealthCategory> healthCategories) {
                                timber.log.Timber.i("Health categories fetched %s", healthCategories);
                                // Each successful fetch replaces the whole map, then loads the
                                // twin with it.
                                digitalTwinBodyParts = mapHealthCategoriesToBodyParts(healthCategories);
                                loadDigitalTwin();
                            }

                            @Override
                            public void onAuthenticationError() {
                                // The three failure callbacks each send one "ChatError" event
                                // keyed by the kind of failure. In these paths the twin is not
                                // loaded.
                                WritableMap params = Arguments.createMap();
                                params.putString("AuthenticationError", "Authentication Failed");
                                sendEvent(Objects.requireNonNull(getReactInstanceManager().getCurrentReactContext()), "ChatError", params);
                            }

                            @Override
                            public void onNetworkError(final NetworkException e) {
                                WritableMap params = Arguments.createMap();
                                params.putString("NetworkError", "Network Error");
                                sendEvent(Objects.requireNonNull(getReactInstanceManager().getCurrentReactContext()), "ChatError", params);

                            }

                            @Override
                            public void onUnknownError(final Throwable e) {
                                timber.log.Timber.e(e, "unknown error");
                                WritableMap params = Arguments.createMap();
                                params.putString("UnknownError", "Unknown error");
                                sendEvent(Objects.requireNonNull(getReactInstanceManager().getCurrentReactContext()), "ChatError", params);

                            }
                        }));
    }

    /**
     * Turns Unity's numeric organ key into a HealthCategoryId name. For example, key 2 gives
     * "HEART". Keys outside 0 to 8 give a fixed text message instead of an ID.
     */
    private String healthCategoryIdFromOrganKey(CustomUnityPlayer.Organ key) {
        String healthcategoryID;
        switch (key.getValue()) {
            case 0:
                healthcategoryID = HealthCategoryId.BRAIN.name();
                break;
            case 1:
                healthcategoryID = HealthCategoryId.THYROID.name();
                break;
            case 2:
                healthcategoryID = HealthCategoryId.HEART.name();
                break;
            case 3:
                healthcategoryID = HealthCategoryId.LUNGS.name();
                break;
            case 4:
                healthcategoryID = HealthCategoryId.STOMACH.name();
                break;
            case 5:
                healthcategoryID = HealthCategoryId.LIVER.name();
                break;
            case 6:
                healthcategoryID = HealthCategoryId.BOWELS.name();
                break;
            case 7:
                healthcategoryID = HealthCategoryId.PANCREAS.name();
                break;
            case 8:
                healthcategoryID = HealthCategoryId.KIDNEYS.name();
                break;
            default:
                healthcategoryID = "Unsupported organ key passed.";
                break;
        }
        return healthcategoryID;
    }

    private void loadDigitalTwin() {
        // All three inputs must be present. Before the first fetch finishes, calls from
        // changDigitalTwinLayerType or refreshDT quietly do nothing.
        if (babylonDigitalTwinApi != null && digitalTwinLayerType != null && digitalTwinBodyParts != null) {
            babylonDigitalTwinApi.load(
                    new DigitalTwin(gender, digitalTwinLayerType, digitalTwinBodyParts));
        }
    }

    /**
     * Categories without an organ mapping are dropped. If two categories map to the same organ,
     * HashMap.put keeps the later one. An empty list gives an empty map, which is non-null, so the
     * twin still loads with no body-part settings.
     */
    private Map<BodyPart, BodyPartConfig> mapHealthCategoriesToBodyParts(List<HealthCategory> healthCategories) {
        Map<BodyPart, BodyPartConfig> bodyParts = new HashMap<>();
        for (HealthCategory healthCategory : healthCategories) {
            BodyPart.Organ bpOrgan = mapHealthCategoryToBodyPartOrgan(healthCategory);
            BodyPartConfig bodyPartConfig = mapHealthCategoryToBodyPartConfig(healthCategory);
            if (bpOrgan != null) {
                bodyParts.put(bpOrgan, bodyPartConfig);
            }
        }
        return bodyParts;
    }

    private BodyPartConfig mapHealthCategoryToBodyPartConfig(HealthCategory healthCategory) {
        BodyPartAppearance bodyPartAppearance;
        // Only AVAILABLE data gives a textured organ; every other availability value makes it
        // transparent.
        if (healthCategory.getDataAvailability().equals(HealthCategoryDataAvailability.AVAILABLE)) {
            bodyPartAppearance = BodyPartAppearance.Textured.INSTANCE;
        } else {
            bodyPartAppearance = BodyPartAppearance.Transparent.INSTANCE;
        }
        return new BodyPartConfig(
                mapOrganColour(healthCategory.getStatus()),
                bodyPartAppearance
        );
    }

    private BodyPart.Organ mapHealthCategoryToBodyPartOrgan(HealthCategory healthCategory) {
        // Lower-casing with Locale.ROOT keeps the switch keys stable on every device locale. For
        // example, HEART becomes "heart" even on a Turkish locale, where default lower-casing
        // would change the letter I.
        String organName = healthCategory.getId().name().toLowerCase(java.util.Locale.ROOT);
        switch (organName) {
            case "brain":
                return BodyPart.Organ.Brain.INSTANCE;
            case "thyroid":
                return BodyPart.Organ.Thyroid.INSTANCE;
            case "heart":
                return BodyPart.Organ.Heart.INSTANCE;
            case "lungs":
                return BodyPart.Organ.Lungs.INSTANCE;
            case "stomach":
                return BodyPart.Organ.Stomach.INSTANCE;
            case "liver":
                return BodyPart.Organ.Liver.INSTANCE;
            case "bowels":
                return BodyPart.Organ.Bowels.INSTANCE;
            case "pancreas":
                return BodyPart.Organ.Pancreas.INSTANCE;
            case "kidneys":
                return BodyPart.Organ.Kidneys.INSTANCE;
            default:
                return null;

        }
    }

    /**
     * Picks a colour string for each listed status. Any status not listed falls through to the
     * default colour.
     */
    private String mapOrganColour(HealthCategoryStatus healthCategoryStatus) {
        switch (healthCategoryStatus) {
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
            default:
                return "#f9f9f6";
        }
    }

    /**
     * Emits through RCTDeviceEventEmitter, so JS listeners receive the map under the given event
     * name.
     */
    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Stores the layer and reloads at once, but only if body parts have already been fetched.
     */
    public void changDigitalTwinLayerType(DigitalTwinLayerType layerType) {
        digitalTwinLayerType = layerType;
        loadDigitalTwin();
    }

    /**
     * Only stores the gender. It takes effect at the next load, which comes from a layer change,
     * refreshDT or a completed fetch.
     */
    public void changeGender(Gender DTGender) {
        gender = DTGender;
    }

    public void deactivateDigitalTwin() {
        if (babylonDigitalTwinApi != null) {
            babylonDigitalTwinApi.setActive(false);
        }
    }

    @Override
    protected void onDestroy() {
        // clear() disposes the pending fetches so their callbacks cannot send events through a
        // destroyed activity.
        compositeDisposable.clear();
        if (layerSelectionDisposable != null) {
            layerSelectionDisposable.dispose();
            layerSelectionDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The SDK is turned off before super.onPause and turned back on after super.onResume.
        if (babylonDigitalTwinApi != null) {
            babylonDigitalTwinApi.setActive(false);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        // retrieveResolver removes the entry, so each promise is resolved at most once. Request
        // codes that are not in the map go to the default handling.
        Promise promise = retrieveResolver(requestCode);
        if (promise == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // The result is true only if the first permission was granted. Empty result arrays give
        // false.
        promise.resolve(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (babylonDigitalTwinApi != null) {
            babylonDigitalTwinApi.setActive(true);
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes on to the SDK's player.
        if (babylonDigitalTwinApi != null) {
            babylonDigitalTwinApi.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * The fetch is asynchronous, so the loadDigitalTwin call here reloads right away with the
     * previous body parts and the current gender and layer. The fetch callback then loads again
     * with fresh data. For example, after changeGender, refreshDT shows the new gender with old
     * colours first, then updated colours.
     */
    public void refreshDT() {
        fetchOrganHealthCategories();
        loadDigitalTwin();
    }

    /**
     * Returns null when no promise is stored for the code, and removes the entry when one exists.
     */
    public Promise retrieveResolver(Integer requestCode) {
        return this.devicePermissionsResolver.remove(requestCode);
    }
}
