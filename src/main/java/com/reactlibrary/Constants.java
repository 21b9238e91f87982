/*
 * Central table of string literals shared by the React Native bridge layer and its handler
 * modules. It holds native module and bridge names, the module selectors and method names that
 * calls are routed on, keys of argument and result maps, event and error codes, and fixed status
 * sentences returned to JavaScript. The class has no methods and no state. Every field is public
 * static final and initialised with a literal, so each is a compile-time constant that a string
 * switch can use as a case label, as the module router does with the module names.
 */
package com.reactlibrary;

/**
 * Because every value is a constant expression, javac copies it into each class that reads it;
 * after changing a value, every dependent class must be recompiled or it keeps the old string.
 */
public class Constants {

    /**
     * The router module shown below does not read this field; its getName returns its own literal,
     * so JavaScript reaches that module under that literal, not under this value.
     */
    public static final String NATIVE_MODULE_NAME = "RNChatbotBridgeExample";

    //React Bridges:
    public static final String BABYLON_CHAT_BRIDGE = "RNBabylonChatBridge";
    /**
     * These values are plain identifiers compared as text, so any equals check against them must
     * match every character, including case.
     */
    public static final String BABYLON_COMMON_BRIDGE = "RNBabylonCommonBridge";
    public static final String BABYLON_HEALTH_CHECK_BRIDGE = "RNHealthCheckBridge";
    public static final String DEVICE_INFO_BRIDGE = "RNDeviceInfoBridge";
    public static final String DEVICE_PERMISSION_BRIDGE = "RNDevicePermissionBridge";
    public static final String DIGITAL_TWIN_BRIDGE = "RNDigitalTwinBridge";
    public static final String CLINICAL_RECORDS_BRIDGE = "RNClinicalRecordsBridge";

    // Modules
    public static final String AUTH_MODULE = "AuthModule";
    /**
     * AUTH_MODULE, CHAT_MODULE, DIGITAL_TWIN_MODULE, HEALTH_CHECK_MODULE and INITIALISE_BABYLON
     * are the case labels of the router's switch on moduleName. A caller must send one of them
     * exactly: chatmodule does not equal chatModule and matches no case. They must also stay
     * distinct, because duplicate case labels do not compile.
     */
    public static final String CHAT_MODULE = "chatModule";
    public static final String DIGITAL_TWIN_MODULE = "digitalTwinModuleApp";
    public static final String HEALTH_CHECK_MODULE = "healthCheckModule";
    /**
     * In the router this selector ends up in the auth handler as well, so the method name and
     * arguments sent with it must be ones that handler accepts.
     */
    public static final String INITIALISE_BABYLON = "initialiseBabylon";

    public static final String REFRESHDT = "refreshDT";

    // initialise-babylon method call arguments
    public static final String AUTH_TOKEN = "authToken";
    /**
     * Map keys are case-sensitive text, so an entry written under any other spelling is not found
     * under these names.
     */
    public static final String JWT_TOKEN = "jwtToken";

      // register-user method call arguments
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String DATE_OF_BIRTH = "dateOfBirth";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String GENDER = "gender";
    public static final String EMAIL = "email";

    /**
     * isRated, rating and rateMessage are camelCase keys, while RAITING below is a full sentence
     * that only supplies message text.
     */
    public static final String IS_RATED = "isRated";
    public static final String RATING = "rating";
    public static final String RATE_MESSAGE = "rateMessage";
    public static final String RAITING = "Raiting submission is successful";

    public static final String LANGUAGE = "language";
    public static final String URL = "url";

    // AppView method call arguments
    public static final String APP_VIEW = "AppView";
    public static final String ACTION_TYPE = "actionType";
    public static final String APP_VIEW_TARGET_NAME = "appViewTargetName";
    public static final String DATA = "data";

