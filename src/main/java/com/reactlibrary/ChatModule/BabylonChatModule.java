/*
 * Connects a React Native JavaScript layer to the chat SDK. execute maps a method-type string to
 * handlers that start, open or archive conversations, fetch symptom suggestions and send the
 * user's answers, and results go back to JavaScript as device events. Opening a conversation
 * stores a ConversationManager and subscribes to its status stream. Each status rebinds the input
 * widget the SDK asks for, which stores that widget's data and sender in fields, and then
 * serializes the messages and input choices into a "ChatManager" event. The send methods rely on
 * those stored senders and data, and initialiseBabylonChat must run first because it sets
 * apiInstance and the CompositeDisposable that destroyBabylonChat disposes.
 */
package com.reactlibrary.ChatModule;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvevia.domainmodule.chat.model.Symptom;
import com.belvevia.domainmodule.chat.model.SymptomSuggestion;
import com.belvevia.domainmodule.gateway.exceptions.NetworkException;
import com.belvevia.sdk.chat.chatapi.ActionsCallback;
import com.belvevia.sdk.chat.chatapi.BabylonChatApi;
import com.belvevia.sdk.chat.chatapi.BabylonChatSdk;
import com.belvevia.sdk.chat.chatapi.ConversationManager;
import com.belvevia.sdk.chat.chatapi.history.Conversation;
import com.belvevia.sdk.chat.chatapi.input.askclinicianinput.AskClinicianInputCallback;
import com.belvevia.sdk.chat.chatapi.input.askclinicianinput.AskClinicianInputData;
import com.belvevia.sdk.chat.chatapi.input.askclinicianinput.AskClinicianInputSender;
import com.belvevia.sdk.chat.chatapi.input.dateinput.DateInputCallback;
import com.belvevia.sdk.chat.chatapi.input.dateinput.DateInputData;
import com.belvevia.sdk.chat.chatapi.input.dateinput.DateInputSender;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.OptionData;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput.MultiOptionInputCallback;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput.MultiOptionInputData;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput.MultiOptionInputSender;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.ChatPlaceType;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.SingleOptionInputCallback;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.SingleOptionInputData;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.SingleOptionInputSender;
import com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput.SymptomSuggestionInputCallback;
import com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput.SymptomSuggestionInputData;
import com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput.SymptomSuggestionInputSender;
import com.belvevia.sdk.chat.chatapi.input.textinput.TextInputCallback;
import com.belvevia.sdk.chat.chatapi.input.textinput.TextInputData;
import com.belvevia.sdk.chat.chatapi.input.textinput.TextInputSender;
import com.belvevia.sdk.chat.chatapi.interactors.archiveconversation.ArchiveConversationOutput;
import com.belvevia.sdk.chat.chatapi.interactors.archiveconversation.ArchiveConversationRequest;
import com.belvevia.sdk.chat.chatapi.interactors.getconversationhistory.GetConversationHistoryOutput;
import com.belvevia.sdk.chat.chatapi.interactors.symptomsuggestion.SymptomOutput;
import com.belvevia.sdk.chat.chatapi.interactors.symptomsuggestion.SymptomSuggestionsRequest;
import com.belvevia.sdk.chat.chatapi.interactors.symptomsuggestion.SymptomSuggestionsResult;
import com.belvevia.sdk.chat.chatapi.pubnub.VisualFeedback;
import com.belvevia.sdk.chat.chatapi.status.ChatStatus;
import com.belvevia.sdk.chat.chatapi.status.GeneralError;
import com.belvevia.sdk.chat.chatapi.status.InputWidgetType;
import com.belvevia.sdk.chat.chatapi.status.chatmessage.ChatMessage;
import com.belvevia.sdk.chat.chatapi.status.chatmessage.ChatMessageType;
import com.belvevia.sdk.chat.chatapi.status.chatmessage.ImageChatMessage;
import com.belvevia.sdk.chat.chatapi.status.chatmessage.Leaflet;
import com.belvevia.sdk.chat.chatapi.status.chatmessage.LeafletChatMessage;
import com.belvevia.sdk.chat.chatapi.status.chatmessage.MapChatMessage;
import com.belvevia.sdk.chat.chatapi.status.chatmessage.RateChatMessage;
import com.belvevia.sdk.chat.chatapi.status.chatmessage.TextChatMessage;
import com.belvevia.sdk.chat.chatapi.status.chatmessage.TriageOutcomeChatMessage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galnotia.pulse.library.babylon.chat.CustomSymptomOutput;
import com.util.RNBabylonUtils;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the state of a single active conversation: its manager, its status
 * subscription, the latest widget type, and the input data and senders from the most recent binds.
 * Opening another conversation replaces this state rather than adding to it.
 */
public class BabylonChatModule {
    /**
     * Each data and sender pair below is set only inside the bind callbacks registered by
     * bindInputWidgetType, and is overwritten whenever the SDK binds that widget type again.
     * getInputValueAsWritableArray reads the data fields and the send methods use the senders.
     */
    private AskClinicianInputData askClinicianInputData;
    private DateInputData dateInputData;
    private TextInputData textInputData;
    private SingleOptionInputData singleOptionInputData;
    private MultiOptionInputData multiOptionInputData;
    private SymptomSuggestionInputData symptomSuggestionInputData;
    /**
     * Set in initConversation. The create, open, archive and suggestion calls all go through it,
     * so they need initialisation to have happened first.
     */
    private BabylonChatApi apiInstance;
    private ConversationManager conversationManager;
    /**
     * Created in initConversation and disposed in destroyChatManager. It holds the live status
     * subscription and every undo subscription, so disposing it stops all of them together.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Kept apart from the composite so that opening a different conversation can dispose only the
     * previous status stream and leave pending undo subscriptions running.
     */
    private Disposable chatStatusDisposable;
    /**
     * Reassigned on every execute call. Callbacks that fire later, such as status updates or
     * network replies, emit through whichever context the most recent execute passed in.
     */
    private ReactContext context;
    /**
     * Starts at NO_INPUT and is overwritten from each error-free status before binding. It selects
     * both which binder is registered and which input choices are serialized.
     */
    InputWidgetType inputWidgetType = InputWidgetType.NO_INPUT;


