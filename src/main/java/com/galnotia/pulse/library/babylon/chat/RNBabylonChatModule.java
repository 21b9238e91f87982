/*
 * Connects a chat SDK to React Native. JavaScript calls execute with an action name, and most
 * results come back as device events rather than promise values. Creating, opening or resuming a
 * conversation stores a ConversationManager and subscribes to its chat-status stream. Each status
 * rebinds the input widget, caching that widget's data and sender, then serialises messages and
 * input choices into a ChatManager event, and the send actions later use the cached sender.
 * initialiseBabylonChat must run first because it fills apiInstance and the CompositeDisposable
 * that holds subscriptions until destroyBabylonChat disposes it.
 */
package com.galnotia.pulse.library.babylon.chat;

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
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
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
 * State lives per module instance and is changed both by bridge calls and by SDK callbacks. Each
 * data/sender pair below is overwritten whenever its widget type is bound again, so a send uses
 * whatever the latest binding of that type stored.
 */
public class RNBabylonChatModule  extends ReactContextBaseJavaModule {
    private BabylonChatApi apiInstance;
    /**
     * Widget type of the latest error-free status. It starts as NO_INPUT, which has no case in
     * bindInputWidgetType or getInputValueAsWritableArray, so nothing is bound and the input list
     * is empty. Unlike the other fields it is package-private.
     */
    InputWidgetType inputWidgetType = InputWidgetType.NO_INPUT;
    /**
     * Set only by the TEXT_INPUT binding callback. sendTextInput reads the sender and finds it
     * null until that callback has run.
     */
    private TextInputData textInputData;
    private TextInputSender textInputSender;
    /**
     * Holds the status subscription and undo subscriptions. initConversation creates it and
     * destroyChatManager disposes it.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Kept apart from the composite so subscribeToChatStatus can dispose and remove the current
     * status subscription before subscribing to another conversation.
     */
    private Disposable chatStatusDisposable;
    /**
     * Manager of the conversation in use. The create, open, health-check and last-conversation
     * actions replace it. archiveCurrentConversation and getSuggestions create one on demand while
     * it is still null.
     */
    private ConversationManager conversationManager;
    /**
     * Set by the SYMPTOM_SUGGESTION_INPUT binding. The data feeds isSuggestionAvailable and the
     * sender is used by sendSymptomInput.
     */
    private SymptomSuggestionInputData symptomSuggestionInputData;
    private SymptomSuggestionInputSender symptomSuggestionInputSender;
    /**
     * Set by the DATE_INPUT binding. Only the sender is used, by sendDateInput.
     */
    private DateInputData dateInputData;
    private DateInputSender dateInputSender;
    /**
     * The option list here is both what getInputValueAsWritableArray reports to JS and what
     * sendSingleOptionInput matches names against.
     */
    private SingleOptionInputData singleOptionInputData;
    private SingleOptionInputSender singleOptionSender;
    /**
     * Same role as the single-option pair, but each option also reports isUniqueChoice and
     * sendMultiOptionInput may match several names.
     */
    private MultiOptionInputData multiOptionInputData;
    private MultiOptionInputSender multiOptionSender;
    /**
     * Set by the ASK_CLINICIAN_INPUT binding. The data supplies clinicalMessage and the sender is
     * used by sendAskClinicianInput.
     */
    private AskClinicianInputData askClinicianInputData;
    private AskClinicianInputSender askClinicianInputSender;