    public static final String CALL_TO_ACTION_TYPE = "callToActionType";
    public static final String CALL_TO_ACTION_LABEL = "callToActionLabel";
    public static final String DECISION_ICON = "decisionIcon";
    public static final String TITLE = "title";
    public static final String SYMPTOM_DESCRIPTION = "symptomDescription";
    public static final String MIGHT_CAUSE_DISTRESS_TEXT = "mightCauseDistressText";
    public static final String DISMISSAL_ACTION_NAME = "dismissalActionName";
    public static final String EXPLANATION = "explanation";
    public static final String SUMMARY = "summary";

    /**
     * Identifier keys differ in capitalisation: symptomID, regionID and messageID end in ID, while
     * flowId and conditionId end in Id. Each must be sent exactly as written, because string
     * comparison is case-sensitive.
     */
    public static final String SYMPTOM_ID = "symptomID";
    public static final String REGION_ID = "regionID";
    public static final String MESSAGE_ID = "messageID";
    public static final String FLOW_ID = "flowId";
    public static final String CONDITION_ID = "conditionId";

    public static final String NO_ACTION_MESSAGE = "noActionMessage";

    public static final String VISUAL_FEEDBACK_ID = "visualFeedbackId";
    public static final String COMMON_TREATMENT_DESCRIPTION = "commonTreatmentDescription";

    /**
     * Most fields from here on are declared public final static, which is the same modifier set as
     * public static final; modifier order has no effect on meaning.
     */
    public final static String NO_ACTION = "NoAction";
    public final static String HEALTH_CATEGORIES_CONDITION = "healthCategoriesCondition";
    public final static String URL_ACCESS_TOKEN = "urlAccessToken";
    public final static String OPEN_HEALTHCHECK_CONVERSATION = "openHealthCheckConversation";
    public final static String FETCH_HEALTH_CATEGORIES = "fetchHealthCategories";
    /**
     * Field name and value differ here: anything that compares against this constant compares
     * against getInitialFlows, so a caller must send that string, not the field name.
     */
    public final static String FETCH_HEALTH_CHECK_CONVERSATION_STATUS = "getInitialFlows";
    public final static String HEALTH_CHECK_FLOWS = "healthCheckInitialFlows";
    public final static String FETCH_HEALTH_REPORT = "fetchHealthReport";
    public final static String FETCH_HEALTH_CATEGORIES_DETAILS = "fetchHealthCategoryDetails";
    public final static String FETCH_HEALTH_CATEGORIES_BY_ID = "fetchHealthCategoriesByid";
    /**
     * The value is conditionDetails, not the field name; code that matches on this constant sees
     * only the value.
     */
    public final static String SEND_HEALTH_CHECK_CONDITION_DETAILS = "conditionDetails";
    public final static String LEAFLET_URL = "leafletUrl";
    public final static String CHAT_PROGRESS = "chatProgress";
    public final static String OVERVIEW = "overview";
    public final static String NUMBER_OF_SECTION = "numberOfSection";
    public final static String NUMBER_OF_SECTION_COMPLETED = "nuberOfSectionCompleted";
    public final static String SHOW_VISUAL_FEEDBACK = "showVisualFeedback";
    public final static String VISUAL_FEEDBACK_DATA = "visualFeedbackData";
    public final static String SKIP_PREVIOUSLY_ANSWERED = "skipPreviouslyAnswered";
    public final static String PREVIOUS_MENU_SELECTED = "previousMenuSelected";
    public final static String RETRY = "retry";