    /**
     * Nothing clears these senders. When the SDK moves to another widget type, or to NO_INPUT, the
     * earlier sender stays in its field until that same widget type is bound again.
     */
    private AskClinicianInputSender askClinicianInputSender;
    private SymptomSuggestionInputSender symptomSuggestionInputSender;
    private DateInputSender dateInputSender;
    private TextInputSender textInputSender;
    private SingleOptionInputSender singleOptionSender;
    private MultiOptionInputSender multiOptionSender;

    /**
     * Replaces the current status subscription with one on the given manager. Requires
     * compositeDisposable to exist, because the new subscription is added to it at the end.
     */
    private void subscribeToChatStatus(ConversationManager conversationManager) {
        // Disposing the previous subscription first stops statuses from an earlier conversation
        // from still updating the shared fields and emitting events after the switch.
        if (chatStatusDisposable != null) {
            chatStatusDisposable.dispose();
            // delete removes the entry without disposing it a second time, which keeps the
            // composite from collecting dead subscriptions across repeated opens.
            compositeDisposable.delete(chatStatusDisposable);
        }
        chatStatusDisposable = conversationManager
                .getChatStatusObservable()
                .subscribeWith(new DisposableObserver<ChatStatus>() {
                    @Override
                    public void onNext(ChatStatus chatStatus) {

                        // A status that carries a general error is reported only through
                        // handleError. Its messages and widget type are not applied, so the
                        // previous binding stays in place.
                        if (chatStatus.getGeneralError() == null) {

                            // The widget type is stored and bound before extraction, so that the
                            // binder for the new type is registered before the status is
                            // serialized for JavaScript.
                            inputWidgetType = chatStatus.getInputWidgetType();
                            bindInputWidgetType();
                            extractChatStatus(chatStatus);

                        } else {
                            handleError(chatStatus.getGeneralError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // After onError the Rx contract delivers nothing more on this stream.
                        // JavaScript gets the throwable's message under "error" on the ChatError
                        // event.
                        timber.log.Timber.e(e);
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("error", e.getMessage());
                        sendEvent(context, "ChatError", writableMap);

                    }

                    @Override
                    public void onComplete() {

                        // onComplete also ends the stream. No further statuses arrive until
                        // another conversation is opened and subscribed.
                        timber.log.Timber.e("Completed");
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("message", "completed");
                        sendEvent(context, "ChatCompletion", writableMap);

                    }

                });
        // Adding the subscription to the composite lets destroyChatManager dispose it together
        // with any undo subscriptions.
        compositeDisposable.add(chatStatusDisposable);

    }

    /**
     * Builds a new callback for each conversation. Every action is emitted on the same
     * "ChatManager" event as the chat status payloads, but only the actions carry an "actionType"
     * key, so JavaScript can separate the two by checking for it.
     */
    @NonNull
    private ActionsCallback getActionsCallback() {
        return new ActionsCallback() {
            @Override
            public void onDialNumber(String phoneNumber) {
                // The payload is nested as
                // {"actionType":"dialNumber","contactData":{"phoneNumber":<number>}}. It goes
                // through the HashMap-to-JSON-to-WritableMap path below so that the inner map
                // becomes a nested JavaScript object.
                HashMap<String, String> contactData = new HashMap<>();
                contactData.put("phoneNumber", phoneNumber);

                HashMap<String, Object> finalData = new HashMap<>();
                finalData.put("actionType", "dialNumber");
                finalData.put("contactData", contactData);
                // The payload stays null if the JSON conversion throws. The event is still emitted
                // afterwards, carrying a null payload.
                WritableMap actionsData = null;
                try {
                    // The conversion serializes the nested HashMaps to JSON text, parses that text
                    // back into a JSONObject, and then converts the JSONObject into a WritableMap.
                    RNBabylonUtils utils = new RNBabylonUtils();
                    String message = utils.convertHashMapToJSONString(finalData);
                    JSONObject convertedData = new JSONObject(message);
                    actionsData = utils.convertJsonToMap(convertedData);

                } catch (JSONException e) {
                    //None for now
                }

                sendEvent(context, "ChatManager", actionsData);
            }

            @Override
            public void composeEmail(String email) {

                // Same shape as dialNumber:
                // {"actionType":"composeEmail","composeEmailData":{"email":<address>}}.
                HashMap<String, String> composeEmailData = new HashMap<>();
                composeEmailData.put("email", email);

                HashMap<String, Object> finalData = new HashMap<>();
                finalData.put("actionType", "composeEmail");
                finalData.put("composeEmailData", composeEmailData);
                WritableMap actionsData = null;
                try {
                    RNBabylonUtils utils = new RNBabylonUtils();
                    String message = utils.convertHashMapToJSONString(finalData);
                    JSONObject convertedData = new JSONObject(message);
                    actionsData = utils.convertJsonToMap(convertedData);

                } catch (JSONException e) {
                    //None for now
                }

                sendEvent(context, "ChatManager", actionsData);
            }

            @Override
            public void openPlaces(ChatPlaceType type) {

                HashMap<String, String> placeData = new HashMap<>();
                // The place type is sent as its enum constant name, so JavaScript must compare
                // against those exact constant spellings.
                placeData.put("placeType", type.name());

                HashMap<String, Object> finalData = new HashMap<>();
                finalData.put("actionType", "openPlace");
                finalData.put("placeData", placeData);
                WritableMap actionsData = null;
                try {
                    RNBabylonUtils utils = new RNBabylonUtils();
                    String message = utils.convertHashMapToJSONString(finalData);

                    JSONObject convertedData = new JSONObject(message);

                    actionsData = utils.convertJsonToMap(convertedData);

                } catch (JSONException e) {
                    //None for now
                }

                sendEvent(context, "ChatManager", actionsData);

            }

            @Override
            public void openHealthcheck() {

                // No extra data is needed here, so the map is built directly. The action type sent
                // is "openDigitalTwin", which differs from this callback's own name.
                WritableMap actionsData = Arguments.createMap();
                actionsData.putString("actionType", "openDigitalTwin");
                sendEvent(context, "ChatManager", actionsData);

            }

            @Override
            public void showVisualFeedback(@NotNull VisualFeedback visualFeedback) {

                // The feedback object is flattened into one map, including the two progress counts
                // read from getProgress. JavaScript receives it under "visualFeedbackData" with
                // these exact key spellings.
                HashMap<String, Object> visualFeedbackData = new HashMap<>();
                visualFeedbackData.put("description", visualFeedback.getDescription());
                visualFeedbackData.put("dismissalActionName", visualFeedback.getDismissActionName());
                visualFeedbackData.put("visualFeedbackId", visualFeedback.getId());
                visualFeedbackData.put("title", visualFeedback.getTitle());
                visualFeedbackData.put("lottieAnimationJson", visualFeedback.getLottieAnimationJson());
                visualFeedbackData.put("numberOfSection", visualFeedback.getProgress().getNumberOfSections());
                visualFeedbackData.put("nuberOfSectionCompleted", visualFeedback.getProgress().getNumberOfSectionsCompleted());

                HashMap<String, Object> finalData = new HashMap<>();
                finalData.put("actionType", "showVisualFeedback");
                finalData.put("visualFeedbackData", visualFeedbackData);

                WritableMap actionsData = null;

                try {
                    RNBabylonUtils utils = new RNBabylonUtils();
                    String message = utils.convertHashMapToJSONString(finalData);

                    JSONObject convertedData = new JSONObject(message);

                    actionsData = utils.convertJsonToMap(convertedData);

                } catch (JSONException e) {
                    //None for now
                }

                sendEvent(context, "ChatManager", actionsData);

            }

            @Override
            public void createNewConversation() {

                // This only notifies JavaScript. No conversation is opened here; a new one starts
                // only if JavaScript then sends the "createNewConversation" method type.
                WritableMap actionsData = Arguments.createMap();
                actionsData.putString("actionType", "createNewConversation");
                sendEvent(context, "ChatManager", actionsData);
            }

            @Override
            public void bookConsultation() {

                // Like createNewConversation, this only forwards the request to JavaScript, with
                // no data besides the action type.
                WritableMap actionsData = Arguments.createMap();
                actionsData.putString("actionType", "bookConsultation");
                sendEvent(context, "ChatManager", actionsData);

            }

        };
    }

    /**
     * Replaces conversationManager and its status subscription. compositeDisposable is
     * disposed only in destroyChatManager.
     */
    @SuppressLint("CheckResult")
    void createNewConversation() {
        // The manager is overwritten before the new subscription is made, so later send, undo,
        // retry and archive calls all act on the new conversation.
        conversationManager = apiInstance.createNewConversation(getActionsCallback());
        subscribeToChatStatus(conversationManager);
    }


    void openConversation(ReadableMap chatsData) {

        // The id is read under "conversationId". If the key is absent the Bundle returns null, and
        // that null is passed on to the SDK as is.
        Bundle conversation = Arguments.toBundle(chatsData);
        String conversationId = conversation.getString("conversationId");
        conversationManager = apiInstance.openConversation(conversationId, getActionsCallback());
        subscribeToChatStatus(conversationManager);
    }

    void openHealthcheckConversation(ReadableMap healthcheckConversationData){
        Bundle conversation = Arguments.toBundle(healthcheckConversationData);
        String flowId = conversation.getString("flowId");
        // Bundle.getBoolean returns false when the key is missing, so omitting
        // "skipPreviouslyAnswered" means earlier answers are not skipped.
        boolean skipPreviouslyAnswered = conversation.getBoolean("skipPreviouslyAnswered");
        conversationManager = apiInstance.startHealthcheckConversation(flowId, skipPreviouslyAnswered, getActionsCallback());
        subscribeToChatStatus(conversationManager);
    }

    /**
     * Acts on the conversation opened most recently, so a conversation must already have been
     * created or opened.
     */
    void retry() {
        conversationManager.resendFailedMessages();
    }

    /**
     * Fetches the list through BabylonChatSdk.getApiInstance() directly and emits it on
     * "ChatHistory". Failures go to "ChatError" instead.
     */
    private void retrieveChatHistory() {
        BabylonChatSdk.getApiInstance()
                .getConversationHistory(new GetConversationHistoryOutput() {
                    @Override
                    public void onConversationHistoryFetched(@NotNull List<Conversation> conversationList) {

                        ArrayList<HashMap<String, Object>> conversations = new ArrayList<>();

                        // Each conversation is reduced to the keys conversationID, summary and
                        // timeStamp. Note that openConversation and archiveConversationByID read
                        // the id under "conversationId", a different spelling.
                        for (int i = 0; i < conversationList.size(); i++) {

                            Conversation conversation = conversationList.get(i);
                            HashMap<String, Object> conversationData = new HashMap<>();
                            conversationData.put("conversationID", conversation.getConversationId());
                            conversationData.put("summary", conversation.getConversationSummary());
                            conversationData.put("timeStamp", conversation.getTimestamp());
                            conversations.add(conversationData);

                        }

                        HashMap<String, Object> chatListData = new HashMap<>();
                        // The list is wrapped under "conversationList" because the conversion
                        // helper takes a map, not a list. An empty history still emits an event
                        // carrying an empty array.
                        chatListData.put("conversationList", conversations);

                        WritableMap writableMap = null;
                        try {
                            RNBabylonUtils utils = new RNBabylonUtils();
                            String message = utils.convertHashMapToJSONString(chatListData);
                            JSONObject convertedData = new JSONObject(message);
                            writableMap = utils.convertJsonToMap(convertedData);

                        } catch (JSONException e) {
                            //None for now
                        }

                        sendEvent(context, "ChatHistory", writableMap);
                    }

                    @Override
                    public void onAuthenticationError() {

                        // The three failure callbacks all emit on "ChatError" with a key naming
                        // the error kind and a fixed text. The exception itself is not forwarded
                        // to JavaScript.
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("AuthenticationError", "Authentication Failed");
                        sendEvent(context, "ChatError", writableMap);

                    }

                    @Override
                    public void onNetworkError(@NotNull NetworkException networkException) {
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("NetworkError", "Network Error");
                        sendEvent(context, "ChatError", writableMap);
                    }

                    @Override
                    public void onUnknownError(@NotNull Throwable throwable) {

                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("UnknownError", "Unknown error");
                        sendEvent(context, "ChatError", writableMap);

                    }

                });
    }

    /**
     * Sends the symptom text, together with the id of a chosen suggestion when JavaScript supplied
     * one. It uses the sender stored by the SYMPTOM_SUGGESTION_INPUT bind.
     */
    private void sendSymptomInput(ReadableMap userData) {
        Bundle userInputData = Arguments.toBundle(userData);
        String symptom = userInputData.getString("SymptomInput");
        String suggestionID = userInputData.getString("suggestionID");

        // A missing "suggestionID" key reads as null, and that null is what reaches the sender.
        // Both branches therefore pass the Bundle value through unchanged.
        if(suggestionID == null){
            symptomSuggestionInputSender.sendMessage(symptom, null);
        }else {
            symptomSuggestionInputSender.sendMessage(symptom, suggestionID);
        }
    }

    /**
     * Uses the sender stored by the TEXT_INPUT bind, so the SDK must have requested text input at
     * least once in this conversation.
     */
    private void sendTextInput(ReadableMap userData) {
        Bundle userInputData = Arguments.toBundle(userData);
        String userInput = userInputData.getString("TextInput");
        textInputSender.sendMessage(userInput);
    }

    @SuppressLint("SimpleDateFormat")
    private void sendDateInput(ReadableMap userData) {
        Bundle userInputData = Arguments.toBundle(userData);
        String userInput = userInputData.getString("DateInput");
        // The expected text is day, month and year separated by single spaces, for example "07 03
        // 2021" for 7 March 2021 in the default time zone. SimpleDateFormat is lenient by default,
        // so "32 01 2021" rolls over to 1 February 2021 instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        Date date = null;
        try {
            // On ParseException the trace is printed, a ChatError event is emitted and nothing is
            // sent.
            date = sdf.parse(userInput);
        } catch (ParseException e) {
            e.printStackTrace();
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("error", e.getMessage());
            sendEvent(context, "ChatError", writableMap);
            return;
        }

        // Reached only when parsing succeeded, so the date passed to the sender is never null
        // here.
        dateInputSender.sendMessage(date);

    }

    /**
     * Emits a named event with a map payload to JavaScript listeners through
     * RCTDeviceEventEmitter. The payload may be null, as happens when a JSON conversion failed
     * earlier.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Same as sendEvent, but takes an array payload for events whose top level is a list.
     */
    private void sendEventArray(ReactContext reactContext,
                                String eventName,
                                @Nullable WritableArray params) {

        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);

    }

    /**
     * Reads only the first suggestion and that suggestion's first symptom, and emits them as
     * "suggestion" and "suggestionID" on "SymptomSuggestion". It needs an open conversation,
     * because the request carries the current conversation id.
     */
    void getSuggestions(String userPartialSymptom) {
        apiInstance.getSymptomSuggestion(new SymptomSuggestionsRequest(userPartialSymptom, conversationManager.getConversationId()), new SymptomOutput() {
                    @Override
                    public void onSymptomSuggestionFetched(@NotNull SymptomSuggestionsResult result) {
                        SymptomSuggestion suggestion = result.getSymptomSuggestions().get(0);
                        Symptom suggestedSymptom = suggestion.getSymptoms().get(0);

                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("suggestion", suggestion.getSuggestion());
                        writableMap.putString("suggestionID", suggestedSymptom.getSymptomId());
                        sendEvent(context, "SymptomSuggestion", writableMap);

                    }

                    @Override
                    public void onAuthenticationError() {

                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("AuthenticationError", "Authentication Failed");
                        sendEvent(context, "ChatError", writableMap);
                    }

                    @Override
                    public void onNetworkError(@NotNull NetworkException networkException) {

                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("NetworkError", "Network Error");
                        sendEvent(context, "ChatError", writableMap);
                    }

                    @Override
                    public void onUnknownError(@NotNull Throwable throwable) {

                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("UnknownError", "Unknown error");
                        sendEvent(context, "ChatError", writableMap);

                    }
                }
        );
    }

    /**
     * Sends the full suggestion result for the "partialSymptom" text to JavaScript. An open
     * conversation is required, since the request uses the current conversation id.
     */
    void getSuggestions(ReadableMap userData) {
        Bundle userInputData = Arguments.toBundle(userData);
        String userPartialSymptom = userInputData.getString("partialSymptom");

        Log.i("get suggestion", userPartialSymptom);

        // CustomSymptomOutput is given the query text, which it hands back with the result, so
        // each reply event carries the text it answers even when several requests overlap.
        apiInstance.getSymptomSuggestion(new SymptomSuggestionsRequest(userPartialSymptom, conversationManager.getConversationId()),
                new CustomSymptomOutput(userPartialSymptom) {
                    @Override
                    public void onCustomSymptomSuggestionFetched(String userPartialSymptom, @NotNull SymptomSuggestionsResult result) {

                        ArrayList<HashMap<String, Object>> listSuggestion = new ArrayList<>();

                        // The result is flattened into nested lists. For example, two suggestions
                        // with one and two symptoms become two entries, each holding its
                        // "suggestion" text and a "suggestedSymptoms" list with
                        // symptomDescription, symptomID and symptom for each symptom.
                        for (int i = 0; i < result.getSymptomSuggestions().size(); i++) {

                            HashMap<String, Object> suggestionData = new HashMap<>();
                            SymptomSuggestion suggestion = result.getSymptomSuggestions().get(i);
                            suggestionData.put("suggestion", suggestion.getSuggestion());

                            ArrayList<HashMap<String, String>> suggestedSymptomsData = new ArrayList<>();

                            for (int j = 0; j < suggestion.getSymptoms().size(); j++) {

                                Symptom symptom = suggestion.getSymptoms().get(j);
                                HashMap<String, String> suggestedSymptom = new HashMap<>();
                                suggestedSymptom.put("symptomDescription",symptom.getSymptomDescription());
                                suggestedSymptom.put("symptomID",symptom.getSymptomId());
                                suggestedSymptom.put("symptom",symptom.getSymptom());
                                suggestedSymptomsData.add(suggestedSymptom);
                            }

                            suggestionData.put("suggestedSymptoms",suggestedSymptomsData);

                            listSuggestion.add(suggestionData);
                        }

                        HashMap<String, Object> finalData = new HashMap<>();
                        // The emitted payload looks like
                        // {"partialSymptom":<query>,"result":[...]}, which is shaped differently
                        // from the single-suggestion payload that the String overload sends on the
                        // same event name.
                        finalData.put("partialSymptom", userPartialSymptom);
                        finalData.put("result",listSuggestion);

                        WritableMap symptomData = null;
                        try {
                            RNBabylonUtils utils = new RNBabylonUtils();
                            String message = utils.convertHashMapToJSONString(finalData);
                            JSONObject convertedData = new JSONObject(message);
                            symptomData = utils.convertJsonToMap(convertedData);
                        }catch (JSONException e){
                            //None for now
                        }

                        sendEvent(context,"SymptomSuggestion", symptomData);
                    }

                    @Override
                    public void onAuthenticationError() {

                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("AuthenticationError", "Authentication Failed");
                        sendEvent(context, "ChatError", writableMap);

                    }

                    @Override
                    public void onNetworkError(@NotNull NetworkException networkException) {

                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("NetworkError", "Network Error");
                        sendEvent(context, "ChatError", writableMap);

                    }

                    @Override
                    public void onUnknownError(@NotNull Throwable throwable) {

                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("UnknownError", "Unknown error");
                        sendEvent(context, "ChatError", writableMap);

                    }
                }
        );
    }

    /**
     * Sends the clinician message along with the "AskClinicianInputList" string list, which is
     * passed as the pain locations. It uses the sender stored by the ASK_CLINICIAN_INPUT bind.
     */
    public void sendAskClinicianInput(ReadableMap userData) {
        Bundle conversation = Arguments.toBundle(userData);
        String clinicalMessage = conversation.getString("AskClinicianInput");
        ArrayList<String> painLocation = conversation.getStringArrayList("AskClinicianInputList");
        askClinicianInputSender.sendMessage(clinicalMessage, painLocation);
    }

    /**
     * Converts the option name chosen in JavaScript back into the SDK's OptionData object, taking
     * it from the most recently bound single-option data.
     */
    private void sendSingleOptionInput(ReadableMap userData) {
        Bundle conversation = Arguments.toBundle(userData);
        String optionName = conversation.getString("SingleOptionInput");
        OptionData selectedOption = null;
        // The match is an exact, case-sensitive name comparison, and the first option with that
        // name wins.
        for (OptionData singleOptionData : singleOptionInputData.getOptionDataList()) {
            if (singleOptionData.getName().equals(optionName)) {
                selectedOption = singleOptionData;
                break;
            }
        }
        // If no option name matches, selectedOption is still null when it reaches the sender.
        singleOptionSender.sendMessage(selectedOption);

    }

    /**
     * Converts each name sent from JavaScript into the matching option from the most recently
     * bound multi-option data, and sends all of them at once.
     */
    private void sendMultiOptionInput(ReadableMap userData) {
        Bundle conversation = Arguments.toBundle(userData);
        ArrayList<String> multiOptionNames = conversation.getStringArrayList("MultiOptionInput");
        List<OptionData> multiOptionSelectedData = new ArrayList<>();
        // The output keeps the order of the requested names. With options Fever and Cough, the
        // request ["Cough","X","Fever"] sends [Cough, Fever]: names without a match are dropped,
        // and a name that is repeated is added once for each time it appears.
        for (String multiOptionName : multiOptionNames) {
            for (OptionData multiOptionData : multiOptionInputData.getOptionDataList()) {
                if (multiOptionData.getName().equals(multiOptionName)) {
                    multiOptionSelectedData.add(multiOptionData);
                    break;
                }
            }
        }
        multiOptionSender.sendMessage(multiOptionSelectedData);
    }


    public void undoMessage(ReadableMap userData) {
        Bundle conversation = Arguments.toBundle(userData);
        String messageId = conversation.getString("messageID");
        // undoMessage returns a Completable-style stream that does nothing until subscribed. Its
        // subscription is added to the composite so that destroyChatManager can cancel it.
        compositeDisposable.add(conversationManager.undoMessage(messageId).subscribe());
    }

    /**
     * Stores the SDK instance and a fresh composite, then resolves the promise. An exception
     * thrown by either step rejects the promise instead.
     */
    private void initConversation(Promise promise) {
        try {
            apiInstance = BabylonChatSdk.getApiInstance();
            compositeDisposable = new CompositeDisposable();
            promise.resolve("Chat Initialisation Successful");

        } catch (Exception e) {

            Log.getStackTraceString(e);
            promise.reject(e);

        }

    }


    /**
     * Archives whichever conversation was opened most recently. A successful archive emits a
     * "ConversationArchive" event, and failures go to "ChatError".
     */
    public void archiveCurrentConversation() {
        apiInstance.archiveConversation(new ArchiveConversationRequest(conversationManager.getConversationId()), new ArchiveConversationOutput() {
            @Override
            public void onSuccessfullyArchived() {

                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("ArchiveConversation", "Conversation Archived Successfuly");
                sendEvent(context, "ConversationArchive", writableMap);

            }

            @Override
            public void onAuthenticationError() {

                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("AuthenticationError", "Authentication Failed");
                sendEvent(context, "ChatError", writableMap);

            }

            @Override
            public void onNetworkError(@NotNull NetworkException networkException) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("NetworkError", "Network Error");
                sendEvent(context, "ChatError", writableMap);
            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {

                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("UnknownError", "Unknown error");
                sendEvent(context, "ChatError", writableMap);

            }
        });
    }

    /**
     * Archives a conversation by the id given under "conversationId", which does not have to be
     * the current one. The current manager and its subscription are left untouched.
     */
    public void archiveConversationByID(ReadableMap conversationData) {
        Bundle conversation = Arguments.toBundle(conversationData);
        String conversationId = conversation.getString("conversationId");
        apiInstance.archiveConversation(new ArchiveConversationRequest(conversationId), new ArchiveConversationOutput() {
            @Override
            public void onSuccessfullyArchived() {

                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("ArchiveConversation", "Conversation Archived Successfuly");
                sendEvent(context, "ConversationArchive", writableMap);

            }

            @Override
            public void onAuthenticationError() {

                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("AuthenticationError", "Authentication Failed");
                sendEvent(context, "ChatError", writableMap);

            }

            @Override
            public void onNetworkError(@NotNull NetworkException networkException) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("NetworkError", "Network Error");
                sendEvent(context, "ChatError", writableMap);
            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("UnknownError", "Unknown error");
                sendEvent(context, "ChatError", writableMap);

            }
        });
    }