    public RNBabylonChatModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Registers a callback for the current inputWidgetType with the manager's input binder, and
     * that callback stores the data/sender pair. Later send calls and getInputValueAsWritableArray
     * read that pair. Only the type in effect is bound per status, so pairs for other types keep
     * what an earlier binding left. It needs conversationManager to be non-null, which holds when
     * it is reached from a status subscription.
     */
    private void bindInputWidgetType() {

        switch (inputWidgetType) {
            case TEXT_INPUT:
                conversationManager.getInputBinder().bindTextInput(new TextInputCallback() {
                    @Override
                    public void bind(
                        TextInputData textInputData, TextInputSender textInputSender) {

                        // Replaces the previous sender on each rebind, so text sends go to the
                        // sender from the most recent TEXT_INPUT binding.
                        RNBabylonChatModule.this.textInputSender = textInputSender;
                        RNBabylonChatModule.this.textInputData = textInputData;

                    }
                });
                break;
            case SYMPTOM_SUGGESTION_INPUT:
                conversationManager
                    .getInputBinder()
                    .bindSymptomSuggestionInput(new SymptomSuggestionInputCallback() {
                        @Override
                        public void bind(
                            SymptomSuggestionInputData symptomSuggestionInputData,
                            SymptomSuggestionInputSender symptomSuggestionInputSender) {

                            RNBabylonChatModule.this.symptomSuggestionInputSender =
                                symptomSuggestionInputSender;
                            RNBabylonChatModule.this.symptomSuggestionInputData =
                                symptomSuggestionInputData;

                        }
                    });
                break;
            case DATE_INPUT:
                conversationManager.getInputBinder().bindDateInput(new DateInputCallback() {
                    @Override
                    public void bind(
                        DateInputData dateInputData, DateInputSender dateInputSender) {

                        RNBabylonChatModule.this.dateInputSender = dateInputSender;
                        RNBabylonChatModule.this.dateInputData = dateInputData;

                    }
                });
                break;
            case SINGLE_OPTION_INPUT:
                conversationManager
                    .getInputBinder()
                    .bindSingleOptionInput(new SingleOptionInputCallback() {
                        @Override
                        public void bind(
                            SingleOptionInputData singleOptionInputData,
                            SingleOptionInputSender singleOptionSender) {

                            RNBabylonChatModule.this.singleOptionSender = singleOptionSender;
                            RNBabylonChatModule.this.singleOptionInputData = singleOptionInputData;

                        }
                    });
                break;
            case MULTI_OPTION_INPUT:
                conversationManager
                    .getInputBinder()
                    .bindMultiOptionInput(new MultiOptionInputCallback() {
                        @Override
                        public void bind(
                            MultiOptionInputData multiOptionInputData,
                            MultiOptionInputSender multiOptionSender) {

                            RNBabylonChatModule.this.multiOptionSender = multiOptionSender;
                            RNBabylonChatModule.this.multiOptionInputData = multiOptionInputData;

                        }
                    });
                break;
            case ASK_CLINICIAN_INPUT:
                conversationManager.getInputBinder().bindAskClinicianInput(new AskClinicianInputCallback() {
                    @Override
                    public void bind(AskClinicianInputData askClinicianInputData, AskClinicianInputSender askClinicianInputSender) {
                        RNBabylonChatModule.this.askClinicianInputSender = askClinicianInputSender;
                        RNBabylonChatModule.this.askClinicianInputData = askClinicianInputData;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Builds the ChatManager event for one status. Messages and input values are gathered as
     * nested HashMaps and ArrayLists. RNBabylonUtils turns them into a JSON string, and that
     * string is parsed back into a WritableMap, which is how the nested Java collections reach
     * JavaScript.
     */
    private void extractChatStatus(ChatStatus chatStatus) {

        ArrayList chatMessages = getChatAsWritableArray(chatStatus.getChatMessageList());
        // When reached from onNext, the field already holds this status's widget type, so the
        // values describe the widget that was just bound. The following assignment stores the same
        // type again.
        ArrayList inputValues = getInputValueAsWritableArray(this.inputWidgetType);
        inputWidgetType = chatStatus.getInputWidgetType();
        WritableMap writableMap = null;
        // Example payload: a text-widget status with two messages has chatMessages of length 2 and
        // an empty inputValues, because TEXT_INPUT has no case in getInputValueAsWritableArray.
        // conversationId and chatProgress come from the manager and the status.
        HashMap<Object, Object> hashMap = new HashMap<>();
        hashMap.put("inputType", inputWidgetType.toString());
        hashMap.put("chatMessages", chatMessages);
        hashMap.put("inputValues", inputValues);
        hashMap.put("conversationId", conversationManager.getConversationId());
        hashMap.put("chatProgress", chatStatus.getChatProgressPercent());

        try {
            RNBabylonUtils rnBabylonUtils = new RNBabylonUtils();
            writableMap = rnBabylonUtils.convertJsonToMap(new JSONObject(rnBabylonUtils.convertHashMapToJSONString(hashMap)));
        } catch (JSONException e) {
            // The event is still emitted with a null map, so ChatManager listeners must cope with
            // a null payload.
            writableMap = null;
        }
        // Status events share the ChatManager name with action events. Listeners tell them apart
        // because only action events carry actionType.
        sendEvent(getReactApplicationContext(), "ChatManager", writableMap);

    }

    /**
     * A fresh callback is made each time a conversation is created or opened. Each SDK action
     * becomes a ChatManager event keyed by actionType, and actions with data nest that data under
     * an action-specific key.
     */
    @NonNull
    private ActionsCallback getActionsCallback() {
        ActionsCallback actionsCallback = new ActionsCallback() {
            @Override
            public void onDialNumber(String phoneNumber) {

                // Nested as contactData.phoneNumber under actionType dialNumber. It uses the same
                // JSON round trip as status events, so the payload is null on JSONException.
                HashMap hashMap = new HashMap();
                hashMap.put("phoneNumber", phoneNumber);
                HashMap outer = new HashMap();
                outer.put("actionType", "dialNumber");
                outer.put("contactData", hashMap);
                WritableMap writableMap = null;
                try {
                    RNBabylonUtils rnBabylonUtils = new RNBabylonUtils();
                    writableMap = rnBabylonUtils.convertJsonToMap(
                        new JSONObject(rnBabylonUtils.convertHashMapToJSONString(outer)));
                } catch (JSONException e) {
                    writableMap = null;
                }
                sendEvent(getReactApplicationContext(), "ChatManager", writableMap);

            }

            @Override
            public void showVisualFeedback(@NotNull VisualFeedback visualFeedback) {
                // Flattens the feedback and its progress counts into one map, and JS must read the
                // keys exactly as spelled here, including nuberOfSectionCompleted. getProgress()
                // is dereferenced twice without a check, so the SDK has to supply a progress
                // object.
                HashMap<Object, Object> details = new HashMap<>();
                details.put("description", visualFeedback.getDescription());
                details.put("dismissalActionName", visualFeedback.getDismissActionName());
                details.put("visualFeedbackId", visualFeedback.getId());
                details.put("title", visualFeedback.getTitle());
                details.put("lottieAnimationJson", visualFeedback.getLottieAnimationJson());
                details.put("numberOfSection", visualFeedback.getProgress().getNumberOfSections());
                details.put("nuberOfSectionCompleted",
                    visualFeedback.getProgress().getNumberOfSectionsCompleted());

                HashMap<Object, Object> hashMap = new HashMap<>();
                hashMap.put("actionType", "showVisualFeedback");
                hashMap.put("visualFeedbackData", details);


                WritableMap writableMap = null;
                try {
                    RNBabylonUtils rnBabylonUtils = new RNBabylonUtils();
                    writableMap = rnBabylonUtils.convertJsonToMap(
                        new JSONObject(rnBabylonUtils.convertHashMapToJSONString(hashMap)));
                } catch (JSONException e) {
                    writableMap = null;
                }
                sendEvent(getReactApplicationContext(), "ChatManager", writableMap);
            }

            @Override
            public void composeEmail(String email) {
                HashMap hashMap = new HashMap();
                hashMap.put("email", email);


                HashMap hashMap1 = new HashMap();
                hashMap1.put("actionType", "composeEmail");
                hashMap1.put("composeEmailData", hashMap);


                WritableMap writableMap = null;
                try {
                    RNBabylonUtils rnBabylonUtils = new RNBabylonUtils();
                    writableMap = rnBabylonUtils.convertJsonToMap(
                        new JSONObject(rnBabylonUtils.convertHashMapToJSONString(hashMap1)));
                } catch (JSONException e) {
                    writableMap = null;
                }
                sendEvent(getReactApplicationContext(), "ChatManager", writableMap);
            }

            @Override
            public void bookConsultation() {
                // Actions with no data skip the JSON round trip and build the WritableMap
                // directly, so their payload is never null.
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("actionType", "bookConsultation");
                sendEvent(getReactApplicationContext(), "ChatManager", writableMap);
            }

            @Override
            public void openPlaces(ChatPlaceType type) {
                HashMap hashMap = new HashMap();
                // placeType carries the enum constant's name(), nested under placeData.
                hashMap.put("placeType", type.name());


                HashMap hashMap1 = new HashMap();
                hashMap1.put("actionType", "openPlace");
                hashMap1.put("placeData", hashMap);


                WritableMap writableMap = null;
                try {
                    RNBabylonUtils rnBabylonUtils = new RNBabylonUtils();
                    writableMap = rnBabylonUtils.convertJsonToMap(
                        new JSONObject(rnBabylonUtils.convertHashMapToJSONString(hashMap1)));
                } catch (JSONException e) {
                    writableMap = null;
                }
                sendEvent(getReactApplicationContext(), "ChatManager", writableMap);

            }

            @Override
            public void openHealthcheck() {
                WritableMap writableMap = Arguments.createMap();
                // The SDK's health-check action reaches JavaScript under actionType
                // openDigitalTwin.
                writableMap.putString("actionType", "openDigitalTwin");
                sendEvent(getReactApplicationContext(), "ChatManager", writableMap);
            }

            @Override
            public void createNewConversation() {
                WritableMap writableMap = Arguments.createMap();
                // Only notifies JS, and no conversation is created here. A new one starts when JS
                // sends createNewConversation through execute.
                writableMap.putString("actionType", "createNewConversation");
                sendEvent(getReactApplicationContext(), "ChatManager", writableMap);
            }
        };
        return actionsCallback;
    }

    /**
     * Turns each message into a HashMap of common fields plus a type-specific data map, keeping
     * list order, and an empty list gives an empty ArrayList. Enum fields use name(), except
     * networkStatus, which uses toString(). The result is a plain ArrayList that extractChatStatus
     * later converts through JSON.
     */
    private ArrayList getChatAsWritableArray(List<ChatMessage> chatMessageList) {
        ArrayList data = new ArrayList();
        for (ChatMessage chat : chatMessageList) {
            HashMap writableMap = getWritableMapForChatMessages(chat);
            HashMap<Object, Object> hashMap = new HashMap<>();
            hashMap.put("id", chat.getId());
            hashMap.put("canUndo", chat.getCanUndo());
            hashMap.put("type", chat.getType().name());
            hashMap.put("owner", chat.getOwner().name());
            hashMap.put("networkStatus", chat.getNetworkStatus().toString());
            hashMap.put("isEndOfChatMessageGroup", chat.isEndOfChatMessageGroup());
            hashMap.put("undoStatus", chat.getUndoStatus().name());
            hashMap.put("isTopOfChatMessageGroup", chat.isTopOfChatMessageGroup());
            hashMap.put("data", writableMap);
            data.add(hashMap);
        }
        return data;
    }

    /**
     * Lists what the current widget offers: one entry for the ask-clinician and symptom widgets,
     * one per option for option widgets, and nothing for any other type. It reads the cached data
     * for the given type, so that type's binding must already have stored it. Example: a
     * multi-option widget with options Fever and Cough gives two maps, each with value and
     * isUniqueChoice.
     */
    private ArrayList getInputValueAsWritableArray(InputWidgetType inputType) {
        ArrayList values = new ArrayList();

        switch (inputType) {
            case ASK_CLINICIAN_INPUT:
                HashMap<Object, Object> hashMap1 = new HashMap<>();
                hashMap1.put("clinicalMessage", askClinicianInputData.getMessage());
                values.add(hashMap1);
                break;
            case SYMPTOM_SUGGESTION_INPUT:
                HashMap<Object, Object> hashMap = new HashMap<>();
                hashMap.put("isSuggestionAvailable",
                    symptomSuggestionInputData.getSuggestionsAvailable());
                values.add(hashMap);
                break;
            case SINGLE_OPTION_INPUT:
                // getOptionDataList is fetched again on each pass. Entries keep the list's order,
                // which is also the order of names sendSingleOptionInput searches.
                for (int i = 0; i < singleOptionInputData.getOptionDataList().size(); i++) {
                    OptionData data = singleOptionInputData.getOptionDataList().get(i);
                    HashMap<Object, Object> hashMap2 = new HashMap<>();
                    hashMap2.put("value", data.getName());
                    values.add(hashMap2);
                }
                break;
            case MULTI_OPTION_INPUT:
                for (int i = 0; i < multiOptionInputData.getOptionDataList().size(); i++) {
                    OptionData data = multiOptionInputData.getOptionDataList().get(i);
                    HashMap<Object, Object> hashMap3 = new HashMap<>();
                    hashMap3.put("value", data.getName());
                    hashMap3.put("isUniqueChoice", data.isUniqueChoice());
                    values.add(hashMap3);
                }
                break;
            default:
                break;
        }
        return values;
    }

    /**
     * Casts the message to the subclass that matches its type and copies that subclass's fields.
     * The cast relies on the SDK pairing each type with that class. Example: a MAP message gives
     * locationName, latitude and longitude. TYPING and unlisted types replace the map with a
     * single marker entry, typingMessage or error, instead of content.
     */
    private HashMap getWritableMapForChatMessages(ChatMessage chatMessage) {
        HashMap hashMap = new HashMap();


        switch (chatMessage.getType()) {
            case TEXT:
                TextChatMessage textChatMessage = (TextChatMessage) chatMessage;
                hashMap.put("textMessage", textChatMessage.getMessage());
                break;
            case TRIAGE_OUTCOME:
                TriageOutcomeChatMessage triageOutcomeChatMessage = (TriageOutcomeChatMessage) chatMessage;
                // This is the triage outcome id. It sits inside data, separate from the message id
                // one level up.
                hashMap.put("id", triageOutcomeChatMessage.getTriageOutcomeId());
                hashMap.put("title", triageOutcomeChatMessage.getTitle());
                hashMap.put("summary", triageOutcomeChatMessage.getSummary());
                break;
            case IMAGE:
                ImageChatMessage imageChatMessage = (ImageChatMessage) chatMessage;
                hashMap.put("imageUri", imageChatMessage.getImageUri());
                // The token is placed beside the URI in the event payload, so it travels to
                // JavaScript with every status that contains the image.
                hashMap.put("authToken", imageChatMessage.getAuthToken());
                break;
            case MAP:
                MapChatMessage mapChatMessage = (MapChatMessage) chatMessage;
                hashMap.put("locationName", mapChatMessage.getLocationName());
                hashMap.put("latitude", mapChatMessage.getLatitude());
                hashMap.put("longitude", mapChatMessage.getLongitude());
                break;
            case RATE:
                RateChatMessage rateChatMessage = (RateChatMessage) chatMessage;
                hashMap.put("rateMessage", rateChatMessage.getMessage());
                hashMap.put("rating", rateChatMessage.getRating());
                hashMap.put("isRated", rateChatMessage.isRated());
                break;

            case LEAFLET:
                LeafletChatMessage leafletChatMessage = (LeafletChatMessage) chatMessage;
                Leaflet leaflet = leafletChatMessage.getLeaflet();
                hashMap.put("title", leaflet.getTitle());
                hashMap.put("provider", leaflet.getProvider());
                hashMap.put("summary", leaflet.getSummary());
                hashMap.put("url", leaflet.getUrl());
                // The leaflet's access token is sent alongside its url in the data map.
                hashMap.put("urlAccessToken", leaflet.getUrlAccessToken());
                break;
            case TYPING:
                HashMap<Object, Object> hashMap1 = new HashMap<>();
                hashMap1.put("typingMessage", ChatMessageType.TYPING.toString());
                hashMap = hashMap1;
                break;
            default:
                HashMap<Object, Object> hashMap2 = new HashMap<>();
                hashMap2.put("error", "Unknown Message Type");
                hashMap = hashMap2;

        }

        return hashMap;
    }

    /**
     * AUTH_ERROR is sent under the key AuthenticationError. SYNC_ERROR and MESSAGE_ERROR are
     * logged through Timber and sent under the key error. A GeneralError value not listed here
     * emits nothing. Each reported error is a ChatError event.
     */
    private void handleError(GeneralError generalError) {
        WritableMap writableMap = null;
        switch (generalError) {
            case AUTH_ERROR:
                writableMap = Arguments.createMap();
                writableMap.putString("AuthenticationError", generalError.name());
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
                break;
            case SYNC_ERROR:
            case MESSAGE_ERROR:
                timber.log.Timber.e(new Throwable(generalError.toString()));
                writableMap = Arguments.createMap();
                writableMap.putString("error", generalError.name());
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
                break;
        }
    }

    /**
     * Stores the SDK's API instance and a new CompositeDisposable, and it must come before any
     * action that uses apiInstance or subscribes. If getApiInstance throws, the promise is
     * rejected with that exception.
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
     * Fetches the history and emits a ChatHistory event whose conversationList holds one map per
     * conversation, in the SDK's order. It asks the SDK for the instance rather than reading
     * apiInstance. No promise is involved, so results and failures arrive only as events.
     */
    private void retrieveChatHistory() {
        BabylonChatSdk.getApiInstance().getConversationHistory(new GetConversationHistoryOutput() {
            @Override
            public void onConversationHistoryFetched(@NotNull List<Conversation> conversationList) {
                ArrayList conversationsHistory = new ArrayList();
                for (Conversation conversation : conversationList) {

                    HashMap<Object, Object> hashMap = new HashMap<>();
                    hashMap.put("conversationID", conversation.getConversationId());
                    hashMap.put("summary", conversation.getConversationSummary());
                    hashMap.put("timeStamp", conversation.getTimestamp());
                    conversationsHistory.add(hashMap);
                }

                HashMap<Object, Object> hashMap = new HashMap<>();
                hashMap.put("conversationList", conversationsHistory);
                WritableMap writableMap = null;
                try {
                    RNBabylonUtils rnBabylonUtils = new RNBabylonUtils();
                    writableMap = rnBabylonUtils.convertJsonToMap(
                        new JSONObject(rnBabylonUtils.convertHashMapToJSONString(hashMap)));
                } catch (JSONException e) {
                    writableMap = null;
                }

                sendEvent(getReactApplicationContext(), "ChatHistory", writableMap);

            }

            @Override
            public void onAuthenticationError() {
                // Each SDK output callback in this module reports failures as ChatError with one
                // key naming the category: AuthenticationError, NetworkError or UnknownError. The
                // exception details are not forwarded.
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("AuthenticationError", "Authentication Failed");
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
            }

            @Override
            public void onNetworkError(@NotNull NetworkException exception) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("NetworkError", "Network Error");
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("UnknownError", "Unknown error");
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
            }
        });
    }

    /**
     * Expects DateInput as a day, a month number and a four-digit year separated by single spaces.
     * SimpleDateFormat parses leniently by default, so a day of 32 rolls into the next month. If
     * parsing fails, the stack trace is printed, a ChatError event is emitted and nothing is sent.
     */
    @SuppressLint("SimpleDateFormat")
    private void sendDateInput(ReadableMap readableMap) {
        Bundle bundle = Arguments.toBundle(readableMap);
        String dateStr = bundle.getString("DateInput");
        Date date = null;
        try {
            date = new SimpleDateFormat("dd MM yyyy").parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("error", e.getMessage());
            sendEvent(getReactApplicationContext(), "ChatError", writableMap);
            return;
        }
        // The sender comes from the DATE_INPUT binding, so a date widget must have been bound
        // before JS sends a date.
        dateInputSender.sendMessage(date);
    }

    /**
     * All results reach JavaScript through this device event emitter. params may be null, which is
     * what happens when JSON conversion fails.
     */
    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
    }

    /**
     * Array-payload variant of sendEvent through the same emitter.
     */
    private void sendEventArray(ReactContext reactContext, String eventName, @Nullable WritableArray params) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
    }

    /**
     * Maps the MultiOptionInput names from JS back to the option objects of the bound multi-option
     * widget before sending.
     */
    private void sendMultiOptionInput(ReadableMap readableMap) {
        Bundle bundle = Arguments.toBundle(readableMap);
        ArrayList<String> multiData = bundle.getStringArrayList("MultiOptionInput");
        List<OptionData> list = new ArrayList<OptionData>();
        // For each chosen name, the first option with that name is taken. Names with no match are
        // skipped, and a name sent twice is added twice. Example: options Fever and Cough with
        // input Cough and Rash send a list holding only Cough.
        for (String str : multiData) {
            for (OptionData optionData : multiOptionInputData.getOptionDataList()) {
                if (optionData.getName().equals(str)) {
                    list.add(optionData);
                    break;
                }
            }
        }
        multiOptionSender.sendMessage(list);
    }

    /**
     * Picks the first option whose name equals the SingleOptionInput string. If none matches, or
     * the key is missing, data stays null and null is passed to the sender.
     */
    private void sendSingleOptionInput(ReadableMap readableMap) {
        Bundle bundle = Arguments.toBundle(readableMap);
        String singleData = bundle.getString("SingleOptionInput");
        OptionData data = null;
        for (OptionData optionData : singleOptionInputData.getOptionDataList()) {
            if (optionData.getName().equals(singleData)) {
                data = optionData;
                break;
            }
        }
        singleOptionSender.sendMessage(data);
    }


    /**
     * Sends the typed symptom with the chosen suggestion id, or with null when suggestionID is
     * absent. Both branches pass the same values, since a missing key already yields null.
     */
    private void sendSymptomInput(ReadableMap readableMap) {
        Bundle bundle = Arguments.toBundle(readableMap);
        String symptom = bundle.getString("SymptomInput");
        String suggestionString = bundle.getString("suggestionID");
        if (suggestionString == null) {
            symptomSuggestionInputSender.sendMessage(symptom, null);
        } else {
            symptomSuggestionInputSender.sendMessage(symptom, suggestionString);
        }

    }


    /**
     * Sends TextInput through the sender stored by the TEXT_INPUT binding. A missing key is passed
     * on as null.
     */
    private void sendTextInput(ReadableMap readableMap) {
        Bundle bundle = Arguments.toBundle(readableMap);
        String text = bundle.getString("TextInput");
        textInputSender.sendMessage(text);

    }

    /**
     * Keeps a single status subscription live. The previous one is disposed and then removed with
     * delete, which drops it from the composite without disposing it again. The new subscription
     * is assigned and added in one expression, so the field and the composite hold the same
     * observer.
     */
    private void subscribeToChatStatus(ConversationManager conversationManager) {
        if (chatStatusDisposable != null) {
            chatStatusDisposable.dispose();
            compositeDisposable.delete(chatStatusDisposable);
        }
        compositeDisposable.add(
            chatStatusDisposable = conversationManager
                .getChatStatusObservable()
                .subscribeWith(
                    new DisposableObserver<ChatStatus>() {

                        @Override
                        public void onNext(ChatStatus chatStatus) {
                            // A status that carries a GeneralError is handled only as an error.
                            // Its widget type and messages are not read, so the cached input
                            // widget stays as it was.
                            if (chatStatus.getGeneralError() == null) {

                                inputWidgetType = chatStatus.getInputWidgetType();
                                // Binding runs before extraction because extraction reads the data
                                // field of the new widget type.
                                bindInputWidgetType();
                                extractChatStatus(chatStatus);
                            } else {
                                GeneralError generalError = chatStatus.getGeneralError();
                                handleError(generalError);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Stream errors are logged and forwarded as ChatError with the
                            // throwable's message. After onError the observer receives nothing
                            // more, so JS has to open a conversation again to get further
                            // statuses.
                            timber.log.Timber.e(e);
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putString("error", e.getMessage());
                            sendEvent(getReactApplicationContext(), "ChatError", writableMap);
                        }

                        @Override
                        public void onComplete() {
                            // Completion is logged at error level through Timber and forwarded as
                            // a ChatCompletion event.
                            timber.log.Timber.e("Completed");
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putString("message", "completed");
                            sendEvent(getReactApplicationContext(), "ChatCompletion", writableMap);
                        }

                    }
                )
        );
    }

    /**
     * Archives the conversation named by conversationId without touching conversationManager or
     * the status subscription. Success and failure come back only as ConversationArchive or
     * ChatError events.
     */
    public void archiveConversationByID(ReadableMap readableMap) {
        Bundle bundle = Arguments.toBundle(readableMap);
        String ID = bundle.getString("conversationId");
        ArchiveConversationRequest archiveConversationRequest = new ArchiveConversationRequest(ID);
        apiInstance.archiveConversation(archiveConversationRequest, new ArchiveConversationOutput() {

            @Override
            public void onSuccessfullyArchived() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("ArchiveConversation", "Conversation Archived Successfuly");
                sendEvent(getReactApplicationContext(), "ConversationArchive", writableMap);
            }

            @Override
            public void onAuthenticationError() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("AuthenticationError", "Authentication Failed");
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
            }

            @Override
            public void onNetworkError(@NotNull NetworkException exception) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("NetworkError", "Network Error");
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("UnknownError", "Unknown error");
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
            }
        });
    }