    public final static String INITIALISE_BABYLON_CHAT = "initialiseBabylonChat";
    public final static String CREATE_NEW_CONVERSATION = "createNewConversation";
    public final static String DESTROY_BABYLON_CHAT = "destroyBabylonChat";
    /**
     * CONV_ID holds conversationID, while CONVERSATION_ID further down holds conversationId.
     * Because the final letter differs in case, "conversationId".equals("conversationID") is
     * false, so the two are separate keys and must not be swapped.
     */
    public final static String CONV_ID = "conversationID";
    public static final String SEND_TEXT_INPUT = "sendTextInput";
    public final static String SEND_SINGLE_OPTION_INPUT = "sendSingleOptionInput";
    public final static String SEND_MULTI_OPTION_INPUT = "sendMultiOptionInput";
    public final static String SEND_ASK_CLINICIAN_INPUT = "sendAskClinicianInput";
    public final static String SEND_DATE_INPUT = "sendDateInput";
    public final static String SEND_SYMPTOM_INPUT = "sendSymptomInput";
    public static final String UNDO_STATUS = "undoStatus";
    /**
     * The value is canUndo, which is unrelated to the field name; senders must use the value.
     */
    public static final String CAN_DO = "canUndo";
    public static final String MESSAGE_UNDO = "messageUndo";
    public static final String CHANGE_BABYLON_LANGUAGE = "changeBabylonLanguage";
    public static final String OPEN_DIGITAL_TWIN = "openDigitalTwin";
    public final static String UNITY_STARTUP_COMPLETE = "unityStartupComplete";
    public final static String CHANGE_DIGITAL_TWIN_GENDER = "changeDigitalTwinGender";
    public final static String CHANGE_DIGITAL_TWIN_LAYER_TYPE = "changeDigitalTwinLayerType";
    public final static String TOGGLE_DEVICE_SPEAKER = "toggleDeviceSpeaker";
    public final static String DEACTIVATE_DIGITAL_TWIN = "deactivateDigitalTwin";
    public final static String GET_TRIAGE_OUTCOME = "getTriageOutcome";
    public final static String GET_SYMPTOM_SUGGESTION = "getSymptomSuggestion";
    public final static String GRANT_CAMERA_PERMISSION = "grantCameraPermission";
    public final static String GRANT_MICRO_PHONE_PERMISSION = "grantMicroPhonePermission";
    public final static String GET_DEVICE_DETAIL = "getDeviceDetail";
    public final static String GET_DEVICE_PERMISSION = "getDevicePermission";
    public final static String OPEN_CONVERSATION = "openConversation";
    public final static String ARCHIVE_CONVERSATION_BY_ID = "archiveConversationById";
    public final static String ARCHIVE_CURRENT_CONVERSATION = "archiveCurrentConversation";
    public final static String GET_CONVERSATION_HISTORY = "getConversationHistory";
    public static final String CLEAN_BABYLON_COMMON_MODULE_DISPOSABLE = "cleanBabylonCommonModuleDisplosable";
    public static final String GET_DIAGNOSIS_REPORT = "getDiagnosisReport";


    /**
     * The place keys only name entries. The latitude and longitude numbers travel under these
     * names in whatever map carries them, so their types are not fixed here.
     */
    public final static String PLACE_NAME = "placeName";
    public final static String PLACE_TYPE = "placeType";
    public final static String PLACE_DATA = "placeData";
    public final static String LATITUDE = "latitude";
    public final static String LONGITUDE = "longitude";
    public final static String LOCATION_NAME = "locationName";
    public final static String OPEN_PLACE = "openPlace";
    public final static String COMPOSE_EMAIL = "composeEmail";
    public final static String COMPOSE_EMAIL_DATA = "composeEmailData";
    public final static String DIAL_NUMBER = "dialNumber";