    /**
     * Fetches the history and opens the first conversation in the returned list, replacing the
     * current manager and its subscription.
     */
    @SuppressLint("CheckResult")
    void retrieveLastConversation() {

        apiInstance.getConversationHistory(new GetConversationHistoryOutput() {
            @Override
            public void onConversationHistoryFetched(@NotNull List<Conversation> conversations) {

                // With an empty history nothing is opened and no event is emitted, so the previous
                // conversation, if any, stays current.
                if (!conversations.isEmpty()) {
                    conversationManager = apiInstance.openConversation(conversations.get(0).getConversationId(), getActionsCallback());
                    subscribeToChatStatus(conversationManager);
                }
            }

            @Override
            public void onAuthenticationError() {

                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("AuthenticationError", "Authentication Failed");
                sendEvent(context, "ChatError", writableMap);

            }

            @Override
            public void onNetworkError(@NotNull NetworkException networkException) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("NetworkError", "Network Error");
                sendEvent(context, "ChatError", writableMap);
            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {

                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("UnknownError", "Unknown error");
                sendEvent(context, "ChatError", writableMap);

            }
        });
    }

    /**
     * Entry point for every call from JavaScript. Only initialisation, teardown and an unknown
     * method type settle the promise; every other case leaves it unsettled and reports through
     * events.
     */
    public void execute(String methodType, ReadableMap userData,
                        Promise promise, ReactContext reactContext) {
        // The context is stored before dispatch, so every event emitted by the chosen handler,
        // including later asynchronous ones, goes to this caller's context.
        context = reactContext;
        switch (methodType) {

            // Must come before any other method type, because it sets apiInstance and
            // compositeDisposable, which the other handlers use.
            case "initialiseBabylonChat":

                initConversation(promise);
                break;

            case "destroyBabylonChat":

                destroyChatManager(promise);
                break;

            case "createNewConversation":

                createNewConversation();
                break;

            case "getSymptomSuggestion":

                getSuggestions(userData);
                break;

            case "messageUndo":

                undoMessage(userData);
                break;

            case "openConversation":

                openConversation(userData);
                break;

            case "openHealthCheckConversation":

                openHealthcheckConversation(userData);
                break;

            case "getLastConversation":

                retrieveLastConversation();
                break;

            case "archiveConversationById":

                archiveConversationByID(userData);
                break;

            case "archiveCurrentConversation":

                archiveCurrentConversation();
                break;

            case "getConversationHistory":

                retrieveChatHistory();
                break;

            case "sendTextInput":

                sendTextInput(userData);
                break;

            case "sendSymptomInput":

                sendSymptomInput(userData);
                break;

            case "sendSingleOptionInput":

                sendSingleOptionInput(userData);
                break;

            case "sendMultiOptionInput":

                sendMultiOptionInput(userData);
                break;

            case "sendDateInput":

                sendDateInput(userData);
                break;

            case "sendAskClinicianInput":

                sendAskClinicianInput(userData);
                break;

            case "retry":

                retry();
                break;

            // Any string not matched above rejects the promise with the code "MethodTypeError".
            default:
                promise.reject("MethodTypeError", "Method type doesn't exist");

        }

    }

