/*
 * Exposes health-check SDK calls to the React Native JavaScript side through a single string-keyed
 * dispatcher, `execute`. For most operations it does not return data through the promise. Each SDK
 * callback converts the result into nested Java maps and lists, round-trips that structure through
 * a JSON string into a `WritableMap`, and emits it as a named device event. Errors from the SDK go
 * out on the same event name as that operation's data, as a one-entry map whose key names the
 * error kind. The `reactContext` field is shared state: `execute` stores it, and every later
 * callback reads it when emitting.
 */
package com.reactlibrary.HealthCheckModule;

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
import com.facebook.react.bridge.ReactContext;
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
 * Stateless apart from the stored React context, so one instance can serve repeated `execute`
 * calls. Every SDK request is asynchronous, and results surface only when the SDK invokes the
 * matching output callback.
 */
public class BabylonHealthCheckModule {

    /**
     * Written on every `execute` call and read later from inside asynchronous SDK callbacks. A
     * callback from an earlier request therefore emits through whichever context the most recent
     * `execute` stored, not the one current when its request started.
     */
    ReactContext reactContext;

    /**
     * `methodType` is the operation name sent from JavaScript, and `arguments` carries its
     * parameters. The promise is used only for the unknown-name rejection and by the
     * conversation-status path. All other results arrive later as device events, so the JavaScript
     * caller must subscribe to the matching event name before calling.
     */
    public void execute(String methodType, ReadableMap arguments, Promise promise, ReactContext reactContext) {
        this.reactContext = reactContext;
        // -1 is the sentinel for "no name matched". The second switch has no case for it, so it
        // falls to `default` and rejects the promise. For example, "fetchHealthReport" maps to 5
        // and runs `getHealthCheckSummary`, while a misspelled name stays -1 and is rejected. A
        // null `methodType` throws NullPointerException in the string switch before this point.
        int method = -1;
        switch (methodType) {
            case "getInitialFlows":
                method = 0;
                break;
            case "fetchHealthCategories":
                method = 1;
                break;
            case "fetchHealthCategoriesByid":
                method = 2;
                break;
            case "conditionDetails":
                method = 3;
                break;
            case "fetchHealthCategoryDetails":
                method = 4;
                break;
            case "fetchHealthReport":
                method = 5;
                break;
        }
        switch (method) {

            case 0:
                // This is the only branch that hands the promise on. It threads through
                // `fetchInitialFlows`, but the flows themselves are emitted on the
                // "healthCheckInitialFlows" event.
                fetchHealthCheckConversationStatus(promise);
                break;

            case 1:
                fetchHealthCategories(arguments);
                break;

            case 2:
                getCategoryDetailsById(arguments);
                break;

            case 3:
                getConditionDetails(arguments);
                break;

            case 4:
                break;

            case 5:
                getHealthCheckSummary();
                break;

            default:
                // Reached only for a name outside the six handled strings. It settles the promise
                // with code "MethodTypeError", so the caller gets an immediate rejection instead
                // of waiting for an event.
                promise.reject("MethodTypeError", "Method type doesn't exist");
                break;
        }
    }