    /**
     * This group mixes event and error names written in PascalCase, such as ChatManager, ChatError
     * and ChatHistory, with camelCase payload keys such as message and conversationId. All of them
     * are plain Strings, so nothing in the type stops one kind being used where the other is
     * expected.
     */
    public final static String EVENT_KEY = "ChatManager";
    public final static String MESSAGE = "message";
    public final static String ERROR_KEY = "ChatError";
    public final static String CONVERSATION_ARCHIVE_KEY ="ConversationArchive";
    public final static String CONVERSATION_ID ="conversationId";
    public final static String CHAT_HISTORY_KEY ="ChatHistory";
    public final static String CONVERSATION_LIST ="conversationList";
    public final static String COMPLETION_KEY ="ChatCompletion";
    public final static String COMPLETED ="completed";
    public final static String ID = "id";
    public final static String TYPE ="type";
    public final static String VALUE ="value";
    public final static String INPUT_TYPE ="inputType";
    public final static String INPUT_VALUES ="inputValues";
    public final static String TRIAGE_REPORT_KEY ="TriageReport";
    public final static String TRIAGE_OUTCOME_ID ="triageOutcomeId";
    public final static String NETWORK_STATUS ="networkStatus";
    public final static String ERROR ="error";
    public final static String DIGITAL_TWIN_VIEW = "RNDigitalTwinView";
    public final static String DIGITAL_TWIN_CATEGORY_KEY = "DigitalTwinCategoryKey";
    public static final String BRAIN = "brain";
    public static final String CAMERA = "camera";
    /**
     * micro_phone is the only value in this class that contains an underscore, so a sender must
     * include it; camera and micro_phone also sit among the body-region names without being
     * regions.
     */
    public static final String MICRO_PHONE = "micro_phone";
    public static final String BLOOD_VESSELS = "bloodVessels";
    public static final String THYROID = "thyroid";
    public static final String LIVER = "liver";
    public static final String HEART = "heart";
    public static final String STOMACH = "stomach";
    public static final String PANCREAS = "pancreas";
    public static final String KIDNEYS = "kidneys";
    public static final String MOOD = "mood";
    public static final String LUNGS = "lungs";
    public static final String BLOOD = "bllod";
    public static final String BONES = "bones";
    public static final String BOOK_CONSULTATION = "bookConsultation";
    public static final String BOWELS = "bowels";
    public static final String JOINTS = "joints";
    public static final String NUTRITION = "nutrition";
    public static final String SEXUAL = "sexual";
    public static final String SKIN = "skin";
    public static final String ORGAN = "organ";
    public static final String SYMPTOM = "symptom";
    public static final String PARTIAL_SYMPTOM = "partialSymptom";
    public static final String DESCRIPTION = "description";
    public static final String SKELETAL = "skeletal";


    /**
     * digitalTwinLayerType is the key, and superficial, intermediate and deep are the layer values
     * declared beside it. They are lowercase and compared exactly, so Deep would match none of
     * them.
     */
    public static final String DIGITAL_TWIN_LAYER_TYPE = "digitalTwinLayerType";
    public static final String SUPERFICIAL = "superficial";
    public static final String INTERMEDIATE = "intermediate";
    public static final String DEEP = "deep";

    public static final String AGE ="age";
    public static final String OWNER ="owner";
    /**
     * Plain-sentence messages with spaces and capitals: changing one alters only the text a caller
     * receives, whereas changing a key changes which map entry is found.
     */
    public static final String LANGUAGE_CHANGE_SUCCESSFUL_MESSAGE ="Language change successful";
    public static final String INITIALISATION_SUCCESSFUL ="Chat Initialisation Successful";

    /**
     * LoginStatus is a PascalCase name, while the entries around it are sentences. The name
     * identifies the kind of result, and the sentence is the text that goes with it.
     */
    public static final String LOGIN_STATUS = "LoginStatus";
    public static final String USER_LOGGED_IN_MESSAGE ="User already logged in";
    public static final String LOGIN_SUCCESSFUL_MESSAGE ="Login successful";
    public static final String LOGOUT_SUCCESSFUL_MESSAGE ="Logout successful";
    public static final String ARCHIVE_CONVERSATION_SUCCESSFUL ="Conversation Archived Successfuly";
    public static final String CONVERSATION_MANAGER_DESTROYED ="Conversation manager cleaned successfuly";

    public static final String DISPOSABLE_CLEAN_MESSAGE ="Disposable clean successful";
    public static final String DISPOSABLE_CLEAN_ERROR ="disposableCleanError";
    public static final String DISPOSABLE_CLEAN_ERROR_MESSAGE ="Disposable clean fail";

    public static final String USER_BOUND_AND_LOGGED_IN_MESSAGE ="User bound and logged in";

    public final static String USER_NOT_LOGGED_IN_MESSAGE = "User not logged in";
    public final static String USER_LOGGED_IN = "UserLoggedIn";
    public final static String USER_NOT_LOGGED_IN = "UserNotLoggedIn";
    public final static String USER_BOUND_AND_LOGGED_IN = " UserBoundAndLoggedIn";
    public final static String INITIALISATION_ERROR = "InitialisationError";