    /**
     * Disposes every subscription held in the composite, then resolves the promise. It rejects
     * instead when initialisation never ran. The stored manager and senders are kept.
     */
    public void destroyChatManager(Promise promise) {

        if (compositeDisposable != null) {
            // In RxJava, a disposed CompositeDisposable immediately disposes anything added to it
            // later. Conversations opened after teardown therefore need initialiseBabylonChat
            // again to get a fresh composite.
            compositeDisposable.dispose();
            promise.resolve("Conversation manager cleaned successfuly");
        } else {
            promise.reject("ConversationManagerError", "Conversation manager not initialise");
        }

    }

    /**
     * Registers a binder for the current widget type. The SDK later calls the matching bind
     * method, which stores that widget's data and sender for the send methods and the input
     * serializer.
     */
    private void bindInputWidgetType() {
        // NO_INPUT, and any type without a case here, binds nothing, so the fields keep whatever
        // earlier binds stored.
        switch (inputWidgetType) {

            case TEXT_INPUT:
                conversationManager.getInputBinder().bindTextInput(new TextInputCallback() {
                    @Override
                    public void bind(TextInputData textInputData, TextInputSender textInputSender) {

                        // The qualified this is required because these assignments run inside an
                        // anonymous callback, where this refers to the callback object.
                        BabylonChatModule.this.textInputSender = textInputSender;
                        BabylonChatModule.this.textInputData = textInputData;

                    }
                });
                break;
            case SYMPTOM_SUGGESTION_INPUT:
                conversationManager.getInputBinder().bindSymptomSuggestionInput(new SymptomSuggestionInputCallback() {
                    @Override
                    public void bind(SymptomSuggestionInputData symptomSuggestionInputData, SymptomSuggestionInputSender symptomSuggestionInputSender) {

                        BabylonChatModule.this.symptomSuggestionInputSender = symptomSuggestionInputSender;
                        BabylonChatModule.this.symptomSuggestionInputData = symptomSuggestionInputData;
                    }

                });
                break;
            case DATE_INPUT:
                conversationManager.getInputBinder().bindDateInput(new DateInputCallback() {

                    @Override
                    public void bind(DateInputData dateInputData, DateInputSender dateInputSender) {
                        BabylonChatModule.this.dateInputSender = dateInputSender;
                        BabylonChatModule.this.dateInputData = dateInputData;
                    }
                });
                break;
            case SINGLE_OPTION_INPUT:
                conversationManager.getInputBinder().bindSingleOptionInput(new SingleOptionInputCallback() {
                    @Override
                    public void bind(SingleOptionInputData singleOptionInputData, SingleOptionInputSender singleOptionInputSender) {

                        BabylonChatModule.this.singleOptionSender = singleOptionInputSender;
                        BabylonChatModule.this.singleOptionInputData = singleOptionInputData;
                    }
                });
                break;
            case MULTI_OPTION_INPUT:
                conversationManager.getInputBinder().bindMultiOptionInput(new MultiOptionInputCallback() {

                    @Override
                    public void bind(MultiOptionInputData multiOptionInputData, MultiOptionInputSender multiOptionInputSender) {
                        BabylonChatModule.this.multiOptionSender = multiOptionInputSender;
                        BabylonChatModule.this.multiOptionInputData = multiOptionInputData;
                    }
                });
                break;
            case ASK_CLINICIAN_INPUT:
                conversationManager.getInputBinder().bindAskClinicianInput(new AskClinicianInputCallback() {
                    @Override
                    public void bind(AskClinicianInputData askClinicianInputData, AskClinicianInputSender askClinicianInputSender) {
                        BabylonChatModule.this.askClinicianInputSender = askClinicianInputSender;
                        BabylonChatModule.this.askClinicianInputData = askClinicianInputData;
                    }
                });
                break;
        }

    }

