/*
 * Connects a React Native JavaScript layer to a health check SDK. JS calls execute with a method
 * name and a parameter map, and the module forwards the call to the SDK singleton returned by
 * BabylonHealthCheckSdk.getApiInstance(). Each success callback flattens the SDK's domain objects
 * into nested HashMaps and lists. It then round-trips them through a JSON string with
 * RNBabylonUtils to get a WritableMap, and emits that map as a named device event through
 * sendEvent, so most results reach JS on event listeners rather than on the promise. Error
 * callbacks emit a one-key map on the same event name as their success path. Two flows chain
 * calls: conversation status before initial flows, and the category data map before the category
 * details list.
 */
package com.galnotia.pulse.library.babylon.healthcheck;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvevia.domainmodule.gateway.exceptions.NetworkException;
import com.belvevia.sdk.healthcheck.BabylonHealthCheckSdk;
import com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails.GetConditionDetailsOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails.GetConditionDetailsRequest;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories.GetHealthCategoriesOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories.GetHealthCategoriesRequest;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcheckconversationstatus.GetHealthCheckConversationStatusOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcheckconversationstatus.GetHealthCheckConversationStatusRequest;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthsummary.GetHealthSummaryOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.getinitialflows.GetInitialHealthCheckFlowsOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck.RateHealthCheckOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck.RateHealthCheckRequest;
import com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck.RatingPromptType;
import com.belvevia.sdk.healthcheck.domain.model.Action;
import com.belvevia.sdk.healthcheck.domain.model.Condition;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategory;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryDataAvailability;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryId;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryStatus;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryType;
import com.belvevia.sdk.healthcheck.domain.model.HealthCheckFlow;
import com.belvevia.sdk.healthcheck.domain.model.HealthMetricItem;
import com.belvevia.sdk.healthcheck.domain.model.HealthSummary;
import com.belvevia.sdk.healthcheck.domain.model.Range;
import com.belvevia.sdk.healthcheck.domain.model.RangeStatus;
import com.belvevia.sdk.healthcheck.domain.model.RiskInfluence;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.util.RNBabylonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A React Native native module with no fields of its own. All state it touches lives in the SDK
 * singleton and the React application context handed to the base class, so instances are
 * interchangeable and every call starts fresh.
 */
public class HealthCheckModule extends ReactContextBaseJavaModule {