    // method types
    public final static String TEXT_INPUT = "TextInput";
    /**
     * The input-type names are PascalCase and differ from the camelCase send method names above:
     * TextInput is not sendTextInput. Which set a comparison uses decides which string a caller
     * must send.
     */
    public final static String SINGLE_OPTION_INPUT = "SingleOptionInput";
    public final static String MULTI_OPTION_INPUT = "MultiOptionInput";
    public final static String ASK_CLINICIAN_INPUT = "AskClinicianInput";
    public final static String DATE_INPUT = "DateInput";
    public final static String SYMPTOM_INPUT = "SymptomInput";
    public final static String ASK_CLINICIAN_INPUT_LIST = "AskClinicianInputList";
    public final static String LOGOUT = "Logout";
    public final static String LOGIN = "Login";
    public final static String REGISTER_USER = "RegisterUser";
    public final static String ARCHIVE_CONVERSATION = "ArchiveConversation";
    public final static String INVALID_FIELDS = "InvalidFields";
    /**
     * triageReport starts in lowercase, while TRIAGE_REPORT_KEY earlier holds TriageReport; under
     * equals these are different strings.
     */
    public final static String TRIAGE_REPORT = "triageReport";



    public final static String HEALTH_CATEGORY_ID = "healthCategoryID";
    /**
     * healthCategory, healthCategoryID and healthCategoryName share a prefix but are separate
     * keys; only the full text is compared.
     */
    public final static String HEALTH_CATEGORY = "healthCategory";
    public final static String HEALTH_CATEGORY_NAME = "healthCategoryName";

    public final static String HEALTH_CATEGORIES_DETAILS = "healthCategoryDetails";
    public final static String HEALTH_CATEGORIES_DETAILS_DATA_MAP = "healthCategoryDetailsDataMap";

    public final static String HEALTH_REPORT = "healthReport";
    public final static String DIAGNOSIS_REPORT_ID = "diagnosisReportId";
    public static final String TIME_STAMP = "timeStamp";
    public static final String RESULT = "result";
    public static final String LOTTIE_ANIMATION_JSON = "lottieAnimationJson";

    public final static String SUGGESTED_SYMPTOMS = "suggestedSymptoms";
    public final static String POSITIVE_SYMPTOMS = "positiveSymptoms";
    public final static String PRESENT_SYMPTOMS = "presentSymptoms";
    public final static String ABSENT_SYMPTOMS = "absentSymptoms";
    public final static String POSSIBLE_CONDITIONS = "possibleConditions";
    public final static String NAME = "name";
    public final static String PROBABILITY_LEVEL = "probabilityLevel";
    public final static String PROBABILITY_LABEL = "probabilityLabel";
    public final static String EXTRA_CONDITIONS = "extraConditions";
    public final static String EXTRA_CONDITION_TITLE = "extraConditionTitle";
    public final static String EXTRA_CONDITION_ITEMS = "extraConditionItem";
    public final static String IS_UNIQUE_CHOICE = "isUniqueChoice";

    public static final String LOCATION = "Location";
    public static final String PHONE = "Phone";

    public static final String PROVIDER = "provider";

    public static final String CHAT_MESSAGES = "chatMessages";
    public static final String CONTACT_DATA = "contactData";
    public static final String TEXT_MESSAGE = "textMessage";
    public static final String CLINICAL_MESSAGE = "clinicalMessage";
    public static final String TYPING_MESSAGE = "typingMessage";
    public static final String UNKOWN_MESSAGE_TYPE = "Unknown Message Type";
    public static final String INVITATION_EMAIL_SKIPPED_ERROR = "InvitationEmailSkippedError";

    public static final String IS_END_OF_CHAT_MESSAGE_GROUP = "isEndOfChatMessageGroup";
    public static final String IS_TOP_OF_CHAT_MESSAGE_GROUP = "isTopOfChatMessageGroup";

    public final static String DISCLAIMER = "disclaimer";