    /**
     * Builds the "ChatManager" status payload: the widget type name, the serialized messages, the
     * input choices for that widget, and the progress percentage.
     */
    public void extractChatStatus(ChatStatus chatStatus) {
        ArrayList chatMessages = getChatAsWritableArray(chatStatus.getChatMessageList());
        // The input choices are read for the widget type already held in the field. When this is
        // called from the status observer, that field was just set from this same status, so both
        // lines use the same type.
        ArrayList inputValues = getInputValueAsWritableArray(inputWidgetType);
        inputWidgetType = chatStatus.getInputWidgetType();

        HashMap<String, Object> finalData = new HashMap<>();
        finalData.put("inputType", inputWidgetType.toString());
        finalData.put("chatMessages", chatMessages);
        finalData.put("inputValues", inputValues);
        // The progress value is passed through unchanged under "chatProgress".
        finalData.put("chatProgress",chatStatus.getChatProgressPercent());
        WritableMap chatMessage = null;
        try {
            RNBabylonUtils utils = new RNBabylonUtils();
            String message = utils.convertHashMapToJSONString(finalData);
            JSONObject convertedData = new JSONObject(message);
            chatMessage = utils.convertJsonToMap(convertedData);

        } catch (JSONException e) {
            //None for now
        }

        // As with the action payloads, a failed JSON conversion emits this event with a null
        // payload.
        sendEvent(context, "ChatManager", chatMessage);

    }