    /**
     * The context is stored by the base class. Every sendEvent call later gets it back through
     * getReactApplicationContext(), so events can only be emitted because of this super call.
     */
    public HealthCheckModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // React Native exposes the module to JS under this exact string, so JS reaches it as
        // NativeModules.RNHealthCheckBridge. Renaming it breaks every JS caller.
        return "RNHealthCheckBridge";
    }

    /**
     * Dispatches a call from JS to the matching Health Check function
     **/
    @ReactMethod
    public void execute(String methodType, ReadableMap params, final Promise promise) {
        // Dispatch happens in two stages: the first switch maps the JS string to an int, and the
        // second maps the int to a call. Adding an operation needs a new case in both switches
        // with matching numbers.
        int methodTypeInt;
        // A String switch matches exactly and is case-sensitive, so "fetchHealthCategoriesByid"
        // must arrive with that exact casing. Any other string falls to -1 and gets rejected
        // below.
        switch (methodType) {
            case "getInitialFlows":
                methodTypeInt = 0;
                break;
            case "fetchHealthCategories":
                methodTypeInt = 1;
                break;
            case "fetchHealthCategoriesByid":
                methodTypeInt = 2;
                break;
            case "conditionDetails":
                methodTypeInt = 3;
                break;
            case "fetchHealthCategoryDetails":
                methodTypeInt = 4;
                break;
            case "fetchHealthReport":
                methodTypeInt = 5;
                break;
            default:
                methodTypeInt = -1;
                break;
        }
        // Only case 0 receives the promise. The other operations answer through device events, so
        // from here the promise is settled only in the default branch.
        switch (methodTypeInt) {
            case 0:
                fetchHealthCheckConversationStatus(promise);
                break;
            case 1:
                fetchHealthCategories(params);
                break;
            case 2:
                getCategoryDetailsById(params);
                break;
            case 3:
                getConditionDetails(params);
                break;
            case 4:
                // Known method type without an action
                break;
            case 5:
                // The summary call takes no parameters, so the params map is not passed on for
                // this method type.
                getHealthCheckSummary();
                break;
            default:
                // Rejection code and message that JS sees when methodType matched none of the
                // known strings.
                promise.reject("MethodTypeError", "Method type doesn't exist");
                break;
        }
    }

    /**
     * Function that fetches the Health Check conversation status, then the initial Health Check flows
     **/
    private void fetchHealthCheckConversationStatus(final Promise promise) {

        // The request is built with false. The SDK then reports the conversation state through
        // exactly one of the callbacks below, and each non-error callback chains into
        // fetchInitialFlows, so the flows event fires only once the state is known.
        BabylonHealthCheckSdk.getApiInstance().getHealthCheckConversationStatus(new GetHealthCheckConversationStatusRequest(false),
                new GetHealthCheckConversationStatusOutput() {
                    @Override
                    public void onProgress(String conversationStatus) {
                        // In progress: the status string from the SDK is passed through with
                        // status true. fetchInitialFlows copies both values onto every flow entry.
                        fetchInitialFlows(conversationStatus, true, promise);
                    }

                    @Override
                    public void onCompleted() {
                        // Completed: the SDK gives no string here, so the fixed string "-1" and
                        // false are written into each flow's conversationId and status fields.
                        fetchInitialFlows("-1",false, promise);
                    }

                    @Override
                    public void onNotSent() {
                        // Not sent: the fixed string "0" and false are used, which lets JS tell
                        // this case apart from the completed case by the conversationId value.
                        fetchInitialFlows("0",false, promise);
                    }

                    @Override
                    public void onNotStarted(@NotNull String conversationStatus) {
                        fetchInitialFlows(conversationStatus, true, promise);
                    }

                    @Override
                    public void onAuthenticationError() {
                        // Errors here go out on "healthCheckInitialFlows", the same event that
                        // carries successful flows. No flows request is made, so JS must check for
                        // this key to tell an error payload from a flows payload.
                        WritableMap map = Arguments.createMap();
                        map.putString("AuthenticationError", "Authentication Failed");
                        sendEvent(getReactApplicationContext(), "healthCheckInitialFlows", map);
                    }

                    @Override
                    public void onNetworkError(@NotNull NetworkException ex) {

                        WritableMap map = Arguments.createMap();
                        map.putString("NetworkError", "Network Error");
                        sendEvent(getReactApplicationContext(), "healthCheckInitialFlows", map);
                    }

                    @Override
                    public void onUnknownError(@NotNull Throwable ex) {
                        // The exception is not forwarded: JS receives only the fixed text under
                        // "UnknownError".
                        WritableMap map = Arguments.createMap();
                        map.putString("UnknownError", "Unknown Message Type");
                        sendEvent(getReactApplicationContext(), "healthCheckInitialFlows", map);
                    }
                });


    }

    /**
     * Function that fetches all the initial Health Check flows available and sends them to JS as a map
     **/
    private void fetchInitialFlows(String conversationStatus, boolean status,final Promise promise) {
        // No request object is passed. The callback receives the full list of flows, and each flow
        // becomes one map in the "initialFlows" array.
        BabylonHealthCheckSdk.getApiInstance().getInitialHealthCheckFlows(new GetInitialHealthCheckFlowsOutput() {
            @Override
            public void onInitialHealthCheckFlowsReceived(@NotNull List<HealthCheckFlow> healthCheckFlows) {
                // Payload shape: {"initialFlows": [ {durationMinutes, flowDataPoint, flowId, name,
                // conversationId, status}, ... ]}. An empty SDK list yields an empty array, not a
                // missing key.
                Map<String, Object> data = new HashMap<>();
                List<Map<String,Object>> initialflows = new ArrayList<>();
                for (HealthCheckFlow initialFlow : healthCheckFlows) {
                    Map<String, Object> initialFlowmap = new HashMap<>();
                    initialFlowmap.put("durationMinutes", initialFlow.getDurationMinutes());
                    // flowDataPoint is turned into a string so the JSON conversion receives a
                    // plain value instead of an SDK object.
                    initialFlowmap.put("flowDataPoint", initialFlow.getFlowDataPoint().toString());
                    initialFlowmap.put("flowId",initialFlow.getFlowId());
                    initialFlowmap.put("name",initialFlow.getName());
                    // conversationStatus and status come from the status step and are identical on
                    // every entry. With three flows and status "abc", all three maps carry
                    // conversationId "abc" and status true.
                    initialFlowmap.put("conversationId",conversationStatus);
                    initialFlowmap.put("status",status);
                    initialflows.add(initialFlowmap);
                }
                data.put("initialFlows",initialflows);
                // temp stays null if building the JSONObject throws JSONException. In that case
                // the event below is still emitted, with a null payload.
                WritableMap temp = null;
                try {
                    RNBabylonUtils rnBabylonUtils = new RNBabylonUtils();
                    // The cast works only because data was created as a HashMap; changing its
                    // declaration to another Map implementation would make this line throw
                    // ClassCastException.
                    String hashmapString = rnBabylonUtils.convertHashMapToJSONString((HashMap<String, Object>) data);
                    temp = rnBabylonUtils.convertJsonToMap(new JSONObject(hashmapString));
                }catch (JSONException e){

                }
                // This fires whether or not conversion succeeded, so JS listeners receive either
                // the flows map or null.
                sendEvent(getReactApplicationContext(), "healthCheckInitialFlows", temp );
            }

            @Override
            public void onNetworkError(@NotNull NetworkException ex) {
                WritableMap map = Arguments.createMap();
                map.putString("NetworkError", "Network Error");
                sendEvent(getReactApplicationContext(), "healthCheckInitialFlows", map);
            }

            @Override
            public void onAuthenticationError() {
                WritableMap map = Arguments.createMap();
                map.putString("AuthenticationError", "Authentication Failed");
                sendEvent(getReactApplicationContext(), "healthCheckInitialFlows", map);
            }

            @Override
            public void onUnknownError(@NotNull Throwable ex) {
                WritableMap map = Arguments.createMap();
                // Unlike the other unknown-error handlers in this class, this one forwards the
                // exception's own message instead of fixed text.
                map.putString("UnknownError", ex.getMessage());
                sendEvent(getReactApplicationContext(), "healthCheckInitialFlows", map);
            }
        });
    }

    /**
     * Function that lists all the Health Categories
     **/
    private void fetchHealthCategories(ReadableMap params) {
        // Only these three category types are requested. The params argument does not influence
        // the request.
        List<HealthCategoryType> categoryTypes = new ArrayList<>();
        categoryTypes.add(HealthCategoryType.BEHAVIOUR);
        categoryTypes.add(HealthCategoryType.MENTAL_HEALTH);
        categoryTypes.add(HealthCategoryType.ORGAN);
        // setTypes filters by category type; the by-id path uses setCategories instead.
        GetHealthCategoriesRequest getHealthCategoriesRequest = new GetHealthCategoriesRequest.Builder()
                .setTypes(categoryTypes)
                .build();
        BabylonHealthCheckSdk.getApiInstance().getHealthCategories(getHealthCategoriesRequest, new GetHealthCategoriesOutput() {
            @Override
            public void onHealthCategoriesFetched(@NotNull List<HealthCategory> healthCategory) {

                // categories is the outer envelope; datamapping collects one small status map per
                // slot and is nested under the "dataMaping" key.
                Map<String, Object> categories = new HashMap<>();
                Map<String,Object> datamapping = new HashMap<>();
                // Records whether any category outside nutrition, activity and mood had data
                // available. It decides below whether a placeholder organ entry is needed.
                Boolean flag=false;

                for (int index=0;index< healthCategory.size();index++){

                    // Nutrition, activity and mood each get their own fixed slot holding
                    // dataAvailability and status as strings. If the SDK returned the same id
                    // twice, the later entry replaces the earlier one.
                    if (healthCategory.get(index).getId().equals(HealthCategoryId.NUTRITION)) {
                        HashMap<String, String> nutritionMap = new HashMap<>();
                        nutritionMap.put("dataAvailability", healthCategory.get(index).getDataAvailability().toString());
                        nutritionMap.put("status", healthCategory.get(index).getStatus().toString());
                        datamapping.put("nutritionData",nutritionMap);
                    } else if (healthCategory.get(index).getId().equals(HealthCategoryId.ACTIVITY)) {
                        HashMap<String, String> activityMap = new HashMap<>();
                        activityMap.put("dataAvailability", healthCategory.get(index).getDataAvailability().toString());
                        activityMap.put("status", healthCategory.get(index).getStatus().toString());
                        datamapping.put("activityData",activityMap);
                    } else if (healthCategory.get(index).getId().equals(HealthCategoryId.MOOD)) {
                        HashMap<String, String> moodMap = new HashMap<>();
                        moodMap.put("dataAvailability", healthCategory.get(index).getDataAvailability().toString());
                        moodMap.put("status", healthCategory.get(index).getStatus().toString());
                        datamapping.put("moodData",moodMap);
                    } else {
                        // Every other id feeds one shared "organData" slot, and only entries whose
                        // availability is not MISSING count. Each qualifying entry overwrites the
                        // previous one, so the last wins. Example: categories [heart MISSING,
                        // lungs X, liver Y] leave organData from liver, and flag is true.
                        HashMap<String, String> healthMap = new HashMap<>();
                        if (healthCategory.get(index).getDataAvailability() != HealthCategoryDataAvailability.MISSING){
                        flag=true;
                        healthMap.put("dataAvailability", healthCategory.get(index).getDataAvailability().toString());
                        healthMap.put("status", healthCategory.get(index).getStatus().toString());
                        datamapping.put("organData",healthMap);
                        }
                    }
                }

                // If no category outside the three fixed ones had data, a placeholder with MISSING
                // availability and UNKNOWN status is written. JS therefore always finds an
                // "organData" key.
                if (!flag){
                    HashMap<String, String> healthMap = new HashMap<>();
                    healthMap.put("dataAvailability", HealthCategoryDataAvailability.MISSING.toString());
                    healthMap.put("status", HealthCategoryStatus.UNKNOWN.toString());
                    datamapping.put("organData",healthMap);
                }

                // JS must read this spelling of the key, "dataMaping".
                categories.put("dataMaping",datamapping);

                WritableMap temp = null;
                try {
                    RNBabylonUtils rnBabylonUtils = new RNBabylonUtils();
                    String hashmapString = rnBabylonUtils.convertHashMapToJSONString((HashMap<String, Object>) categories);
                    temp = rnBabylonUtils.convertJsonToMap(new JSONObject(hashmapString));
                } catch (JSONException e) {

                }
                // The data map goes out on its own event, "healthCategoryDetailsDataMap", before
                // the details list below is built and sent.
                sendEvent(getReactApplicationContext(), "healthCategoryDetailsDataMap", temp);

                // Passing true makes the details list leave out the three categories already
                // summarised in the data map above.
                getCategoryDetailsList(healthCategory,true);

            }

            // Fetch errors are reported on "healthCategoryDetails", not on the data map event, so
            // both paths that produce details share one error channel.
            @Override
            public void onNetworkError(@NotNull NetworkException ex) {
                WritableMap map = Arguments.createMap();
                map.putString("NetworkError", "Network Error");
                sendEvent(getReactApplicationContext(), "healthCategoryDetails", map);
            }

            @Override
            public void onAuthenticationError() {
                WritableMap map = Arguments.createMap();
                map.putString("AuthenticationError", "Authentication Failed");
                sendEvent(getReactApplicationContext(), "healthCategoryDetails", map);
            }

            @Override
            public void onUnknownError(@NotNull Throwable ex) {
                WritableMap map = Arguments.createMap();
                map.putString("UnknownError", "Unknown Message Type");
                sendEvent(getReactApplicationContext(), "healthCategoryDetails", map);
            }
        });
    }


    private void getCategoryDetailsById(ReadableMap params) {

        // The ReadableMap is converted to a Bundle so the category key can be read with getString.
        Bundle bundle = Arguments.toBundle(params);
        String categoryId = bundle.getString("healthCategory");

        // Stays -1 when the incoming string matches no case. The second switch then adds nothing.
        int selectedCategory = -1;

        // params must carry a non-null "healthCategory" string, because a switch on a null String
        // throws NullPointerException. Matching is exact, so the key for the blood category must
        // be "bllod" as written here.
        switch (categoryId) {
            case "bllod":
                selectedCategory = 0;
                break;
            case "bloodVessels":
                selectedCategory = 1;
                break;
            case "bones":
                selectedCategory = 2;
                break;
            case "bowels":
                selectedCategory = 3;
                break;
            case "heart":
                selectedCategory = 4;
                break;
            case "joints":
                selectedCategory = 5;
                break;
            case "lungs":
                selectedCategory = 6;
                break;
            case "liver":
                selectedCategory = 7;
                break;
            case "pancreas":
                selectedCategory = 8;
                break;
            case "sexual":
                selectedCategory = 9;
                break;
            case "skin":
                selectedCategory = 10;
                break;
            case "stomach":
                selectedCategory = 11;
                break;
            case "thyroid":
                selectedCategory = 12;
                break;
            case "nutrition":
                selectedCategory = 13;
                break;
            case "activity":
                selectedCategory = 14;
                break;
            case "brain":
                selectedCategory = 15;
                break;
            case "kidneys":
                selectedCategory = 16;
                break;
            case "mood":
                selectedCategory = 17;
                break;

        }


        // The list holds at most one id. For an unmatched name it stays empty and is still sent to
        // the SDK.
        List<HealthCategoryId> healthCategoryId = new ArrayList<>();
        switch (selectedCategory) {
            case 0:
                healthCategoryId.add(HealthCategoryId.BLOOD);
                break;
            case 1:
                healthCategoryId.add(HealthCategoryId.BLOOD_VESSELS);
                break;
            case 2:
                healthCategoryId.add(HealthCategoryId.BONES);
                break;
            case 3:
                healthCategoryId.add(HealthCategoryId.BOWELS);
                break;
            case 4:
                healthCategoryId.add(HealthCategoryId.HEART);
                break;
            case 5:
                healthCategoryId.add(HealthCategoryId.JOINTS);
                break;
            case 6:
                healthCategoryId.add(HealthCategoryId.LUNGS);
                break;
            case 7:
                healthCategoryId.add(HealthCategoryId.LIVER);
                break;
            case 8:
                healthCategoryId.add(HealthCategoryId.PANCREAS);
                break;
            case 9:
                healthCategoryId.add(HealthCategoryId.SEXUAL);
                break;
            case 10:
                healthCategoryId.add(HealthCategoryId.SKIN);
                break;
            case 11:
                healthCategoryId.add(HealthCategoryId.STOMACH);
                break;
            case 12:
                healthCategoryId.add(HealthCategoryId.THYROID);
                break;
            case 13:
                healthCategoryId.add(HealthCategoryId.NUTRITION);
                break;
            case 14:
                healthCategoryId.add(HealthCategoryId.ACTIVITY);
                break;
            case 15:
                healthCategoryId.add(HealthCategoryId.BRAIN);
                break;
            case 16:
                healthCategoryId.add(HealthCategoryId.KIDNEYS);
                break;
            case 17:
                healthCategoryId.add(HealthCategoryId.MOOD);
                break;
        }

        // setCategories asks for specific category ids, unlike the type filter used by
        // fetchHealthCategories.
        GetHealthCategoriesRequest getHealthCategoryRequest =new GetHealthCategoriesRequest.Builder()
                .setCategories(healthCategoryId)
                .build();
        BabylonHealthCheckSdk.getApiInstance().getHealthCategories(getHealthCategoryRequest, new GetHealthCategoriesOutput() {
            @Override
            public void onHealthCategoriesFetched(@NotNull List<HealthCategory> healthCategory) {
                Arguments.createMap();
                // false keeps every returned category, including nutrition, activity or mood, so a
                // single requested category of those kinds still reaches JS.
                getCategoryDetailsList(healthCategory,false);

            }

            @Override
            public void onNetworkError(@NotNull NetworkException ex) {
                WritableMap map = Arguments.createMap();
                map.putString("NetworkError", "Network Error");
                sendEvent(getReactApplicationContext(), "healthCategoryDetails", map);
            }

            @Override
            public void onAuthenticationError() {
                WritableMap map = Arguments.createMap();
                map.putString("AuthenticationError", "Authentication Failed");
                sendEvent(getReactApplicationContext(), "healthCategoryDetails", map);
            }

            @Override
            public void onUnknownError(@NotNull Throwable ex) {
                WritableMap map = Arguments.createMap();
                map.putString("UnknownError", "Unknown Message Type");
                sendEvent(getReactApplicationContext(), "healthCategoryDetails", map);
            }
        });

    }

    /**
     * Builds the payload for "healthCategoryDetails" from a list of categories. It is shared by
     * the list path (flag true) and the by-id path (flag false). Each kept category becomes one
     * map of scalar fields plus optional medical history, actions and health metrics sections. The
     * whole list is converted and emitted once, as {"categoriesDetails": [...]}.
     */
    private void getCategoryDetailsList(@NotNull List<? extends HealthCategory> healthCategory,boolean flag) {
        Map<String, Object> mapDetails = new HashMap<>();
        List<Map<String, Object>> categoryDetailsList = new ArrayList<>();
        for (int i = 0; i < healthCategory.size(); i++) {

            // The id is held as a raw Enum and compared by equals against HealthCategoryId
            // constants, so the skip test below works whatever concrete enum the SDK returns.
            Enum categoryId= healthCategory.get(i).getId();

            // When flag is set, activity, mood and nutrition categories are skipped
            if(!flag||(!categoryId.equals(HealthCategoryId.ACTIVITY)&&!categoryId.equals(HealthCategoryId.MOOD)&&!categoryId.equals(HealthCategoryId.NUTRITION))){
                Map<String,Object> categoryDetails = new HashMap<>();
                // Enum values are converted to strings with toString; numbers and text are stored
                // as returned.
                categoryDetails.put("id",categoryId.toString());
                categoryDetails.put("duration",healthCategory.get(i).getFlowDurationMinutes());
                categoryDetails.put("type",healthCategory.get(i).getType().toString());
                categoryDetails.put("description",healthCategory.get(i).getDescription());
                categoryDetails.put("overview",healthCategory.get(i).getOverview());
                categoryDetails.put("dataAvailability",healthCategory.get(i).getDataAvailability().toString());
                categoryDetails.put("flowId",healthCategory.get(i).getFlowId());
                categoryDetails.put("status",healthCategory.get(i).getStatus().toString());
                categoryDetails.put("name",healthCategory.get(i).getName());


                // Each history string is wrapped as {"history": value} and stored under
                // "medicalHistory" on the category map. The key is absent when the SDK gives null.
                if(healthCategory.get(i).getMedicalHistory()!=null){
                    for (String historyDetails : healthCategory.get(i).getMedicalHistory()) {
                        Map<String, Object>history = new HashMap<>();
                        history.put("history",historyDetails);
                        categoryDetails.put("medicalHistory",history);
                    }
                }

                // Actions become a list of maps. The positional componentN accessors are stored
                // under the keys "compoenent1" to "compoenent5", and only component3 is turned
                // into a string.
                if(healthCategory.get(i).getActions()!=null){
                    List<Map<String,Object>> actionDetails = new ArrayList<>();
                    for (Action actions : healthCategory.get(i).getActions()){
                        Map<String,Object> action =new HashMap<>();
                        action.put("compoenent1",actions.component1());
                        action.put("compoenent2",actions.component2());
                        action.put("compoenent3",actions.component3().toString());
                        action.put("compoenent4",actions.component4());
                        action.put("compoenent5",actions.component5());
                        action.put("description",actions.getDescription());
                        action.put("key",actions.getKey());
                        action.put("asset",actions.getSuggestedAsset());
                        action.put("summary",actions.getSummary());
                        actionDetails.add(action);
                    }
                    categoryDetails.put("action",actionDetails);
                }

                // Health metrics hold two independent optional parts, disease risk and self
                // assessment, and each is checked for null separately. A metrics object with both
                // parts null still yields an empty "healthMatrics" map.
                if(healthCategory.get(i).getHealthMetrics()!=null){
                    Map<String,Object> healthMatricsDetail = new HashMap<>();

                    if(healthCategory.get(i).getHealthMetrics().getDiseaseRisk()!=null){
                        Map<String,Object> diseaseRiskDetails= new HashMap<>();

                        diseaseRiskDetails.put("calculationDateTime",healthCategory.get(i).getHealthMetrics().getDiseaseRisk().getCalculationDateTime());
                        diseaseRiskDetails.put("description",healthCategory.get(i).getHealthMetrics().getDiseaseRisk().getDescription());

                        List<Map<String,Object>> diseaseRiskItemsList = new ArrayList<>();

                        for (HealthMetricItem healthMetricItem : healthCategory.get(i).getHealthMetrics().getDiseaseRisk().getItems()) {
                            Map<String,Object> diseaseRiskItems = new HashMap<>();
                            diseaseRiskItems.put("name",healthMetricItem.getName());
                            diseaseRiskItems.put("conditionId",healthMetricItem.getConditionId());
                            // value is left out, not stored as null, when the SDK has none, so JS
                            // sees the key as absent.
                            if(healthMetricItem.getValue()!=null){
                                diseaseRiskItems.put("value",healthMetricItem.getValue());
                                }
                            diseaseRiskItems.put("valueDescription",healthMetricItem.getValueDescription());
                            diseaseRiskItems.put("unit",healthMetricItem.getUnit());


                            List<Map<String,Object>> diseastRiskRanges =new ArrayList<>();
                            // Each range maps to its status string and min, with the upper bound
                            // from getMax written under the key "mix"; JS readers must use that
                            // key for this section.
                            for (Range diseaseRiskRange : healthMetricItem.getRanges()){
                                Map<String,Object> diseaseRiskRanges = new HashMap<>();
                                diseaseRiskRanges.put("status",diseaseRiskRange.getStatus().toString());
                                diseaseRiskRanges.put("min",diseaseRiskRange.getMin());
                                diseaseRiskRanges.put("mix",diseaseRiskRange.getMax());
                                diseastRiskRanges.add(diseaseRiskRanges);
                            }
                            diseaseRiskItems.put("range",diseastRiskRanges);
                            diseaseRiskItemsList.add(diseaseRiskItems);
                        }

                        diseaseRiskDetails.put("items",diseaseRiskItemsList);

                        healthMatricsDetail.put("diseaseRisk",diseaseRiskDetails);

                    }

                    // The self assessment section is stored under "selfAccess". Its component1 and
                    // component2, description, calculation time and the object's hashCode are
                    // copied in.
                    if(healthCategory.get(i).getHealthMetrics().getSelfAssess()!=null){
                        Map<String,Object> selfAssessDetails= new HashMap<>();

                        selfAssessDetails.put("component1",healthCategory.get(i).getHealthMetrics().getSelfAssess().component1());
                        selfAssessDetails.put("component2",healthCategory.get(i).getHealthMetrics().getSelfAssess().component2());
                        selfAssessDetails.put("description",healthCategory.get(i).getHealthMetrics().getSelfAssess().getDescription());
                        selfAssessDetails.put("calculationtime",healthCategory.get(i).getHealthMetrics().getSelfAssess().getCalculationDateTime());
                        // The int from hashCode() is sent as a plain number field.
                        selfAssessDetails.put("hashcode",healthCategory.get(i).getHealthMetrics().getSelfAssess().hashCode());

                        List<Map<String,Object>> items = new ArrayList<>();
                        for (HealthMetricItem healthMetricItem : healthCategory.get(i).getHealthMetrics().getSelfAssess().getItems()) {
                            Map<String,Object> itemDetails = new HashMap<>();

                            itemDetails.put("unit",healthMetricItem.getUnit());
                            itemDetails.put("description",healthMetricItem.getValueDescription());
                            itemDetails.put("name",healthMetricItem.getName());
                            itemDetails.put("conditionId",healthMetricItem.getConditionId());
                            itemDetails.put("component1",healthMetricItem.component1());
                            itemDetails.put("component2",healthMetricItem.component2());
                            itemDetails.put("component5",healthMetricItem.component5());
                            itemDetails.put("component6",healthMetricItem.component6());

                            // Self assessment ranges use "max" and "min" keys, unlike the disease
                            // risk ranges above.
                            List<Map<String,Object>> ranges =new ArrayList<>();
                            for (Range range : healthMetricItem.getRanges()){
                                Map<String,Object> rangedetails = new HashMap<>();
                                rangedetails.put("status",range.getStatus().toString());
                                rangedetails.put("max",range.getMax());
                                rangedetails.put("min",range.getMin());
                                rangedetails.put("component2",range.component2());
                                rangedetails.put("component2",range.component3().toString());
                                ranges.add(rangedetails);
                            }
                            itemDetails.put("range",ranges);

                            if(healthMetricItem.getValue()!=null){
                                itemDetails.put("value",healthMetricItem.getValue());
                            }

                            // component3 of the item is a separate list of ranges. It is
                            // null-checked, and an empty list is stored under "componet3" when it
                            // is null, so the key is always present.
                            List<Map<String,Object>> componet3Details = new ArrayList<>();
                            if(healthMetricItem.component3()!=null){
                                for (Range range : healthMetricItem.component3()){
                                    Map<String,Object> componets3 = new HashMap<>();
                                    componets3.put("min",range.getMin());
                                    componets3.put("max",range.getMax());
                                    // Status and component3 are converted only when present, so a
                                    // range missing either just lacks that key.
                                    if (range.getStatus()!=null) {
                                        componets3.put("status", range.getStatus().toString());
                                    }
                                    componets3.put("component1",range.component1());
                                    componets3.put("component2",range.component2());
                                    if(range.component3()!=null){
                                        componets3.put("component3",range.component3().toString());
                                    }
                                    componet3Details.add(componets3);
                                }
                            }
                            itemDetails.put("componet3",componet3Details);
                            items.add(itemDetails);
                        }

                        selfAssessDetails.put("items",items);

                        healthMatricsDetail.put("selfAccess",selfAssessDetails);

                    }
                    // Set whenever getHealthMetrics() is non-null, whichever of its two parts were
                    // present.
                    categoryDetails.put("healthMatrics",healthMatricsDetail);

                }


                categoryDetailsList.add(categoryDetails);
            }


        }

        // The list is wrapped so JS receives an object with one array, {"categoriesDetails":
        // [...]}. The array is empty when every category was filtered out or the input list was
        // empty.
        mapDetails.put("categoriesDetails",categoryDetailsList);

        WritableMap temp = null;
        try {
            RNBabylonUtils rnBabylonUtils = new RNBabylonUtils();
            // Same HashMap cast and JSON round trip as elsewhere; on JSONException, temp stays
            // null and the event still fires.
            String hashmapString = rnBabylonUtils.convertHashMapToJSONString((HashMap<String, Object>) mapDetails);
            temp = rnBabylonUtils.convertJsonToMap(new JSONObject(hashmapString));
        } catch (JSONException e) {

        }
        sendEvent(getReactApplicationContext(), "healthCategoryDetails", temp);

    }


    /**
     * Reads "conditionId" from params and asks the SDK for that one condition. The success
     * callback flattens the condition into {"conditionDetails": {...}} and emits it on
     * "healthCategoriesCondition".
     */
    private void getConditionDetails(ReadableMap params) {

        Bundle extras = Arguments.toBundle(params);
        String conditionid = extras.getString("conditionId");
        String conditionId = conditionid;
        // The id goes to the request as read. A missing key gives a null string, and whatever the
        // SDK does with that decides which callback runs.
        BabylonHealthCheckSdk.getApiInstance().getConditionDetails(new GetConditionDetailsRequest(conditionId), new GetConditionDetailsOutput() {
            @Override
            public void onConditionDetailsReceived(@NotNull Condition condition) {

                Map<String,Object> conditionDetails =new HashMap<>();
                Map<String,Object> mapDetails =new HashMap<>();
                List<Map<String,Object>>  riskInfluenceMapList=new ArrayList<>();
                conditionDetails.put("component1",condition.component1());
                conditionDetails.put("component2",condition.component2());
                conditionDetails.put("description",condition.getDescription());
                conditionDetails.put("overView",condition.getOverview());
                // The condition's component3 section is optional. When present, its range, value,
                // description and three positional components are copied into a nested map.
                if(condition.component3()!=null){
                    Map<String,Object> component3Map =new HashMap<>();
                    component3Map.put("range",condition.component3().getRange());
                    component3Map.put("value",condition.component3().getValue());
                    component3Map.put("description",condition.component3().getDescription());
                    component3Map.put("component1",condition.component3().component1());
                    component3Map.put("component2",condition.component3().component2());
                    component3Map.put("component3",condition.component3().component3());
                    conditionDetails.put("component3",component3Map);
                }
                List<Map<String,Object>> risksInfluenceMap =new ArrayList<>();
                // First pass over the risk influences, stored under "component4". Type and
                // component2 are added only when they pass their null checks.
                for (RiskInfluence riskinfun : condition.component4()){
                    Map<String,Object> riskinff = new HashMap<>();
                    riskinff.put("name",riskinfun.getName());
                    riskinff.put("component1",riskinfun.component1());
                    riskinff.put("hashcode",riskinfun.hashCode());
                    // The check applies to the string returned by toString(), not to the type
                    // itself.
                    if(riskinfun.getType().toString()!=null){
                        riskinff.put("type",riskinfun.getType().toString());
                    }

                    if(riskinfun.component2()!=null){
                        riskinff.put("component2",riskinfun.component2().toString());
                    }

                    risksInfluenceMap.add(riskinff);
                }

                conditionDetails.put("component4",risksInfluenceMap);

                // The actions section is optional. When present it gathers ranges, scalar fields,
                // component5 ranges and component6 actions into one map stored under "action".
                if(condition.getActions()!=null){
                    Map<String,Object> actions =new HashMap<>();
                    List<Map<String,Object>> rangeList =new ArrayList<>();
                    for (Range ranges :condition.getActions().getRanges()){
                        Map<String,Object> rangeMapList =new HashMap<>();

                        rangeMapList.put("max",ranges.getMax());
                        rangeMapList.put("min",ranges.getMin());
                        if(ranges.getStatus()!=null){
                            rangeMapList.put("rangeStatus",ranges.getStatus().toString());
                        }
                        rangeMapList.put("component1",ranges.component1());
                        rangeMapList.put("component2",ranges.component2());
                        if(ranges.component3()!=null){
                            // Both name() and toString() of component3 are stored, so JS has the
                            // enum constant name even if toString is overridden.
                            rangeMapList.put("component3Name",ranges.component3().name());
                            rangeMapList.put("component3",ranges.component3().toString());
                        }
                        rangeList.add(rangeMapList);
                    }
                    actions.put("range",rangeList);

                    actions.put("component1",condition.getActions().component1());
                    actions.put("component4",condition.getActions().component4());
                    actions.put("description",condition.getActions().getDescription());
                    actions.put("unit",condition.getActions().getUnit());
                    actions.put("value",condition.getActions().getValue());
                    actions.put("goal",condition.getActions().getGoal());
                    // The hashCode of the actions object is sent under the key "hascode".
                    actions.put("hascode",condition.getActions().hashCode());

                    List<Map<String,Object>> component5list=new ArrayList<>();
                    // component5 is another range list. Status and component3 are written only
                    // when non-null, as in the range loops above.
                    for (Range component5 : condition.getActions().component5()){
                        Map<String,Object> component5Map =new HashMap<>();

                        component5Map.put("min",component5.getMin());
                        component5Map.put("max",component5.getMax());
                        if(component5.getStatus()!=null) {
                            component5Map.put("rangeStatus",component5.getStatus().toString());
                        }
                        component5Map.put("component1",component5.component1());
                        if(component5.getStatus()!=null) {
                            component5Map.put("rangeStatus", component5.getStatus().toString());
                        }
                        component5Map.put("component2",component5.component2());
                        if(component5.component3()!=null){
                            component5Map.put("component3",component5.component3().toString());
                        }
                        component5list.add(component5Map);
                    }

                    actions.put("component5",component5list);

                    List<Map<String,Object>> component6ListMap = new ArrayList<>();

                    // component6 holds Action objects. Each one's type, summary, description, key,
                    // asset and positional components are copied, and component3 is converted only
                    // when non-null.
                    for (Action action: condition.getActions().component6()){
                        Map<String,Object> actionMap = new HashMap<>();
                        actionMap.put("type",action.getType().toString());
                        actionMap.put("summary",action.getSummary());
                        actionMap.put("description",action.getDescription());
                        actionMap.put("component1",action.component1());
                        actionMap.put("component2",action.component2());
                        if(action.component3()!=null){
                            actionMap.put("component3",action.component3().toString());
                        }
                        actionMap.put("component4",action.component4());
                        actionMap.put("component5",action.component5());
                        actionMap.put("key",action.getKey());
                        actionMap.put("asset",action.getSuggestedAsset());

                        component6ListMap.add(actionMap);
                    }

                    actions.put("component6",component6ListMap);


                conditionDetails.put("action",actions);
                }

                // The risk section is included only when the condition has one; otherwise the
                // "risk" key is absent.
                if(condition.getRisk()!= null){

                    Map<String,Object> riskdetails = new HashMap<>();

                    riskdetails.put("riskdescription",condition.getRisk().getDescription());
                    riskdetails.put("riskValue",condition.getRisk().getValue());
                    riskdetails.put("range",condition.getRisk().getRange());
                    riskdetails.put("component1",condition.getRisk().component1());
                    riskdetails.put("component2",condition.getRisk().component2());
                    riskdetails.put("component3",condition.getRisk().component3());
                    conditionDetails.put("risk",riskdetails);
                }

                // Second pass over the same risk influences, building a shorter map per item under
                // "riskhinfluecemap". It calls toString on component2 and the type directly,
                // without the null checks used in the first pass.
                for (RiskInfluence riskInfluence : condition.component4()){
                    Map<String,Object> riskInfluenceMap = new HashMap<>();

                    riskInfluenceMap.put("component1",riskInfluence.component1());
                    riskInfluenceMap.put("name",riskInfluence.getName());
                    riskInfluenceMap.put("component2",riskInfluence.component2().toString());
                    riskInfluenceMap.put("type",riskInfluence.getType().toString());

                    riskInfluenceMapList.add(riskInfluenceMap);
                }

                conditionDetails.put("riskhinfluecemap",riskInfluenceMapList);

                // The condition map is wrapped under "conditionDetails" before conversion.
                mapDetails.put("conditionDetails",conditionDetails);
                WritableMap temp = null;
                try {
                    RNBabylonUtils rnBabylonUtils = new RNBabylonUtils();
                    String hashmapString = rnBabylonUtils.convertHashMapToJSONString((HashMap<String, Object>) mapDetails);
                    temp = rnBabylonUtils.convertJsonToMap(new JSONObject(hashmapString));
                } catch (JSONException e) {

                }
                // temp is null if conversion threw; the event is emitted either way.
                sendEvent(getReactApplicationContext(), "healthCategoriesCondition", temp);

            }

            @Override
            public void onNetworkError(@NotNull NetworkException ex) {
                // Errors for this call go out on the same "healthCategoriesCondition" event, so JS
                // tells them apart from success by key.
                WritableMap map = Arguments.createMap();
                map.putString("NetworkError", "Network Error");
                sendEvent(getReactApplicationContext(), "healthCategoriesCondition", map);
            }

            @Override
            public void onAuthenticationError() {
                WritableMap map = Arguments.createMap();
                map.putString("AuthenticationError", "Authentication Failed");
                sendEvent(getReactApplicationContext(), "healthCategoriesCondition", map);
            }

            @Override
            public void onUnknownError(@NotNull Throwable ex) {
                WritableMap map = Arguments.createMap();
                map.putString("UnknownError", "Unknown Message Type");
                sendEvent(getReactApplicationContext(), "healthCategoriesCondition", map);
            }
        });


    }


    /**
     * Sends a payload to JS through the RCTDeviceEventEmitter, where listeners subscribe by
     * eventName. params may be null, and the conversion failures above pass null through.
     */
    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }


    /**
     * Fetches the overall health summary and emits up to three sections on "healthReport":
     * "diseaseRisk", "organHealth" and "score". Any section whose SDK value is null is simply left
     * out.
     */
    protected void getHealthCheckSummary() {


        BabylonHealthCheckSdk.getApiInstance().getHealthSummary(new GetHealthSummaryOutput() {
            @Override
            public void onNetworkError(@NotNull NetworkException ex) {
                WritableMap map = Arguments.createMap();
                map.putString("NetworkError", "Network Error");
                sendEvent(getReactApplicationContext(), "healthReport", map);
            }


            @Override
            public void onAuthenticationError() {
                WritableMap map = Arguments.createMap();
                map.putString("AuthenticationError", "Authentication Failed");
                sendEvent(getReactApplicationContext(), "healthReport", map);
            }

            @Override
            public void onUnknownError(@NotNull Throwable ex) {
                WritableMap map = Arguments.createMap();
                map.putString("UnknownError", "Unknown Message Type");
                sendEvent(getReactApplicationContext(), "healthReport", map);
            }

            @Override
            public void onHealthSummaryFetched(@NotNull HealthSummary healthSummary) {

                Map<String, Object> data = new HashMap<>();
                Map<String, Object> diseaseriskdata = new HashMap<>();
                Map<String, Object> organData = new HashMap<>();
                Map<String, Object> scoreData = new HashMap<>();
                // Disease risks carry a count, an incomplete-assessment flag and a summary map
                // keyed by RangeStatus.
                if (healthSummary.getDiseaseRisks() != null) {
                    diseaseriskdata.put("numberOfDiseaseRisks", healthSummary.getDiseaseRisks().getNumberOfDiseaseRisks());
                    diseaseriskdata.put("incompleteAssessment", healthSummary.getDiseaseRisks().getIncompleteAssessment());
                    Map<RangeStatus, Integer> summary = new HashMap<>();
                    summary = healthSummary.getDiseaseRisks().getSummary();
                    // JSON object keys must be strings, so each enum key is replaced by its
                    // toString while the Integer count is kept. An entry UNKNOWN → 3 in a
                    // status-keyed map becomes "UNKNOWN": 3 when toString gives the constant name.
                    Iterator iterator = summary.keySet().iterator();
                    HashMap<String, Object> summaryData = new HashMap<>();

                    while (iterator.hasNext()) {
                        RangeStatus rangeStatus = (RangeStatus) iterator.next();
                        String rangeState = rangeStatus.toString();
                        Object count = summary.get(rangeStatus);
                        summaryData.put(rangeState, count);
                    }


                    diseaseriskdata.put("summary", summaryData);
                    data.put("diseaseRisk", diseaseriskdata);
                }


                // Organ health follows the same pattern, but its summary is keyed by
                // HealthCategoryStatus.
                if (healthSummary.getOrgansHealth() != null) {
                    organData.put("incompleteAssessment", healthSummary.getOrgansHealth().getIncompleteAssessment());
                    Map<HealthCategoryStatus, Integer> summary = healthSummary.getOrgansHealth().getSummary();
                    Iterator iterator = summary.keySet().iterator();
                    HashMap<String, Object> organsummaryData = new HashMap<>();
                    while (iterator.hasNext()) {
                        HealthCategoryStatus healthCategoryStatus = (HealthCategoryStatus) iterator.next();
                        String rangeState = healthCategoryStatus.toString();
                        Object count = summary.get(healthCategoryStatus);
                        organsummaryData.put(rangeState, count);
                    }
                    organData.put("summary", organsummaryData);
                    data.put("organHealth", organData);
                }

                // The score map is flattened straight into "score", with no incomplete-assessment
                // flag alongside it.
                if (healthSummary.getScore() != null) {
                    Map<HealthCategoryStatus, Integer> score = healthSummary.getScore();
                    Iterator iterator = score.keySet().iterator();
                    while (iterator.hasNext()) {
                        HealthCategoryStatus healthCategoryStatus = (HealthCategoryStatus) iterator.next();
                        String scoreStatus = healthCategoryStatus.toString();
                        Object count = score.get(healthCategoryStatus);
                        scoreData.put(scoreStatus, count);
                    }
                    data.put("score", scoreData);
                }

                // If all three sections were null, data is empty and JS receives an empty object;
                // if conversion throws, it receives null.
                WritableMap temp = null;
                try {
                    RNBabylonUtils rnBabylonUtils = new RNBabylonUtils();
                    String hashmapString = rnBabylonUtils.convertHashMapToJSONString((HashMap<String, Object>) data);
                    temp = rnBabylonUtils.convertJsonToMap(new JSONObject(hashmapString));
                } catch (JSONException e) {

                }
                sendEvent(getReactApplicationContext(), "healthReport", temp);
            }

        });

    }

    /**
     * Submits a health check rating and settles the given promise directly, unlike the event-based
     * calls above.
     */
    protected void getRateHeathCheck(final Promise promise) {

        // The rating, comment and prompt type are fixed here, so every call submits the same
        // values: 5, "Great" and IN_APP.
        BabylonHealthCheckSdk.getApiInstance().rateHealthCheck(new RateHealthCheckRequest(5, "Great", RatingPromptType.IN_APP), new RateHealthCheckOutput() {
            @Override
            public void onRateHealthCheckComplete() {
                // Resolves with a fixed confirmation string rather than data from the SDK.
                promise.resolve("Raiting submission is successful");
            }

            @Override
            public void onNetworkError(@NotNull NetworkException ex) {
                promise.reject("NetworkError", ex);
            }

            @Override
            public void onAuthenticationError() {
                // Authentication failure is rejected with the code "UnknownError" and a fixed
                // message, so JS cannot tell it from other failures by code alone.
                promise.reject("UnknownError", "Invalid Credential Error");
            }

            @Override
            public void onUnknownError(@NotNull Throwable ex) {
                promise.reject("UnknownError", ex);
            }
        });
    }


}