    /**
     * Error codes are matched by value: REGISTRATION_ERROR holds RegisterMinorError and
     * INVALID_CREDENTIAL holds InvalidCredentialsError, neither of which is the field name. Most
     * codes here and further down have a sentence counterpart whose field name ends in _MESSAGE or
     * _MSG.
     */
    public final static String REGISTRATION_ERROR = "RegisterMinorError";
    public final static String AUTHENTICATION_ERROR = "AuthenticationError";
    public static final String INVALID_CREDENTIAL = "InvalidCredentialsError";
    public static final String METHOD_TYPE_ERROR ="MethodTypeError";
    public static final String USER_DOES_NOT_EXIST_ERROR = "UserDoesNotExist";
    public static final String INVALID_PHONE_NUMBER_EXCEPTION = "InvalidPhoneNumberException";

    public static final String INVALID_PHONE_COUNTRY_CODE = "InvalidPhoneCountryCode";
    public static final String MEMBERSHIP_CHANGED_NOT_ALLOWED = "MembershipChangeNotAllowed";
    public static final String MEMBERSHIP_CHANGE_CONFIRMATION_REQUIRED = "MembershipChangeConfirmationRequired";
    public static final String MISSING_FIELDS = "MissingFields";
    public static final String INVITATION_EMAIL_SKIPPED_ERROR_MESSAGE = "Invitation Email Skipped Error";
    public static final String GET_LAST_CONVERSATION = "getLastConversation";


    //Error Messages
    public final static String CONVERSATION_MANAGER_ERROR_MESSAGE = "Conversation manager not initialise";
    /**
     * The sentence in UNKNOWN_ERROR_MESSAGE pairs with UNKNOWN_ERROR further down: the code is for
     * comparison and the sentence for display.
     */
    public final static String UNKNOWN_ERROR_MESSAGE = "Unknown error";
    public final static String AUTHENTICATION_ERROR_MSG = "Authentication Failed";
    public final static String USER_DOES_NOT_EXIST_MESSAGE = "User Does not exist";
    public static final String REGISTRATION_ERROR_MESSAGE ="Registration Minor Error";
    public static final String METHOD_TYPE_ERROR_MESSAGE ="Method type doesn't exist";
    public static final String NETWORK_ERROR_MESSAGE ="Network Error";

    public static final String INVALID_CREDENTIAL_MESSAGE ="Invalid Credential Error";
    public static final String INVALID_PHONE_NUMBER_EXCEPTION_MESSAGE ="Invalid Phone Number Exception";

    public static final String INVALID_PHONE_COUNTRY_CODE_MESSAGE ="Invalid Phone Country Code";
    public static final String MEMBERSHIP_CHANGED_NOT_ALLOWED_MESSAGE ="Membership Change Not Allowed";

    /**
     * This is the only declaration split over two lines; the value is still one literal and
     * therefore still a compile-time constant.
     */
    public static final String MEMBERSHIP_CHANGE_CONFIRMATION_REQUIRED_MESSAGE =
            "Membership Change Confirmation Required";


    public static final String UNKNOWN_ERROR = "UnknownError";
    public static final String NETWORK_ERROR = "NetworkError";
    public final static String NO_ACTION_MESSAGE_TEXT = "No action needs to be taken, wait to get better";

    /**
     * CONVERSATION_MANAGER_ERROR is the code that goes with CONVERSATION_MANAGER_ERROR_MESSAGE
     * above.
     */
    public static final String CONVERSATION_MANAGER_ERROR ="ConversationManagerError";

    public static final String IS_SUGGESTION_AVAILABLE = "isSuggestionAvailable";


    public final static String ACTIVITY = "activity" ;


    //Suggestion_flow
    public static final String SUGGESTION = "suggestion" ;
    public static final String SUGGESTION_ID = "suggestionID" ;
    /**
     * suggestion and suggestionID are lowercase-first keys, while SymptomSuggestion is a
     * PascalCase name; they do not compare equal in any case variant.
     */
    public static final String SUGGESTION_KEY = "SymptomSuggestion";

    //MDT
    public final static String MALE = "male" ;
    /**
     * male and female are lowercase, so a gender sent as Male equals neither of them.
     */
    public final static String FEMALE = "female" ;

    public final static String IMAGE_URI = "imageUri";
}