    /**
     * Returns a plain list of HashMaps, not a WritableArray, because the result is placed inside
     * the map that the JSON conversion serializes.
     */
    private ArrayList getChatAsWritableArray(List<ChatMessage> chatMessageList) {

        ArrayList<HashMap<String, Object>> chatMessages = new ArrayList<>();
        for (ChatMessage messageObject : chatMessageList) {
            HashMap<String, Object> eachMessageData = getWritableMapForChatMessages(messageObject);
            HashMap<String, Object> messageData = new HashMap<>();
            messageData.put("id", messageObject.getId());
            messageData.put("canUndo", messageObject.getCanUndo());
            // The enum values are sent by constant name, except networkStatus, which uses
            // toString.
            messageData.put("type", messageObject.getType().name());
            messageData.put("owner", messageObject.getOwner().name());
            messageData.put("networkStatus", messageObject.getNetworkStatus().toString());
            messageData.put("isEndOfChatMessageGroup", messageObject.isEndOfChatMessageGroup());
            messageData.put("undoStatus", messageObject.getUndoStatus().name());
            messageData.put("isTopOfChatMessageGroup", messageObject.isTopOfChatMessageGroup());
            // The fields specific to each message type are nested under "data", separate from the
            // metadata that every message shares.
            messageData.put("data",eachMessageData);

            chatMessages.add(messageData);
        }

        return chatMessages;
    }

