/*
 * Fetches a triage report by id and returns it to JavaScript as device events rather than through
 * the promise. The promise is used only to reject an unknown method type. On success the report is
 * copied into nested HashMaps and lists and passed through RNBabylonUtils to a JSON string. That
 * string is parsed back into a JSONObject, converted to a WritableMap and emitted as
 * "TriageReport". On failure a one-entry map is emitted as "ChatError". JavaScript must therefore
 * listen for both events before calling execute.
 */
package com.galnotia.pulse.library.babylon.clinicalrecords;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvevia.domainmodule.gateway.exceptions.NetworkException;
import com.belvevia.sdk.healthrecords.BabylonHealthRecordsSdk;
import com.belvevia.sdk.healthrecords.domain.triage.model.CallToAction;
import com.belvevia.sdk.healthrecords.domain.triage.model.Condition;
import com.belvevia.sdk.healthrecords.domain.triage.model.ConditionExtra;
import com.belvevia.sdk.healthrecords.domain.triage.model.Decision;
import com.belvevia.sdk.healthrecords.domain.triage.model.TriageReport;
import com.belvevia.sdk.healthrecords.interactors.triage.GetTriageReportOutput;
import com.belvevia.sdk.healthrecords.interactors.triage.GetTriageReportRequest;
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
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class RNClinicalRecordsModule extends ReactContextBaseJavaModule {

    public RNClinicalRecordsModule(ReactApplicationContext reactContext){
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNClinicalRecordsBridge";
    }

    /**
     * Takes no promise, so the caller learns the result only from the "TriageReport" or
     * "ChatError" event.
     */
    private void getTriageOutcome(ReadableMap data) {

        String triageOutcomeId;
        Bundle initData = Arguments.toBundle(data);

        triageOutcomeId = initData.getString("triageOutcomeId");
        GetTriageReportRequest request = new GetTriageReportRequest(triageOutcomeId);
        BabylonHealthRecordsSdk.getApiInstance().getTriageReport(
                request, new GetTriageReportOutput() {
                    @Override
                    public void onTriageReportLoaded(@NotNull TriageReport triageReport) {
                        List<Condition> conditionList = triageReport.getPossibleConditions();
                        String age = triageReport.getAge();
                        String mightCauseDistressText = triageReport.getMightCauseDistressText();
                        // Enum values such as gender, the decision icon and the place or view
                        // targets are sent as their constant names via name().
                        String gender = triageReport.getGender().name();

                        List<String> absentSymptomsReportList = triageReport.getAbsentSymptoms();
                        // The SDK lists are copied element by element into new ArrayLists before
                        // they are put into the maps.
                        List<String> absentSymptomsList = new ArrayList<>();

                        for (String abSymptom : absentSymptomsReportList) {
                            absentSymptomsList.add(abSymptom);
                        }

                        List<String> presentSymptomsReportList = triageReport.getPresentSymptoms();
                        List<String> presentSymptomsList = new ArrayList<>();

                        for (String preSymptom : presentSymptomsReportList) {
                            presentSymptomsList.add(preSymptom);
                        }

                        Decision decision = triageReport.getDecision();
                        String disclaimer = decision.getDisclaimer();
                        String explanation = decision.getExplanation();
                        String title = decision.getTitle();
                        String decisionIcon = decision.getIcon().name();
                        CallToAction callToAction = decision.getCallToAction();
                        String callToActionLabel = callToAction.getLabel();
                        List<HashMap<String, Object>> conditionMapList = new ArrayList<>();

                        // Each condition becomes one map with the keys name, leafletUrl,
                        // commonTreatmentDescription, overview, positiveSymptoms,
                        // probabilityLabel, probabilityLevel and extraConditions, kept in the
                        // SDK's order.
                        for (Condition condition : conditionList) {
                            List<String> positiveSymptoms = condition.getPositiveRelatedSymptoms();
                            List<String> positiveSymptomsList = new ArrayList<>();

                            for (String rawPosSymptom : positiveSymptoms) {
                                positiveSymptomsList.add(rawPosSymptom);
                            }

                            List<ConditionExtra> conditionExtraList = condition.getExtras();
                            List<HashMap> extraConditionMapList = new ArrayList<>();

                            // Each extra becomes a map holding its title under
                            // "extraConditionTitle" and a copy of its items under
                            // "extraConditionItem".
                            for (ConditionExtra conditionExtra : conditionExtraList) {
                                List<String> conditionExtraRawItems = conditionExtra.getItems();
                                List<String> extraConditionItemList = new ArrayList<>();
                                for (String extraCondItems : conditionExtraRawItems) {
                                    extraConditionItemList.add(extraCondItems);
                                }
                                HashMap extraConditionDetails = new HashMap();
                                extraConditionDetails.put("extraConditionTitle", conditionExtra.getTitle());
                                extraConditionDetails.put("extraConditionItem", extraConditionItemList);
                                extraConditionMapList.add(extraConditionDetails);
                            }

                            // The probability is split into its text label and its integer level,
                            // and both are stored on the same condition map.
                            String probabilityLabel = condition.getProbability().getLabel();
                            int probabilityLevel = condition.getProbability().getLevel();

                            HashMap<String, Object> conditionDescription = new HashMap<>();
                            conditionDescription.put("name", condition.getName());
                            conditionDescription.put("leafletUrl", condition.getLeafletUrl());
                            conditionDescription.put("commonTreatmentDescription", condition.getCommonTreatmentDescription());
                            conditionDescription.put("overview", condition.getOverview());
                            conditionDescription.put("positiveSymptoms", positiveSymptomsList);
                            conditionDescription.put("probabilityLabel", probabilityLabel);
                            conditionDescription.put("probabilityLevel", probabilityLevel);
                            conditionDescription.put("extraConditions", extraConditionMapList);

                            conditionMapList.add(conditionDescription);
                        }

                        // Flat report map whose entries are read from the report and its decision.
                        // The call-to-action details are added just below.
                        HashMap<String, Object> triageReportMap = new HashMap<>();
                        triageReportMap.put("disclaimer", disclaimer);
                        triageReportMap.put("explanation", explanation);
                        triageReportMap.put("title", title);
                        triageReportMap.put("callToActionLabel", callToActionLabel);
                        triageReportMap.put("possibleConditions", conditionMapList);
                        triageReportMap.put("decisionIcon", decisionIcon);
                        triageReportMap.put("age", age);
                        triageReportMap.put("gender", gender);
                        triageReportMap.put("mightCauseDistressText", mightCauseDistressText);
                        triageReportMap.put("absentSymptoms", absentSymptomsList);
                        triageReportMap.put("presentSymptoms", presentSymptomsList);

                        // Stays an empty string when the call to action matches none of the four
                        // checks below. NoAction is matched by equality with its singleton
                        // INSTANCE and the other kinds by instanceof. The checks are separate ifs,
                        // and each adds its own extra key: noActionMessage, phoneNumber, placeName
                        // or appViewTargetName.
                        String callToActionType = "";
                        if (callToAction.equals(CallToAction.NoAction.INSTANCE)) {
                            triageReportMap.put("noActionMessage", "No action needs to be taken, wait to get better");
                            callToActionType = "NoAction";
                        }

                        if (callToAction instanceof CallToAction.Phone) {
                            CallToAction.Phone phoneCallToAction = (CallToAction.Phone) callToAction;
                            triageReportMap.put("phoneNumber", phoneCallToAction.getNumber());
                            callToActionType = "Phone";
                        }

                        if (callToAction instanceof CallToAction.Location) {
                            CallToAction.Location locationCallToAction = (CallToAction.Location) callToAction;
                            triageReportMap.put("placeName", locationCallToAction.getPlaceType().name());
                            callToActionType = "Location";
                        }

                        if (callToAction instanceof CallToAction.AppView) {
                            CallToAction.AppView appViewCallToAction = (CallToAction.AppView) callToAction;
                            triageReportMap.put("appViewTargetName", appViewCallToAction.getView().name());
                            callToActionType = "AppView";
                        }

                        // JavaScript receives the report under "triageReport" beside
                        // "callToActionType", so it can branch on the type before reading the
                        // extra key added for that kind.
                        HashMap<String, Object> triageReportWholeMap = new HashMap<>();

                        triageReportWholeMap.put("triageReport", triageReportMap);
                        triageReportWholeMap.put("callToActionType", callToActionType);

                        // Stays null if the JSON round trip throws JSONException, and the event is
                        // then emitted with null params.
                        WritableMap triageReportPayload = null;

                        try {
                            RNBabylonUtils babylonUtils = new RNBabylonUtils();
                            String dataStr = babylonUtils.convertHashMapToJSONString(triageReportWholeMap);
                            JSONObject triageJsonPayload = new JSONObject(dataStr);
                            triageReportPayload = babylonUtils.convertJsonToMap(triageJsonPayload);
                        } catch (JSONException ignored) {
                            /*TODO - what should we do if it's failed to cast the triage report?*/
                        }

                        // Emitted on the React context, so any JavaScript listener for
                        // "TriageReport" receives the converted payload.
                        sendEvent(getReactApplicationContext(), "TriageReport", triageReportPayload);
                    }

                    // Each failure sends a "ChatError" map whose single key names the error kind
                    // and whose value is fixed text. The exception itself is not forwarded.
                    @Override
                    public void onAuthenticationError() {
                        WritableMap msg = Arguments.createMap();
                        msg.putString("AuthenticationError", "Authentication Failed");
                        sendEvent(getReactApplicationContext(), "ChatError", msg);
                    }

                    @Override
                    public void onNetworkError(@NotNull NetworkException error) {
                        WritableMap msg = Arguments.createMap();
                        msg.putString("NetworkError", "Network Error");
                        sendEvent(getReactApplicationContext(), "ChatError", msg);
                    }

                    @Override
                    public void onUnknownError(@NotNull Throwable error) {
                        WritableMap msg = Arguments.createMap();
                        msg.putString("UnknownError", "Unknown error");
                        sendEvent(getReactApplicationContext(), "ChatError", msg);
                    }
                });
    }

    /**
     * Sends the event through React Native's RCTDeviceEventEmitter to every JavaScript subscriber
     * of eventName. A null params value is allowed.
     */
    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Only "getTriageOutcome" is accepted, and any other string rejects with "MethodTypeError".
     */
    @ReactMethod
    public void execute(String methodType, ReadableMap data, Promise promise) {
        switch (methodType) {
            case "getTriageOutcome":
                getTriageOutcome(data);
                break;
            default:
                promise.reject("MethodTypeError", "Method type doesn't exist");
                break;
        }
    }

}