    /**
     * Produces two events in sequence. First comes a compact availability/status summary on
     * "healthCategoryDetailsDataMap". Then the full details of the remaining categories arrive on
     * "healthCategoryDetails" through `getCategoryDetailsList`. The incoming arguments are not
     * read.
     */
    private void fetchHealthCategories(final ReadableMap arguments) {

        // The request is filtered by category type, not by category id. All categories of these
        // three types come back in one response.
        final List<HealthCategoryType> types = new ArrayList<>();

        types.add(HealthCategoryType.BEHAVIOUR);
        types.add(HealthCategoryType.MENTAL_HEALTH);
        types.add(HealthCategoryType.ORGAN);

        GetHealthCategoriesRequest request = new GetHealthCategoriesRequest.Builder().setTypes(types).build();


        // The SDK calls back exactly one method of this output object. Only the success path emits
        // the summary event, and every failure path emits on "healthCategoryDetails" instead.
        BabylonHealthCheckSdk.getApiInstance().getHealthCategories(request, new GetHealthCategoriesOutput() {
            @Override
            public void onHealthCategoriesFetched(@NotNull List<HealthCategory> healthCategories) {
                Map<String, Object> categoryDetailsList = new HashMap<>();

                HashMap<String, Object> dataMap = new HashMap<>();

                // Becomes true once any category outside NUTRITION, ACTIVITY and MOOD has data
                // that is not MISSING. It decides below whether a placeholder "organData" entry is
                // needed.
                Boolean availability = false;

                // NUTRITION, ACTIVITY and MOOD each get their own fixed key in `dataMap`. Every
                // other category competes for the single "organData" key.
                for (int i = 0; i < healthCategories.size(); i++) {
                    if (healthCategories.get(i).getId().equals(HealthCategoryId.NUTRITION)) {
                        HashMap<String, String> categoriesData = new HashMap<>();
                        categoriesData.put("dataAvailability", healthCategories.get(i).getDataAvailability().toString());
                        categoriesData.put("status", healthCategories.get(i).getStatus().toString());
                        dataMap.put("nutritionData", categoriesData);

                    } else if (healthCategories.get(i).getId().equals(HealthCategoryId.ACTIVITY)) {
                        HashMap<String, String> categoriesData = new HashMap<>();
                        categoriesData.put("dataAvailability", healthCategories.get(i).getDataAvailability().toString());
                        categoriesData.put("status", healthCategories.get(i).getStatus().toString());
                        dataMap.put("activityData", categoriesData);

                    } else if (healthCategories.get(i).getId().equals(HealthCategoryId.MOOD)) {
                        HashMap<String, String> categoriesData = new HashMap<>();
                        categoriesData.put("dataAvailability", healthCategories.get(i).getDataAvailability().toString());
                        categoriesData.put("status", healthCategories.get(i).getStatus().toString());
                        dataMap.put("moodData", categoriesData);

                    } else {
                        // A category whose availability is MISSING is not recorded here at all.
                        // Each later non-missing category overwrites "organData", so the entry
                        // reflects the last qualifying category in response order. For example,
                        // with three organs where only the second and third have data, the third
                        // one's values are kept.
                        HashMap<String, String> categoriesData = new HashMap<>();
                        if (healthCategories.get(i).getDataAvailability() != HealthCategoryDataAvailability.MISSING) {
                            availability = true;
                            categoriesData.put("dataAvailability", healthCategories.get(i).getDataAvailability().toString());
                            categoriesData.put("status", healthCategories.get(i).getStatus().toString());
                            dataMap.put("organData", categoriesData);

                        }
                    }


                }

                // Ensures "organData" always exists for the JavaScript side. When no category
                // outside the three named ones has data, including an empty response, it is filled
                // with MISSING availability and UNKNOWN status.
                if (!availability) {
                    HashMap<String, String> categoriesData = new HashMap<>();

                    categoriesData.put("dataAvailability", HealthCategoryDataAvailability.MISSING.toString());
                    categoriesData.put("status", HealthCategoryStatus.UNKNOWN.toString());
                    dataMap.put("organData", categoriesData);

                }
                // The whole summary is nested under the "dataMaping" key. JavaScript listeners
                // read it by that exact spelling.
                categoryDetailsList.put("dataMaping", dataMap);

                // Stays null if the JSON step throws, in which case the event is emitted with a
                // null payload. `sendEvent` accepts a null payload.
                WritableMap writableMapDataObject = null;
                try {
                    RNBabylonUtils rnUtils = new RNBabylonUtils();
                    String dataResponse = rnUtils.convertHashMapToJSONString(categoryDetailsList);
                    // `new JSONObject` parses the string produced from the nested maps. The result
                    // is converted into a `WritableMap`, the type the bridge emitter takes.
                    writableMapDataObject = rnUtils.convertJsonToMap(new JSONObject(dataResponse));
                } catch (JSONException e) {

                }
                // This is emitted before the details call below, so listeners receive the summary
                // event first and the details event second for the same response.
                sendEvent(reactContext, "healthCategoryDetailsDataMap", writableMapDataObject);

                // Passing true makes the details builder skip NUTRITION, ACTIVITY and MOOD, which
                // were already summarized above. The details event therefore lists only the other
                // categories.
                getCategoryDetailsList(healthCategories, true);


            }

            // Failures are reported on "healthCategoryDetails", not on the summary event name. A
            // listener only on "healthCategoryDetailsDataMap" never sees them.
            @Override
            public void onAuthenticationError() {

                WritableMap map = Arguments.createMap();
                map.putString("AuthenticationError", "Authentication Failed");
                sendEvent(reactContext, "healthCategoryDetails", map);

            }

            @Override
            public void onNetworkError(@NotNull NetworkException e) {

                WritableMap map = Arguments.createMap();
                map.putString("NetworkError", "Network Error");
                sendEvent(reactContext, "healthCategoryDetails", map);

            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {

                WritableMap map = Arguments.createMap();
                map.putString("UnknownError", "Unknown Message Type");
                sendEvent(reactContext, "healthCategoryDetails", map);

            }
        });
    }


    //Here making the first conversation status API call
    private void fetchHealthCheckConversationStatus(final Promise promise) {
        // The boolean passed here is a constructor argument of the SDK request. Its meaning is
        // defined by the SDK.
        GetHealthCheckConversationStatusRequest request = new GetHealthCheckConversationStatusRequest(false);
        BabylonHealthCheckSdk.getApiInstance().getHealthCheckConversationStatus(request, new GetHealthCheckConversationStatusOutput() {
            @Override
            public void onNotStarted(@NotNull String conversationId) {

                // A conversation exists but has not started, so its real id is forwarded with
                // status true.
                fetchInitialFlows(conversationId, true, promise);
            }

            @Override
            public void onNotSent() {
                // "0" and false mark the not-sent state for every flow emitted by
                // `fetchInitialFlows`.
                fetchInitialFlows("0", false, promise);
            }

            @Override
            public void onCompleted() {

                // "-1" and false mark the completed state. Only the started or in-progress
                // outcomes carry a real id with status true.
                fetchInitialFlows("-1", false, promise);
            }

            @Override
            public void onProgress(@NotNull String conversationId) {
                // Same pairing as not-started: the live id with status true. JavaScript can tell
                // the two apart only by the id, not by the flag.
                fetchInitialFlows(conversationId, true, promise);

            }

            // Status-lookup errors are emitted on "healthCheckInitialFlows", the same event that
            // carries the flows. Listeners must check for the error keys to separate failures from
            // data.
            @Override
            public void onNetworkError(@NotNull NetworkException e) {
                WritableMap map = Arguments.createMap();
                map.putString("NetworkError", "Network Error");
                sendEvent(reactContext, "healthCheckInitialFlows", map);

            }

            @Override
            public void onAuthenticationError() {
                WritableMap map = Arguments.createMap();
                map.putString("AuthenticationError", "Authentication Failed");
                sendEvent(reactContext, "healthCheckInitialFlows", map);

            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {
                WritableMap map = Arguments.createMap();
                map.putString("UnknownError", "Unknown Message Type");
                sendEvent(reactContext, "healthCheckInitialFlows", map);
            }
        });

    }


    // Here making the API call to get the initial flows
    //  conversationId : 0 stands for not sent
    //  conversationId : -1 stands for completed
    //  conversationId : any id stands for on going conversationId

    private void fetchInitialFlows(final String conversationId, final boolean status, final Promise promise) {

        // This request takes no arguments. The conversation id and status come only from the
        // closure parameters, which are captured per call.
        BabylonHealthCheckSdk.getApiInstance().getInitialHealthCheckFlows(new GetInitialHealthCheckFlowsOutput() {
            @Override
            public void onInitialHealthCheckFlowsReceived(@NotNull List<HealthCheckFlow> list) {

                Map<Object, Object> flowsDetails = new HashMap<>();
                List<Object> initialflows = new ArrayList<Object>();

                // Each flow becomes one map. The same `conversationId` and `status` are copied
                // into every flow, so a response of three flows yields three maps with identical
                // id and status values.
                for (HealthCheckFlow healthCheckFlow : list) {
                    HashMap<String, Object> returnFlow = new HashMap<>();

                    returnFlow.put("durationMinutes", healthCheckFlow.getDurationMinutes());
                    // The data point is stored by its `toString()` form so the JSON step receives
                    // a plain string rather than an SDK object.
                    returnFlow.put("flowDataPoint", healthCheckFlow.getFlowDataPoint().toString());
                    returnFlow.put("flowId", healthCheckFlow.getFlowId());
                    returnFlow.put("name", healthCheckFlow.getName());
                    returnFlow.put("conversationId", conversationId);
                    returnFlow.put("status", status);


                    initialflows.add(returnFlow);

                }
                // The list is nested under "initialFlows". An empty SDK list still produces the
                // key, with an empty array.
                flowsDetails.put("initialFlows", initialflows);
                WritableMap writableMapDataObject = null;
                try {
                    RNBabylonUtils rnUtils = new RNBabylonUtils();
                    String dataResponse = rnUtils.convertHashMapToJSONString(flowsDetails);
                    writableMapDataObject = rnUtils.convertJsonToMap(new JSONObject(dataResponse));
                } catch (JSONException e) {

                }
                // `promise` is captured in this method but this path settles nothing. The flows
                // reach JavaScript only through this event.
                sendEvent(reactContext, "healthCheckInitialFlows", writableMapDataObject);

            }

            @Override
            public void onNetworkError(@NotNull NetworkException e) {
                WritableMap map = Arguments.createMap();
                map.putString("NetworkError", "Network Error");
                sendEvent(reactContext, "healthCheckInitialFlows", map);

            }

            @Override
            public void onAuthenticationError() {
                WritableMap map = Arguments.createMap();
                map.putString("AuthenticationError", "Authentication Failed");
                sendEvent(reactContext, "healthCheckInitialFlows", map);

            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {
                WritableMap map = Arguments.createMap();
                // Forwards the throwable's own message. The other unknown-error handlers in this
                // class send the fixed text "Unknown Message Type".
                map.putString("UnknownError", throwable.getMessage());
                sendEvent(reactContext, "healthCheckInitialFlows", map);

            }
        });

    }

    //here this is used to compare the category ID

    private void getCategoryDetailsById(final ReadableMap arguments) {

        // The JavaScript map is copied into an Android Bundle so the category name can be read
        // with `getString`.
        Bundle bundle = Arguments.toBundle(arguments);
        // The arguments must include a "healthCategory" string. If it is absent, `key` is null and
        // the switch below throws NullPointerException.
        String key = bundle.getString("healthCategory");
        GetHealthCategoriesRequest request;
        final List<HealthCategoryId> categories = new ArrayList<>();

        // Translates the JavaScript name into a single category id. A name matching no case leaves
        // `categories` empty, and the request is still sent with that empty list.
        switch (key) {
            case "bllod":
                categories.add(HealthCategoryId.BLOOD);
                break;
            case "bloodVessels":
                categories.add(HealthCategoryId.BLOOD_VESSELS);
                break;
            case "bones":
                categories.add(HealthCategoryId.BONES);
                break;
            case "bowels":
                categories.add(HealthCategoryId.BOWELS);
                break;
            case "heart":
                categories.add(HealthCategoryId.HEART);
                break;
            case "joints":
                categories.add(HealthCategoryId.JOINTS);
                break;
            case "lungs":
                categories.add(HealthCategoryId.LUNGS);
                break;
            case "liver":
                categories.add(HealthCategoryId.LIVER);
                break;
            case "pancreas":
                categories.add(HealthCategoryId.PANCREAS);
                break;
            case "sexual":
                categories.add(HealthCategoryId.SEXUAL);
                break;
            case "skin":
                categories.add(HealthCategoryId.SKIN);
                break;
            case "stomach":
                categories.add(HealthCategoryId.STOMACH);
                break;
            case "thyroid":
                categories.add(HealthCategoryId.THYROID);
                break;
            case "nutrition":
                categories.add(HealthCategoryId.NUTRITION);
                break;
            case "activity":
                categories.add(HealthCategoryId.ACTIVITY);
                break;
            case "brain":
                categories.add(HealthCategoryId.BRAIN);
                break;
            case "kidneys":
                categories.add(HealthCategoryId.KIDNEYS);
                break;
            case "mood":
                categories.add(HealthCategoryId.MOOD);
                break;
        }


        // Unlike `fetchHealthCategories`, this request filters by id through `setCategories`, so
        // at most the one chosen category is asked for.
        request = new GetHealthCategoriesRequest.Builder().setCategories(categories).build();

        BabylonHealthCheckSdk.getApiInstance().getHealthCategories(request, new GetHealthCategoriesOutput() {
            @Override
            public void onHealthCategoriesFetched(@NotNull List<HealthCategory> categories) {

                Arguments.createMap();


                // Passing false keeps every returned category, including NUTRITION, ACTIVITY and
                // MOOD. Those three are filtered only on the list path.
                getCategoryDetailsList(categories, false);

            }

            @Override
            public void onAuthenticationError() {
                WritableMap map = Arguments.createMap();
                map.putString("AuthenticationError", "Authentication Failed");
                sendEvent(reactContext, "healthCategoryDetails", map);

            }

            @Override
            public void onNetworkError(@NotNull NetworkException e) {
                WritableMap map = Arguments.createMap();
                map.putString("NetworkError", "Network Error");
                sendEvent(reactContext, "healthCategoryDetails", map);

            }

            @Override
            public void onUnknownError(@NotNull Throwable exception) {
                WritableMap map = Arguments.createMap();
                map.putString("UnknownError", "Unknown Message Type");
                sendEvent(reactContext, "healthCategoryDetails", map);

            }
        });

    }

    // Builds the details of every category and sends them as one event

    private void getCategoryDetailsList(List<HealthCategory> categories, boolean isCalledFromList) {
        // Converts each category into nested maps and emits them all at once on
        // "healthCategoryDetails". It is shared by the list path and the by-id path, and
        // `isCalledFromList` is the only difference between them.
        Map<String, Object> categoryDetailsList = new HashMap<>();

        List<HashMap<String, Object>> details = new ArrayList<HashMap<String, Object>>();


        for (int i = 0; i < categories.size(); i++) {
            Enum anEnum = categories.get(i).getId();

            // Only the list caller skips these three ids, because they already appear in the
            // summary event. Skipped categories contribute nothing to `details`.
            if (isCalledFromList && (anEnum.equals(HealthCategoryId.ACTIVITY) || anEnum.equals(HealthCategoryId.MOOD) || anEnum.equals(HealthCategoryId.NUTRITION))) {
                continue;
            }


            HashMap<String, Object> categoryDetails = new HashMap<>();

            categoryDetails.put("id", anEnum.toString());
            categoryDetails.put("duration", categories.get(i).getFlowDurationMinutes());
            categoryDetails.put("type", categories.get(i).getType().toString());
            categoryDetails.put("description", categories.get(i).getDescription());
            categoryDetails.put("overview", categories.get(i).getOverview());
            categoryDetails.put("dataAvailability", categories.get(i).getDataAvailability().toString());
            categoryDetails.put("flowId", categories.get(i).getFlowId());
            categoryDetails.put("status", categories.get(i).getStatus().toString());
            categoryDetails.put("name", categories.get(i).getName());
            // The medical history, actions and health-metrics sections are each added only when
            // the SDK value is non-null. An absent section is missing from the JSON rather than
            // present as null.
            if (categories.get(i).getMedicalHistory() != null) {
                for (String str : categories.get(i).getMedicalHistory()) {
                    HashMap<String, String> medicalHistoryDetails = new HashMap<>();
                    medicalHistoryDetails.put("history", str);
                    categoryDetails.put("medicalHistory", medicalHistoryDetails);

                }
            }
            if (categories.get(i).getActions() != null) {
                List<HashMap<String, Object>> actionDetail = new ArrayList<HashMap<String, Object>>();

                for (Action action : categories.get(i).getActions()) {
                    HashMap<String, Object> actionDetails = new HashMap<>();

                    // The `componentN()` calls are positional accessors on the SDK's `Action`
                    // type. The third is stored by its string form, while the others are stored as
                    // returned.
                    actionDetails.put("compoenent1", action.component1());
                    actionDetails.put("compoenent2", action.component2());
                    actionDetails.put("compoenent3", action.component3().toString());
                    actionDetails.put("compoenent4", action.component4());
                    actionDetails.put("compoenent5", action.component5());

                    actionDetails.put("description", action.getDescription());
                    actionDetails.put("key", action.getKey());
                    actionDetails.put("asset", action.getSuggestedAsset());
                    actionDetails.put("summary", action.getSummary());

                    actionDetail.add(actionDetails);
                }
                categoryDetails.put("action", actionDetail);
            }
            // "healthMatrics" is always added when metrics exist, even if both disease risk and
            // self-assessment are null. In that case it holds an empty map.
            if (categories.get(i).getHealthMetrics() != null) {
                HashMap<String, Object> heathMaterics = new HashMap<>();


                if (categories.get(i).getHealthMetrics().getDiseaseRisk() != null) {
                    HashMap<String, Object> diseaseRiskDetails = new HashMap<>();

                    diseaseRiskDetails.put("calculationDateTime", categories.get(i).getHealthMetrics().getDiseaseRisk().getCalculationDateTime());
                    diseaseRiskDetails.put("description", categories.get(i).getHealthMetrics().getDiseaseRisk().getDescription());
                    List<Object> itemsArray = new ArrayList<>();

                    for (HealthMetricItem item : categories.get(i).getHealthMetrics().getDiseaseRisk().getItems()) {
                        HashMap<String, Object> itemsDetails = new HashMap<>();
                        itemsDetails.put("name", item.getName());
                        itemsDetails.put("conditionId", item.getConditionId());
                        // A null value is left out of the item map entirely instead of being
                        // written as a null entry.
                        if (item.getValue() != null) {
                            itemsDetails.put("value", item.getValue());
                        }
                        itemsDetails.put("valueDescription", item.getValueDescription());
                        itemsDetails.put("unit", item.getUnit());
                        List<Object> rangeList = new ArrayList<Object>();
                        // Each range's status is dereferenced without a check, so every
                        // disease-risk range must carry a status or this loop throws.
                        for (Range range : item.getRanges()) {
                            HashMap<String, Object> rangeDetails = new HashMap<>();
                            rangeDetails.put("status", range.getStatus().toString());
                            rangeDetails.put("min", range.getMin());
                            rangeDetails.put("mix", range.getMax());
                            rangeList.add(rangeDetails);
                        }

                        itemsDetails.put("range", rangeList);

                        itemsArray.add(itemsDetails);

                    }
                    diseaseRiskDetails.put("items", itemsArray);
                    heathMaterics.put("diseaseRisk", diseaseRiskDetails);
                }

                // The self-assessment block is stored under the key "selfAccess". JavaScript must
                // read that spelling.
                if (categories.get(i).getHealthMetrics().getSelfAssess() != null) {
                    HashMap<String, Object> selfAssessDetail = new HashMap<>();

                    selfAssessDetail.put("component1", categories.get(i).getHealthMetrics().getSelfAssess().component1());
                    selfAssessDetail.put("component2", categories.get(i).getHealthMetrics().getSelfAssess().component2());
                    selfAssessDetail.put("description", categories.get(i).getHealthMetrics().getSelfAssess().getDescription());
                    selfAssessDetail.put("calculationtime", categories.get(i).getHealthMetrics().getSelfAssess().getCalculationDateTime());
                    selfAssessDetail.put("hashcode", categories.get(i).getHealthMetrics().getSelfAssess().hashCode());
                    List<Object> selfAssessItemsList = new ArrayList<Object>();
                    for (HealthMetricItem selfItem : categories.get(i).getHealthMetrics().getSelfAssess().getItems()) {
                        HashMap<String, Object> selfItemDetail = new HashMap<>();
                        selfItemDetail.put("unit", selfItem.getUnit());
                        selfItemDetail.put("description", selfItem.getValueDescription());
                        selfItemDetail.put("name", selfItem.getName());
                        selfItemDetail.put("conditionId", selfItem.getConditionId());
                        selfItemDetail.put("component1", selfItem.component1());
                        selfItemDetail.put("component2", selfItem.component2());
                        selfItemDetail.put("component5", selfItem.component5());
                        selfItemDetail.put("component6", selfItem.component6());
                        List<Object> selfRangeList = new ArrayList<Object>();

                        for (Range selfRange : selfItem.getRanges()) {
                            HashMap<String, Object> selfRangeDetail = new HashMap<>();
                            // As in the disease-risk ranges, status and `component3()` are
                            // dereferenced unguarded here. Every self-assessment range must have
                            // both.
                            selfRangeDetail.put("status", selfRange.getStatus().toString());
                            selfRangeDetail.put("max", selfRange.getMax());
                            selfRangeDetail.put("min", selfRange.getMin());
                            selfRangeDetail.put("component2", selfRange.component2());
                            selfRangeDetail.put("component2", selfRange.component3().toString());
                            selfRangeList.add(selfRangeDetail);
                        }
                        selfItemDetail.put("range", selfRangeList);
                        selfItemDetail.put("value", selfItem.getValue());
                        List<Object> cameraDataList = new ArrayList<Object>();
                        // This second range list on the item is optional. When `component3()` is
                        // null, "componet3" is still written, as an empty list.
                        if (selfItem.component3() != null) {
                            for (Range componet3 : selfItem.component3()) {
                                HashMap<String, Object> componet3Data = new HashMap<>();
                                componet3Data.put("min", componet3.getMin());
                                componet3Data.put("max", componet3.getMax());
                                if (componet3.getStatus() != null) {
                                    componet3Data.put("status", componet3.getStatus().toString());
                                }
                                componet3Data.put("component1", componet3.component1());
                                componet3Data.put("component2", componet3.component2());
                                if (componet3.component3() != null) {
                                    componet3Data.put("component3", componet3.component3().toString());

                                }
                                cameraDataList.add(componet3Data);
                            }
                        }
                        selfItemDetail.put("componet3", cameraDataList);

                        selfAssessItemsList.add(selfItemDetail);
                    }

                    selfAssessDetail.put("items", selfAssessItemsList);
                    heathMaterics.put("selfAccess", selfAssessDetail);
                }
                // The metrics map is stored under "healthMatrics" for the category.
                categoryDetails.put("healthMatrics", heathMaterics);
            }
            details.add(categoryDetails);

        }
        // The category list goes under "categoriesDetails". An empty or fully filtered input still
        // emits an event, with an empty array.
        categoryDetailsList.put("categoriesDetails", details);

        // A JSONException leaves this null, and the event still fires with a null payload.
        WritableMap writableMapDataObject = null;
        try {
            RNBabylonUtils rnUtils = new RNBabylonUtils();
            String dataResponse = rnUtils.convertHashMapToJSONString(categoryDetailsList);
            writableMapDataObject = rnUtils.convertJsonToMap(new JSONObject(dataResponse));
        } catch (JSONException e) {

        }
        sendEvent(reactContext, "healthCategoryDetails", writableMapDataObject);

    }

    // Here getting the all the details from the condition API

    private void getConditionDetails(ReadableMap arguments) {

        // The arguments must include "conditionId". A missing key passes null into the request
        // constructor, and how the SDK handles that is its own concern.
        Bundle bundle = Arguments.toBundle(arguments);
        String id = bundle.getString("conditionId");

        GetConditionDetailsRequest request = new GetConditionDetailsRequest(id);
        BabylonHealthCheckSdk.getApiInstance().getConditionDetails(request, new GetConditionDetailsOutput() {
            @Override
            public void onConditionDetailsReceived(@NotNull Condition condition) {

                // `conditionDetails` holds the fields of the condition. `conditionDetail` is only
                // the outer wrapper that nests it under the "conditionDetails" key before the JSON
                // conversion.
                HashMap<String, Object> conditionDetails = new HashMap<>();
                Map<String, Object> conditionDetail = new HashMap<>();
                conditionDetails.put("component1", condition.component1());
                conditionDetails.put("component2", condition.component2());
                conditionDetails.put("description", condition.getDescription());
                conditionDetails.put("overView", condition.getOverview());

                // This optional sub-object is included only when present. Its `range`, `value` and
                // `description` are copied along with its positional components.
                if (condition.component3() != null) {
                    HashMap<String, Object> causeOfDeathDetails = new HashMap<>();
                    causeOfDeathDetails.put("range", condition.component3().getRange());
                    causeOfDeathDetails.put("value", condition.component3().getValue());
                    causeOfDeathDetails.put("description", condition.component3().getDescription());
                    causeOfDeathDetails.put("component1", condition.component3().component1());
                    causeOfDeathDetails.put("component2", condition.component3().component2());
                    causeOfDeathDetails.put("component3", condition.component3().component3());
                    conditionDetails.put("component3", causeOfDeathDetails);

                }
                List<Object> componet4List = new ArrayList<Object>();

                // `component4()` must be non-null because it is iterated with no check. Each
                // influence's type is dereferenced through `getType().toString()`, so every entry
                // needs a type.
                for (RiskInfluence componet4 : condition.component4()) {
                    HashMap<String, Object> componet4ListDetails = new HashMap<>();
                    componet4ListDetails.put("name", componet4.getName());
                    componet4ListDetails.put("component1", componet4.component1());
                    componet4ListDetails.put("hashcode", componet4.hashCode());
                    if (componet4.getType().toString() != null) {
                        componet4ListDetails.put("type", componet4.getType().toString());
                    }
                    if (componet4.component2() != null) {
                        componet4ListDetails.put("component2", componet4.component2().toString());
                    }
                    componet4List.add(componet4ListDetails);
                }
                conditionDetails.put("component4", componet4List);

                // Actions contribute three lists (ranges, `component5` ranges and `component6`
                // actions) plus scalar fields, all under "action". A null actions object leaves
                // the key out.
                if (condition.getActions() != null) {
                    HashMap<String, Object> actionDetails = new HashMap<>();
                    List<Object> rangeList = new ArrayList<Object>();


                    // Range status and `component3` are guarded here. A range missing either
                    // simply lacks the "rangeStatus" or "component3" keys.
                    for (Range range : condition.getActions().getRanges()) {
                        HashMap<String, Object> actionsRangeDetails = new HashMap<>();
                        actionsRangeDetails.put("max", range.getMax());
                        actionsRangeDetails.put("min", range.getMin());
                        if (range.getStatus() != null) {
                            actionsRangeDetails.put("rangeStatus", range.getStatus().toString());
                        }

                        actionsRangeDetails.put("component1", range.component1());
                        actionsRangeDetails.put("component2", range.component2());
                        if (range.component3() != null) {
                            actionsRangeDetails.put("component3Name", range.component3().name());
                            actionsRangeDetails.put("component3", range.component3().toString());

                        }


                        rangeList.add(actionsRangeDetails);

                    }
                    actionDetails.put("range", rangeList);
                    actionDetails.put("component1", condition.getActions().component1());
                    actionDetails.put("component4", condition.getActions().component4());
                    actionDetails.put("description", condition.getActions().getDescription());
                    actionDetails.put("unit", condition.getActions().getUnit());
                    actionDetails.put("value", condition.getActions().getValue());
                    actionDetails.put("goal", condition.getActions().getGoal());
                    actionDetails.put("hascode", condition.getActions().hashCode());
                    List<Object> component5List = new ArrayList<Object>();
                    // The action's `component5()` list must be non-null. Each of its ranges is
                    // flattened into a map with the same null guards as above.
                    for (Range component5 : condition.getActions().component5()) {
                        HashMap<String, Object> component5RangeDetails = new HashMap<>();
                        component5RangeDetails.put("min", component5.getMin());
                        component5RangeDetails.put("max", component5.getMax());
                        if (component5.getStatus() != null) {
                            component5RangeDetails.put("rangeStatus", component5.getStatus().toString());
                        }
                        component5RangeDetails.put("component1", component5.component1());
                        if (component5.getStatus() != null) {
                            component5RangeDetails.put("rangeStatus", component5.getStatus().toString());
                        }
                        component5RangeDetails.put("component2", component5.component2());
                        if (component5.component3() != null) {
                            component5RangeDetails.put("component3", component5.component3().toString());
                        }
                        component5List.add(component5RangeDetails);

                    }
                    actionDetails.put("component5", component5List);
                    List<Object> component6List = new ArrayList<Object>();
                    // `component6()` must be non-null. Each action's type is dereferenced
                    // unguarded, while its `component3` is optional.
                    for (Action component6 : condition.getActions().component6()) {
                        HashMap<String, Object> component6RangeDetails = new HashMap<>();
                        component6RangeDetails.put("type", component6.getType().toString());
                        component6RangeDetails.put("summary", component6.getSummary());
                        component6RangeDetails.put("description", component6.getDescription());
                        component6RangeDetails.put("component1", component6.component1());
                        component6RangeDetails.put("component2", component6.component2());
                        if (component6.component3() != null) {
                            component6RangeDetails.put("component3", component6.component3().toString());
                        }
                        component6RangeDetails.put("component4", component6.component4());
                        component6RangeDetails.put("component5", component6.component5());
                        component6RangeDetails.put("key", component6.getKey());
                        component6RangeDetails.put("asset", component6.getSuggestedAsset());
                        component6List.add(component6RangeDetails);

                    }
                    actionDetails.put("component6", component6List);
                    conditionDetails.put("action", actionDetails);
                }
                // The risk section is copied only when present. Its range, value and description
                // are passed through as returned.
                if (condition.getRisk() != null) {
                    HashMap<String, Object> riskDetails = new HashMap<>();
                    riskDetails.put("riskdescription", condition.getRisk().getDescription());
                    riskDetails.put("riskValue", condition.getRisk().getValue());
                    riskDetails.put("range", condition.getRisk().getRange());
                    riskDetails.put("component1", condition.getRisk().component1());
                    riskDetails.put("component2", condition.getRisk().component2());
                    riskDetails.put("component3", condition.getRisk().component3());
                    conditionDetails.put("risk", riskDetails);
                }
                List<Object> riskinfu = new ArrayList<Object>();

                // The same `component4()` list is walked a second time to build
                // "riskhinfluecemap". Here `component2()` and `getType()` are both dereferenced
                // unguarded, so every influence must have both or the callback throws before
                // emitting.
                for (RiskInfluence influence : condition.component4()) {
                    HashMap<String, Object> riskinfuDetails = new HashMap<>();

                    riskinfuDetails.put("component1", influence.component1());
                    riskinfuDetails.put("name", influence.getName());
                    riskinfuDetails.put("component2", influence.component2().toString());
                    riskinfuDetails.put("type", influence.getType().toString());
                    riskinfu.add(riskinfuDetails);
                }
                conditionDetails.put("riskhinfluecemap", riskinfu);

                conditionDetail.put("conditionDetails", conditionDetails);


                WritableMap writableMapDataObject = null;
                try {
                    RNBabylonUtils rnUtils = new RNBabylonUtils();
                    String dataResponse = rnUtils.convertHashMapToJSONString(conditionDetail);
                    writableMapDataObject = rnUtils.convertJsonToMap(new JSONObject(dataResponse));
                } catch (JSONException e) {

                }
                // The whole condition is emitted once on "healthCategoriesCondition", the same
                // event name its three error handlers use.
                sendEvent(reactContext, "healthCategoriesCondition", writableMapDataObject);
            }

            @Override
            public void onNetworkError(@NotNull NetworkException e) {

                WritableMap map = Arguments.createMap();
                map.putString("NetworkError", "Network Error");
                sendEvent(reactContext, "healthCategoriesCondition", map);

            }

            @Override
            public void onAuthenticationError() {
                WritableMap map = Arguments.createMap();
                map.putString("AuthenticationError", "Authentication Failed");
                sendEvent(reactContext, "healthCategoriesCondition", map);
            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {
                WritableMap map = Arguments.createMap();
                map.putString("UnknownError", "Unknown Message Type");
                sendEvent(reactContext, "healthCategoriesCondition", map);

            }
        });

    }

    // Here sending this data in a map

    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        // Looks up the device-event emitter JavaScript module on the given context and emits
        // synchronously. On the JavaScript side, listeners subscribed to `eventName` receive
        // `params`, which may be null.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * Builds up to three optional sections (disease risk, organ health and score) and emits them
     * together on "healthReport". Each section is present only when the SDK returns it non-null.
     */
    protected void getHealthCheckSummary() {
        BabylonHealthCheckSdk.getApiInstance().getHealthSummary(new GetHealthSummaryOutput() {
            @Override
            public void onHealthSummaryFetched(@NotNull HealthSummary healthSummary) {
                Map<Object, Object> healthCheckSummaryDetails = new HashMap<>();
                Map<Object, Object> healthRiskDetails = new HashMap<>();
                Map<Object, Object> organOverviewsDetails = new HashMap<>();
                Map<Object, Object> scoreDetails = new HashMap<>();
                // A null disease-risk object leaves "diseaseRisk" out of the emitted map entirely.
                if (healthSummary.getDiseaseRisks() != null) {

                    healthRiskDetails.put("numberOfDiseaseRisks", healthSummary.getDiseaseRisks().getNumberOfDiseaseRisks());
                    healthRiskDetails.put("incompleteAssessment", healthSummary.getDiseaseRisks().getIncompleteAssessment());

                    // The initial empty map is replaced right away by the SDK's summary. The loop
                    // re-keys it by each status's `toString()` so the JSON step gets string keys.
                    // For example, a summary with two statuses counting 3 and 1 becomes a
                    // two-entry map holding 3 and 1 under those statuses' string forms.
                    Map<RangeStatus, Integer> summary = new HashMap<>();
                    summary = healthSummary.getDiseaseRisks().getSummary();
                    Iterator it = summary.keySet().iterator();
                    Map<Object, Object> rangeStatus = new HashMap<>();

                    while (it.hasNext()) {
                        RangeStatus key = (RangeStatus) it.next();
                        rangeStatus.put(key.toString(), summary.get(key));
                    }

                    healthRiskDetails.put("summary", rangeStatus);
                    healthCheckSummaryDetails.put("diseaseRisk", healthRiskDetails);
                }

                // The organ-health summary is re-keyed from enum to string in the same way as the
                // disease-risk summary, and stored under "organHealth".
                if (healthSummary.getOrgansHealth() != null) {
                    organOverviewsDetails.put("incompleteAssessment", healthSummary.getOrgansHealth().getIncompleteAssessment());

                    Map<HealthCategoryStatus, Integer> organHealthMap = new HashMap<>();
                    organHealthMap = healthSummary.getOrgansHealth().getSummary();
                    Iterator it = organHealthMap.keySet().iterator();
                    Map<Object, Object> healthCategoryStatus = new HashMap<>();
                    while (it.hasNext()) {
                        HealthCategoryStatus key = (HealthCategoryStatus) it.next();
                        healthCategoryStatus.put(key.toString(), organHealthMap.get(key));
                    }

                    organOverviewsDetails.put("summary", healthCategoryStatus);
                    healthCheckSummaryDetails.put("organHealth", organOverviewsDetails);
                }

                // The score map is flattened into string keys the same way. Its entries go
                // straight into "score" with no extra wrapper fields.
                if (healthSummary.getScore() != null) {
                    Map<HealthCategoryStatus, Integer> healthSummaryMap = new HashMap<>();
                    healthSummaryMap = healthSummary.getScore();
                    Iterator it = healthSummaryMap.keySet().iterator();
                    while (it.hasNext()) {
                        HealthCategoryStatus key = (HealthCategoryStatus) it.next();
                        scoreDetails.put(key.toString(), healthSummaryMap.get(key));
                    }


                    healthCheckSummaryDetails.put("score", scoreDetails);
                }
                // If the JSON step throws, "healthReport" is emitted with a null payload.
                WritableMap writableMapDataObject = null;
                try {
                    RNBabylonUtils rnUtils = new RNBabylonUtils();
                    String dataResponse = rnUtils.convertHashMapToJSONString(healthCheckSummaryDetails);
                    writableMapDataObject = rnUtils.convertJsonToMap(new JSONObject(dataResponse));
                } catch (JSONException e) {

                }
                sendEvent(reactContext, "healthReport", writableMapDataObject);

            }

            // An authentication error is sent on the "healthReport" event like the other errors.
            @Override
            public void onAuthenticationError() {
                WritableMap map = Arguments.createMap();
                map.putString("AuthenticationError", "Authentication Failed");
                sendEvent(reactContext, "healthReport", map);
            }

            @Override
            public void onNetworkError(@NotNull NetworkException networkException) {
                WritableMap map = Arguments.createMap();
                map.putString("NetworkError", "Network Error");
                sendEvent(reactContext, "healthReport", map);
            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {
                WritableMap map = Arguments.createMap();
                map.putString("UnknownError", "Unknown Message Type");
                sendEvent(reactContext, "healthReport", map);
            }
        });
    }

    /**
     * Unlike the event-based methods, this one reports only through the promise. Exactly one of
     * the four callbacks settles it, with a resolve on success and a reject otherwise.
     */
    protected void getRateHeathCheck(final Promise promise) {
        // The score, comment text and prompt type are fixed here, so every call submits the same
        // rating.
        RateHealthCheckRequest request = new RateHealthCheckRequest(5, "Great", RatingPromptType.IN_APP);
        BabylonHealthCheckSdk.getApiInstance().rateHealthCheck(request, new RateHealthCheckOutput() {
            @Override
            public void onRateHealthCheckComplete() {

                // Resolves with a fixed message string, not with any data from the SDK.
                promise.resolve("Raiting submission is successful");

            }

            @Override
            public void onAuthenticationError() {
                // An authentication failure is rejected with code "UnknownError" and a credential
                // message. JavaScript cannot tell it apart from the unknown-error path by code
                // alone.
                promise.reject("UnknownError", "Invalid Credential Error");

            }

            @Override
            public void onNetworkError(@NotNull NetworkException exception) {
                promise.reject("NetworkError", exception);
            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {
                promise.reject("UnknownError",throwable);

            }
        });

    }
}