    /**
     * Returns the input choices JavaScript needs for the given widget type. It reads the data
     * fields stored by the binds, so the data for that type must already have been bound.
     */
    private ArrayList getInputValueAsWritableArray(InputWidgetType inputWidgetType) {

        ArrayList<HashMap<String, Object>> inputValueData = new ArrayList<>();

        switch (inputWidgetType) {

            case TEXT_INPUT:
                break;
            // This yields a single entry, [{"isSuggestionAvailable":<flag>}].
            case SYMPTOM_SUGGESTION_INPUT:

                HashMap<String, Object> suggestionAvailableData = new HashMap<>();
                suggestionAvailableData.put("isSuggestionAvailable", symptomSuggestionInputData.getSuggestionsAvailable());
                inputValueData.add(suggestionAvailableData);
                break;
            case DATE_INPUT:
                break;
            // Each option becomes one entry with its name, for example
            // [{"value":"Yes"},{"value":"No"}]. sendSingleOptionInput later matches the chosen
            // name against these same names.
            case SINGLE_OPTION_INPUT:

                for (int i = 0; i < singleOptionInputData.getOptionDataList().size(); i++) {

                    OptionData data = singleOptionInputData.getOptionDataList().get(i);

                    HashMap<String, Object> optionStrings = new HashMap<>();
                    optionStrings.put("value",data.getName());
                    inputValueData.add(optionStrings);

                }

                break;
            // Like the single-option case, but each entry also carries "isUniqueChoice" for that
            // option.
            case MULTI_OPTION_INPUT:

                for (int i = 0; i < multiOptionInputData.getOptionDataList().size(); i++) {

                    OptionData data = multiOptionInputData.getOptionDataList().get(i);
                    HashMap<String, Object> optionStrings = new HashMap<>();
                    optionStrings.put("value",data.getName());
                    optionStrings.put("isUniqueChoice",data.isUniqueChoice());
                    inputValueData.add(optionStrings);
                }

                break;

            // This yields a single entry holding the clinician prompt under "clinicalMessage".
            case ASK_CLINICIAN_INPUT:

                HashMap<String, Object> clinicalMessageData = new HashMap<>();

                clinicalMessageData.put("clinicalMessage", askClinicianInputData.getMessage());
                inputValueData.add(clinicalMessageData);

                break;

            // Text, date and no-input widgets send an empty list, because JavaScript needs no
            // choices for them.
            case NO_INPUT:
                break;
        }
        return inputValueData;
    }