    /**
     * With no conversation open, a new one is created only to get an id and is not subscribed to,
     * so the archive then applies to that new conversation.
     */
    public void archiveCurrentConversation() {
        String conversationId;
        if (conversationManager == null) {
            conversationManager = apiInstance.createNewConversation(getActionsCallback());
        }
        conversationId = conversationManager.getConversationId();
        ArchiveConversationRequest archiveConversationRequest = new ArchiveConversationRequest(conversationId);
        apiInstance.archiveConversation(archiveConversationRequest, new ArchiveConversationOutput() {

            @Override
            public void onSuccessfullyArchived() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("ArchiveConversation", "Conversation Archived Successfuly");
                sendEvent(getReactApplicationContext(), "ConversationArchive", writableMap);
            }

            @Override
            public void onAuthenticationError() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("AuthenticationError", "Authentication Failed");
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
            }

            @Override
            public void onNetworkError(@NotNull NetworkException exception) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("NetworkError", "Network Error");
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("UnknownError", "Unknown error");
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
            }
        });
    }


    @SuppressLint("CheckResult")
    void createNewConversation(Promise promise) {
        try {
            // Replaces the manager and resubscribes. The promise is settled only if creation or
            // subscription throws, and the conversation's content then arrives through ChatManager
            // events.
            conversationManager = apiInstance.createNewConversation(getActionsCallback());
            subscribeToChatStatus(conversationManager);
        } catch (Exception e) {
            promise.reject(e);
        }
    }


    /**
     * Disposing the composite cancels the status and undo subscriptions. RxJava disposes anything
     * added to a disposed CompositeDisposable at once, so initialiseBabylonChat must run again
     * before a conversation can deliver statuses. If initialisation never happened, the call
     * rejects.
     */
    public void destroyChatManager(Promise promise) {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            promise.resolve("Conversation manager cleaned successfuly");
        } else {
            promise.reject("ConversationManagerError", "Conversation manager not initialise");
        }
    }

    @ReactMethod
    public void execute(String action, ReadableMap details, Promise promise) {
        switch (action) {
            case "initialiseBabylonChat":
                initConversation(promise);
                break;
            case "destroyBabylonChat":
                destroyChatManager(promise);
                break;
            case "createNewConversation":
                createNewConversation(promise);
                break;
            case "openConversation":
                openConversation(details);
                break;
            case "getConversationHistory":
                retrieveChatHistory();
                break;
            case "sendTextInput":
                sendTextInput(details);
                break;
            case "sendSymptomInput":
                sendSymptomInput(details);
                break;
            case "sendSingleOptionInput":
                sendSingleOptionInput(details);
                break;
            case "sendMultiOptionInput":
                sendMultiOptionInput(details);
                break;
            case "sendDateInput":
                sendDateInput(details);
                break;
            case "sendAskClinicianInput":
                sendAskClinicianInput(details);
                break;
            case "retry":
                retry();
                break;
            case "messageUndo":
                undoMessage(details);
                break;
            case "archiveCurrentConversation":
                archiveCurrentConversation();
                break;
            case "getSymptomSuggestion":
                getSuggestions(details);
                break;
            case "getLastConversation":
                retrieveLastConversation();
                break;
            case "archiveConversationById":
                archiveConversationByID(details);
                break;
            case "openHealthCheckConversation":
                openHealthcheckConversation(details);
                break;
            default:
                promise.reject("MethodTypeError", "Method type doesn't exist");

        }
    }

    @Override
    public String getName() {
        return "RNBabylonChatBridge";
    }

    /**
     * Requests suggestions for partialSymptom against the current conversation id, first creating
     * an unsubscribed conversation when none exists. Results arrive as a SymptomSuggestion event.
     * partialSymptom echoes the callback's string, and result holds one map per suggestion with
     * its suggestedSymptoms list.
     */
    void getSuggestions(ReadableMap readableMap) {
        Bundle bundle = Arguments.toBundle(readableMap);
        String symptom = bundle.getString("partialSymptom");
        if (conversationManager == null) {
            conversationManager = apiInstance.createNewConversation(getActionsCallback());
        }
        SymptomSuggestionsRequest request =
            new SymptomSuggestionsRequest(symptom, conversationManager.getConversationId());
        apiInstance.getSymptomSuggestion(
            request,
            new CustomSymptomOutput(symptom) {
                @Override
                public void onCustomSymptomSuggestionFetched(
                    String stringSYmptom, @NotNull SymptomSuggestionsResult symptomSuggestionsResult) {
                    ArrayList listOfSymptomSuggestion = new ArrayList();
                    HashMap<Object, Object> hashMap1 = new HashMap<>();
                    for (SymptomSuggestion suggestion : symptomSuggestionsResult
                        .getSymptomSuggestions()) {
                        HashMap<Object, Object> hashMap = new HashMap<>();
                        hashMap.put("suggestion", suggestion.getSuggestion());
                        ArrayList listOfSymptoms = new ArrayList();
                        // The loop variable shadows the outer symptom string inside this block, so
                        // the partial text is read from stringSYmptom here.
                        for (Symptom symptom : suggestion.getSymptoms()) {
                            HashMap<Object, Object> symptoms = new HashMap<>();
                            symptoms.put("symptomDescription", symptom.getSymptomDescription());
                            symptoms.put("symptomID", symptom.getSymptomId());
                            symptoms.put("symptom", symptom.getSymptom());
                            listOfSymptoms.add(symptoms);
                        }
                        hashMap.put("suggestedSymptoms", listOfSymptoms);
                        listOfSymptomSuggestion.add(hashMap);
                    }
                    hashMap1.put("partialSymptom", stringSYmptom);
                    hashMap1.put("result", listOfSymptomSuggestion);
                    WritableMap writableMap = null;
                    try {
                        RNBabylonUtils rnBabylonUtils = new RNBabylonUtils();
                        writableMap =
                            rnBabylonUtils.convertJsonToMap(
                                new JSONObject(rnBabylonUtils.convertHashMapToJSONString(hashMap1)));
                    } catch (JSONException e) {
                        writableMap = null;
                    }
                    sendEvent(getReactApplicationContext(), "SymptomSuggestion", writableMap);


                }

                @Override
                public void onAuthenticationError() {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("AuthenticationError", "Authentication Failed");
                    sendEvent(getReactApplicationContext(), "ChatError", writableMap);
                }

                @Override
                public void onNetworkError(@NotNull NetworkException exception) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("NetworkError", "Network Error");
                    sendEvent(getReactApplicationContext(), "ChatError", writableMap);
                }

                @Override
                public void onUnknownError(@NotNull Throwable throwable) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("UnknownError", "Unknown error");
                    sendEvent(getReactApplicationContext(), "ChatError", writableMap);
                }
            });
    }

    /**
     * Opens the conversation named by conversationId, and its messages then arrive as ChatManager
     * events from the new subscription.
     */
    void openConversation(ReadableMap readableMap) {

        Bundle bundle = Arguments.toBundle(readableMap);
        String conversationID = bundle.getString("conversationId");
        // Replaces conversationManager. Subscribing disposes the earlier status subscription.
        conversationManager = apiInstance.openConversation(conversationID, getActionsCallback());
        subscribeToChatStatus(conversationManager);
    }

    /**
     * Starts a health-check flow for flowId. skipPreviouslyAnswered is false when absent, as
     * Bundle.getBoolean defaults. The returned manager replaces the current one and is subscribed
     * like any other conversation.
     */
    void openHealthcheckConversation(ReadableMap map) {
        Bundle bundle = Arguments.toBundle(map);
        String flowId = bundle.getString("flowId");
        boolean skip = bundle.getBoolean("skipPreviouslyAnswered");
        conversationManager = apiInstance
            .startHealthcheckConversation(flowId, skip, getActionsCallback());
        subscribeToChatStatus(conversationManager);
    }

    @SuppressLint("CheckResult")
    void retrieveLastConversation() {
        apiInstance.getConversationHistory(new GetConversationHistoryOutput() {
            @Override
            public void onConversationHistoryFetched(@NotNull List<Conversation> conversationList) {
                if (!conversationList.isEmpty()) {
                    conversationManager = apiInstance
                        .openConversation(conversationList.get(0).getConversationId(),
                            getActionsCallback());
                    subscribeToChatStatus(conversationManager);
                }

            }

            @Override
            public void onAuthenticationError() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("AuthenticationError", "Authentication Failed");
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
            }

            @Override
            public void onNetworkError(@NotNull NetworkException exception) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("NetworkError", "Network Error");
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("UnknownError", "Unknown error");
                sendEvent(getReactApplicationContext(), "ChatError", writableMap);
            }
        });
    }

    /**
     * Needs an open conversation, since conversationManager is dereferenced without a check.
     */
    void retry() {
        conversationManager.resendFailedMessages();
    }

    /**
     * Sends the message text and the AskClinicianInputList strings through the sender from the
     * ASK_CLINICIAN_INPUT binding. A missing list is passed on as null.
     */
    public void sendAskClinicianInput(ReadableMap readableMap) {
        Bundle bundle = Arguments.toBundle(readableMap);
        String clinicalMsg = bundle.getString("AskClinicianInput");
        ArrayList<String> symptoms = bundle.getStringArrayList("AskClinicianInputList");
        askClinicianInputSender.sendMessage(clinicalMsg, symptoms);
    }

    /**
     * Subscribes to the undo for messageID with no handlers and adds the result to the composite,
     * so destroyChatManager cancels it. This needs both initialisation and an open conversation.
     */
    public void undoMessage(ReadableMap readableMap) {
        Bundle bundle = Arguments.toBundle(readableMap);
        String messageID = bundle.getString("messageID");
        compositeDisposable.add(conversationManager.undoMessage(messageID).subscribe());
    }


}