    /**
     * Turns a status-level error into a "ChatError" event. Any GeneralError value without a case
     * here emits nothing.
     */
    private void handleError(GeneralError generalError) {
        WritableMap writableMap;
        switch (generalError) {
            // Sync and message errors are logged with Timber and reported under the generic
            // "error" key, using the constant name.
            case SYNC_ERROR:
            case MESSAGE_ERROR:

                timber.log.Timber.e(new Throwable(generalError.toString()));
                writableMap = Arguments.createMap();
                writableMap.putString("error", generalError.name());
                sendEvent(context, "ChatError", writableMap);


                break;
            // Authentication errors are reported under "AuthenticationError" without logging. This
            // is the same key the network callbacks use, so JavaScript can handle both sources the
            // same way.
            case AUTH_ERROR:

                writableMap = Arguments.createMap();
                writableMap.putString("AuthenticationError", generalError.name());
                sendEvent(context, "ChatError", writableMap);

                break;
        }
    }

    /**
     * Extracts the fields specific to each message type. The casts depend on each message's type
     * tag matching its subclass.
     */
    private HashMap getWritableMapForChatMessages(ChatMessage message) {

        HashMap<String, Object> messageData;
        switch (message.getType()) {
            // Each case returns a fresh map right away, so no case falls through into the next.
            case TEXT:
                TextChatMessage textChatMessage = (TextChatMessage) message;

                messageData = new HashMap<>();
                messageData.put("textMessage", textChatMessage.getMessage());

                return messageData;

            case LEAFLET:

                LeafletChatMessage leafletChatMessage = (LeafletChatMessage) message;
                Leaflet leaflet = leafletChatMessage.getLeaflet();
                messageData = new HashMap<>();
                messageData.put("title", leaflet.getTitle());
                messageData.put("provider", leaflet.getProvider());
                messageData.put("summary", leaflet.getSummary());
                messageData.put("url", leaflet.getUrl());
                messageData.put("urlAccessToken", leaflet.getUrlAccessToken());

                return messageData;

            case IMAGE:

                ImageChatMessage imageChatMessage = (ImageChatMessage) message;
                messageData = new HashMap<>();
                messageData.put("imageUri", imageChatMessage.getImageUri());
                messageData.put("authToken", imageChatMessage.getAuthToken());

                return messageData;

            // Typing messages carry no content, so the payload only repeats the type name.
            case TYPING:

                messageData = new HashMap<>();
                messageData.put("typingMessage", ChatMessageType.TYPING.toString());

                return messageData;

            case MAP:

                MapChatMessage mapChatMessage = (MapChatMessage) message;
                messageData = new HashMap<>();
                messageData.put("locationName", mapChatMessage.getLocationName());
                messageData.put("latitude", mapChatMessage.getLatitude());
                messageData.put("longitude", mapChatMessage.getLongitude());

                return messageData;

            case RATE:

                RateChatMessage rateChatMessage = (RateChatMessage) message;
                messageData = new HashMap<>();
                messageData.put("rateMessage", rateChatMessage.getMessage());
                messageData.put("rating", rateChatMessage.getRating());
                messageData.put("isRated", rateChatMessage.isRated());

                return messageData;

            case TRIAGE_OUTCOME:

                TriageOutcomeChatMessage triageOutcomeChatMessage = (TriageOutcomeChatMessage) message;
                messageData = new HashMap<>();
                messageData.put("id", triageOutcomeChatMessage.getTriageOutcomeId());
                messageData.put("title", triageOutcomeChatMessage.getTitle());
                messageData.put("summary", triageOutcomeChatMessage.getSummary());

                return messageData;

            // Message types without a case get an error marker under "data" instead of throwing,
            // so the rest of the list is still sent.
            default:

                messageData = new HashMap<>();
                messageData.put("error", "Unknown Message Type");
                return messageData;

        }

    }
}
