/*
 * Drives RNBabylonChatBridge through a JsHost against the shared health-features server. Each test
 * first stores, at api/v1/chat/flows/new or a flow-id path, the JSON flow its conversations
 * follow. A call returns the host's whole output; lastStatus and lastEvent take the last "event:
 * <name> <json>" line whose payload holds a given key, so the assertions read the latest chat
 * state after each input. flow, step, message and choices build that JSON: a flow has a summary
 * and steps, and each step is an array of bot messages. A message's optional input sets what the
 * user is asked for next. The server and every path stored on it are shared by all tests; each
 * test signs up a new random user.
 */
package com.galnotia.pulse.library.babylon.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belvevia.sdk.core.StandInEnvironment;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.sdk.healthrecords.HealthFeaturesEnvironment;
import com.belvevia.stubserver.HealthFeaturesServer;
import com.galnotia.pulse.BaseMainApplication;
import com.galnotia.pulse.jshost.JsHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chat jobs from the start: RNBabylonChatBridge from the app's package list through the
 * JS-host stand-in, over the SDK behind the allow-list and the AI server's stand-in, where each
 * test stores the flow its conversation follows.
 */
@RunWith(RobolectricTestRunner.class)
public class RNBabylonChatBridgeTest {
    /**
     * Every command is this prefix, the quoted action, a space and the JSON details.
     */
    private static final String BRIDGE = "RNBabylonChatBridge.execute ";

    private HealthFeaturesServer features;
    private JsHost host;

    @Before
    public void setUp() throws Exception {
        BaseMainApplication app = (BaseMainApplication) RuntimeEnvironment.getApplication();
        CoreSdkComponent sdk = HealthFeaturesEnvironment.sharedSdk(app);
        features = HealthFeaturesEnvironment.sharedFeatures();
        // A random suffix gives each test its own user on the shared server.
        StandInEnvironment.signUp(sdk, "chat-user-" + java.util.UUID.randomUUID());
        host = JsHost.start(app, new PrintStream(new ByteArrayOutputStream()));
        host.setIdler(ShadowLooper::idleMainLooper);
    }

    @Test
    public void initialiseAndDestroyTheChat() {
        // Destroying before initialising is rejected rather than ignored.
        String early = call("destroyBabylonChat", "{}");
        assertTrue(early, early.contains("reject: ConversationManagerError: Conversation manager not initialise"));

        assertTrue(call("initialiseBabylonChat", "{}").contains("resolve: Chat Initialisation Successful"));
        assertTrue(call("destroyBabylonChat", "{}").contains("resolve: Conversation manager cleaned successfuly"));

        // sendText is not one of the bridge's actions.
        String unknown = call("sendText", "{}");
        assertTrue(unknown, unknown.contains("reject: MethodTypeError"));
    }

    @Test
    public void aNewConversationsStatusReachesJsAndATextAnswerIsUndone() throws Exception {
        // Three steps, a text question, a date question and a closing message with no input, so
        // each answer moves the conversation one step on.
        features.put("api/v1/chat/flows/new", flow("Headache",
                step(message("What brings you here?", "{\"type\":\"text\"}")),
                step(message("Since when?", "{\"type\":\"date\"}")),
                step(message("Thank you.", null))));
        call("initialiseBabylonChat", "{}");

        JSONObject opened = lastStatus(call("createNewConversation", "{}"));
        assertEquals("TEXT_INPUT", opened.getString("inputType"));
        assertTrue(opened.getString("conversationId").startsWith("conversation-"));
        JSONObject question = opened.getJSONArray("chatMessages").getJSONObject(0);
        assertEquals("BOT", question.getString("owner"));
        assertEquals("TEXT", question.getString("type"));
        assertEquals("Synced", question.getString("networkStatus"));
        assertEquals("What brings you here?", question.getJSONObject("data").getString("textMessage"));

        // After one answer the status holds three messages: the question, the user's answer at
        // index 1 and the next bot question. The input type moves to DATE_INPUT, and the test
        // expects chatProgress 50 at this point.
        JSONObject answered = lastStatus(call("sendTextInput", "{\"TextInput\":\"A headache\"}"));
        assertEquals("DATE_INPUT", answered.getString("inputType"));
        JSONArray messages = answered.getJSONArray("chatMessages");
        assertEquals(3, messages.length());
        JSONObject answer = messages.getJSONObject(1);
        assertEquals("USER", answer.getString("owner"));
        assertEquals("A headache", answer.getJSONObject("data").getString("textMessage"));
        assertTrue(answer.getBoolean("canUndo"));
        assertEquals("ENABLED", answer.getString("undoStatus"));
        assertEquals(50, answered.getInt("chatProgress"));

        // Undoing by the answer's id rolls back to the first question alone, and text input is
        // asked for again.
        JSONObject undone = lastStatus(call("messageUndo", "{\"messageID\":\"" + answer.getString("id") + "\"}"));
        assertEquals(1, undone.getJSONArray("chatMessages").length());
        assertEquals("TEXT_INPUT", undone.getString("inputType"));
        // nothing is left to undo: the server refuses and the conversation reports it
        String nothing = call("messageUndo", "{\"messageID\":\"" + answer.getString("id") + "\"}");
        // The failure arrives as a ChatError event, not as a reject of the call.
        assertTrue(nothing, nothing.contains("event: ChatError {\"error\":\"SYNC_ERROR\"}"));
    }

    @Test
    public void aChoiceThatCallsANumberAsksJsToDialItAndTheReplyShowsItsFeedback() throws Exception {
        // The option carries a phone action. The second step wraps its messages in an object with
        // feedback_url, which points at the path stored just below.
        features.put("api/v1/chat/flows/new", flow("Call",
                step(message("Would you like to call us?", "{\"type\":\"choices\",\"choices\":{\"type\":\"text\","
                        + "\"multi_select\":false,\"options\":[{\"id\":\"call\",\"label\":\"Call 111\",\"preselected\":false,"
                        + "\"action\":{\"type\":\"phone\",\"phone_number\":\"111\"}}]}}")),
                "{\"messages\":" + step(message("Thank you.", null)) + ",\"feedback_url\":\"api/v1/chat/feedback/done\"}"));
        features.put("api/v1/chat/feedback/done", "{\"id\":\"done\",\"title\":\"All done\",\"description\":\"d\","
                + "\"dismissActionName\":\"Close\",\"lottieAnimationJson\":\"{}\","
                + "\"progress\":{\"numberOfSections\":2,\"numberOfSectionsCompleted\":2}}");
        call("initialiseBabylonChat", "{}");
        call("createNewConversation", "{}");

        String dial = call("sendSingleOptionInput", "{\"SingleOptionInput\":\"Call 111\"}");
        // Both key orders are accepted because the order of keys in the emitted JSON object is not
        // fixed.
        assertTrue(dial, dial.contains("event: ChatManager {\"actionType\":\"dialNumber\",\"contactData\":{\"phoneNumber\":\"111\"}}")
                || dial.contains("event: ChatManager {\"contactData\":{\"phoneNumber\":\"111\"},\"actionType\":\"dialNumber\"}"));
        // Choosing an option sends its label as the user's message.
        assertEquals("Call 111", lastStatus(dial).getJSONArray("chatMessages").getJSONObject(1)
                .getJSONObject("data").getString("textMessage"));
        // the answer's reply shows a visual feedback
        JSONObject feedback = lastEvent(dial, "ChatManager", "visualFeedbackData").getJSONObject("visualFeedbackData");
        // Field names are checked as the bridge emits them, including nuberOfSectionCompleted.
        assertEquals("done", feedback.getString("visualFeedbackId"));
        assertEquals("Close", feedback.getString("dismissalActionName"));
        assertEquals(2, feedback.getInt("nuberOfSectionCompleted"));
    }

    @Test
    public void singleAndMultipleChoicesAreSentByTheirNames() throws Exception {
        // The first step asks a single choice, the second a multiple choice, and the third closes.
        features.put("api/v1/chat/flows/new", flow("Choices",
                step(message("How long?", choices(false, "day", "A day", "week", "A week"))),
                step(message("Anything else?", choices(true, "nausea", "Nausea", "dizziness", "Dizziness"))),
                step(message("Thank you.", null))));
        call("initialiseBabylonChat", "{}");
        JSONObject single = lastStatus(call("createNewConversation", "{}"));
        assertEquals("SINGLE_OPTION_INPUT", single.getString("inputType"));

        // Options are picked by label, not by id.
        JSONObject multi = lastStatus(call("sendSingleOptionInput", "{\"SingleOptionInput\":\"A week\"}"));
        assertEquals("MULTI_OPTION_INPUT", multi.getString("inputType"));
        assertEquals("A week", multi.getJSONArray("chatMessages").getJSONObject(1).getJSONObject("data").getString("textMessage"));

        // a name no option has is dropped; the others are sent
        JSONObject done = lastStatus(call("sendMultiOptionInput",
                "{\"MultiOptionInput\":[\"Dizziness\",\"Fever\",\"Nausea\"]}"));
        // "Fever" matches no label and is dropped. Messages 0 to 3 are question, answer, question,
        // answer, and the last answer joins the remaining labels with ", " in the order they were
        // sent: "Dizziness, Nausea", although the options list nausea first.
        assertEquals("NO_INPUT", done.getString("inputType"));
        assertEquals("Dizziness, Nausea", done.getJSONArray("chatMessages").getJSONObject(3)
                .getJSONObject("data").getString("textMessage"));
    }

    @Test
    public void aDateIsSentAsTheDayItNames() throws Exception {
        features.put("api/v1/chat/flows/new", flow("Date",
                step(message("When did it start?", "{\"type\":\"date\"}")),
                step(message("Thank you.", null))));
        call("initialiseBabylonChat", "{}");
        assertEquals("DATE_INPUT", lastStatus(call("createNewConversation", "{}")).getString("inputType"));

        // a date that does not parse is reported, and the question stays open
        String wrong = call("sendDateInput", "{\"DateInput\":\"3rd of February\"}");
        assertTrue(wrong, wrong.contains("event: ChatError {\"error\":\"Unparseable date"));
        // No "error: " line appears, so the call itself does not fail.
        assertFalse(wrong, wrong.contains("error: "));
        // "03 02 2026" is read as day, month, year and sent as "2026-02-03".
        JSONObject sent = lastStatus(call("sendDateInput", "{\"DateInput\":\"03 02 2026\"}"));
        assertEquals("2026-02-03", sent.getJSONArray("chatMessages").getJSONObject(1)
                .getJSONObject("data").getString("textMessage"));
    }

    @Test
    public void symptomSuggestionsAndASymptomAnswer() throws Exception {
        // Two suggestions, the second with an empty symptom list; the later assertions expect one
        // result.
        features.put("api/v1/chat/suggestions", "[{\"type\":\"symptom\",\"suggestion\":\"Headache\",\"symptoms\":"
                + "[{\"id\":\"s1\",\"name\":\"Headache\",\"description\":\"Pain in the head\"}]},"
                + "{\"type\":\"symptom\",\"suggestion\":\"Back pain\",\"symptoms\":[]}]");
        call("initialiseBabylonChat", "{}");
        // suggestions asked for before any conversation: one is made, but it has no id yet to ask with.
        // No new-conversation flow is served meanwhile (not even one an earlier test of the shared
        // server stored), so the one made in the background cannot get an id before the bridge reads it.
        features.remove("api/v1/chat/flows/new");
        String early = call("getSymptomSuggestion", "{\"partialSymptom\":\"Head\"}");
        assertTrue(early, early.contains("event: ChatError"));
        assertFalse(early, early.contains("event: SymptomSuggestion"));

        // A symptom input with suggestions available is what enables the suggestion lookup below.
        features.put("api/v1/chat/flows/new", flow("Symptom",
                step(message("What is the main symptom?", "{\"type\":\"symptom\",\"suggestions_available\":true}")),
                step(message("Thank you.", null))));

        JSONObject asked = lastStatus(call("createNewConversation", "{}"));
        assertEquals("SYMPTOM_SUGGESTION_INPUT", asked.getString("inputType"));
        assertTrue(asked.getJSONArray("inputValues").getJSONObject(0).getBoolean("isSuggestionAvailable"));

        // A SymptomSuggestion event echoes the partial text and carries the matches.
        JSONObject suggestions = lastEvent(call("getSymptomSuggestion", "{\"partialSymptom\":\"Head\"}"), "SymptomSuggestion");
        assertEquals("Head", suggestions.getString("partialSymptom"));
        JSONArray result = suggestions.getJSONArray("result");
        assertEquals(1, result.length());
        JSONObject symptom = result.getJSONObject(0).getJSONArray("suggestedSymptoms").getJSONObject(0);
        assertEquals("s1", symptom.getString("symptomID"));
        assertEquals("Pain in the head", symptom.getString("symptomDescription"));

        // without a picked suggestion the symptom is sent as the text typed
        JSONObject sent = lastStatus(call("sendSymptomInput", "{\"SymptomInput\":\"Sore head\"}"));
        // The typed text is the user's message, and the closing step leaves no input.
        assertEquals("Sore head", sent.getJSONArray("chatMessages").getJSONObject(1)
                .getJSONObject("data").getString("textMessage"));
        assertEquals("NO_INPUT", sent.getString("inputType"));
    }

    @Test
    public void aQuestionForTheClinicianIsSentWithItsImages() throws Exception {
        features.put("api/v1/chat/flows/new", flow("Clinician",
                step(message("What would you like to ask?", "{\"type\":\"text_and_files\"}")),
                step(message("What else?", "{\"type\":\"text_and_files\"}")),
                step(message("A clinician will answer.", null))));
        call("initialiseBabylonChat", "{}");
        assertEquals("ASK_CLINICIAN_INPUT", lastStatus(call("createNewConversation", "{}")).getString("inputType"));

        // Text plus one image URL yield two user messages: the text at index 1 and an IMAGE
        // message at index 2.
        JSONObject withImage = lastStatus(call("sendAskClinicianInput",
                "{\"AskClinicianInput\":\"Is this a rash?\",\"AskClinicianInputList\":[\"https://images.example/rash.png\"]}"));
        JSONArray messages = withImage.getJSONArray("chatMessages");
        assertEquals("Is this a rash?", messages.getJSONObject(1).getJSONObject("data").getString("textMessage"));
        assertEquals("IMAGE", messages.getJSONObject(2).getString("type"));
        assertEquals("https://images.example/rash.png", messages.getJSONObject(2).getJSONObject("data").getString("imageUri"));

        // no image list: the text alone is sent
        JSONObject textOnly = lastStatus(call("sendAskClinicianInput", "{\"AskClinicianInput\":\"It itches\"}"));
        JSONArray after = textOnly.getJSONArray("chatMessages");
        // Index 4 follows the earlier question, text, image and second question at indexes 0 to 3,
        // and the closing bot message comes at 5.
        assertEquals("It itches", after.getJSONObject(4).getJSONObject("data").getString("textMessage"));
        assertEquals("A clinician will answer.", after.getJSONObject(5).getJSONObject("data").getString("textMessage"));
    }

    @Test
    public void historyLastOpenAndArchiveConversations() throws Exception {
        features.put("api/v1/chat/flows/new", flow("Sore throat", step(message("What brings you here?", "{\"type\":\"text\"}"))));
        call("initialiseBabylonChat", "{}");
        String created = lastStatus(call("createNewConversation", "{}")).getString("conversationId");

        // History may hold conversations from other tests on the shared server, so the created one
        // is searched for by id.
        JSONArray history = lastEvent(call("getConversationHistory", "{}"), "ChatHistory").getJSONArray("conversationList");
        JSONObject listed = null;
        for (int i = 0; i < history.length(); i++) {
            if (history.getJSONObject(i).getString("conversationID").equals(created)) {
                listed = history.getJSONObject(i);
            }
        }
        assertNotNull(history.toString(), listed);
        assertEquals("Sore throat", listed.getString("summary"));

        // getLastConversation is expected to match the first history entry, which need not be the
        // one just created.
        String first = history.getJSONObject(0).getString("conversationID");
        assertEquals(first, lastStatus(call("getLastConversation", "{}")).getString("conversationId"));

        JSONObject reopened = lastStatus(call("openConversation", "{\"conversationId\":\"" + created + "\"}"));
        assertEquals(created, reopened.getString("conversationId"));
        assertEquals("What brings you here?", reopened.getJSONArray("chatMessages").getJSONObject(0)
                .getJSONObject("data").getString("textMessage"));

        // The current conversation here is the one just reopened.
        String current = call("archiveCurrentConversation", "{}");
        assertTrue(current, current.contains("event: ConversationArchive {\"ArchiveConversation\":\"Conversation Archived Successfuly\"}"));
        String again = call("archiveConversationById", "{\"conversationId\":\"" + created + "\"}");
        // Once archived, archiving it again by id is reported as a ChatError.
        assertTrue(again, again.contains("event: ChatError"));
        String gone = call("openConversation", "{\"conversationId\":\"" + created + "\"}");
        assertTrue(gone, gone.contains("event: ChatError {\"error\":\"SYNC_ERROR\"}"));

        // A second conversation checks archiving by id on one that is still live.
        String other = lastStatus(call("createNewConversation", "{}")).getString("conversationId");
        String byId = call("archiveConversationById", "{\"conversationId\":\"" + other + "\"}");
        assertTrue(byId, byId.contains("event: ConversationArchive"));
    }

    @Test
    public void aHealthCheckConversationWhoseFlowIsMissingStartsOnRetry() throws Exception {
        // The flow-sleep path is stored only further down in this test, so the first open finds no
        // flow.
        call("initialiseBabylonChat", "{}");
        String missing = call("openHealthCheckConversation", "{\"flowId\":\"flow-sleep\",\"skipPreviouslyAnswered\":true}");
        assertTrue(missing, missing.contains("event: ChatError {\"error\":\"SYNC_ERROR\"}"));
        assertFalse(missing, missing.contains("\"inputType\":\"DATE_INPUT\""));

        features.put("api/v1/chat/flows/flow-sleep", flow("Sleep", step(message("When did you last sleep well?", "{\"type\":\"date\"}"))));
        // retry repeats the failed open now that the flow is served.
        JSONObject started = lastStatus(call("retry", "{}"));
        assertEquals("DATE_INPUT", started.getString("inputType"));
        assertEquals("When did you last sleep well?", started.getJSONArray("chatMessages").getJSONObject(0)
                .getJSONObject("data").getString("textMessage"));
    }

    private String call(String action, String details) {
        return host.call(BRIDGE + "\"" + action + "\" " + details);
    }

    /** The last chat status the bridge sent to JS during a call. */
    private static JSONObject lastStatus(String output) throws Exception {
        // Requiring chatMessages picks status payloads from the ChatManager events, skipping
        // action events such as dialNumber or visual feedback.
        return lastEvent(output, "ChatManager");
    }

    private static JSONObject lastEvent(String output, String name) throws Exception {
        // For other names an empty key reduces the filter to a payload containing a quote
        // character.
        return lastEvent(output, name, name.equals("ChatManager") ? "chatMessages" : "");
    }

    /** The last event of that name whose payload has the key. */
    private static JSONObject lastEvent(String output, String name, String key) throws Exception {
        // Each matching line overwrites found, so the last match wins. The key is matched only as
        // a quote followed by the key, anywhere in the line.
        String prefix = "event: " + name + " ";
        String found = null;
        for (String line : output.split("\n")) {
            if (line.startsWith(prefix) && line.contains("\"" + key)) {
                found = line.substring(prefix.length());
            }
        }
        // When nothing matches, the failure message is the whole output.
        assertNotNull(output, found);
        return new JSONObject(found);
    }

    /**
     * summary is inserted without escaping, so it must not contain quotes or backslashes.
     */
    private static String flow(String summary, String... steps) {
        return "{\"summary\":\"" + summary + "\",\"steps\":[" + String.join(",", steps) + "]}";
    }

    /**
     * A step is a JSON array of the given message objects.
     */
    private static String step(String... messages) {
        return "[" + String.join(",", messages) + "]";
    }

    private static String message(String text, String input) {
        // A null input leaves out the input key, as the closing messages use.
        return "{\"type\":\"text\",\"value\":{\"text\":\"" + text + "\"}" + (input == null ? "" : ",\"input\":" + input) + "}";
    }

    private static String choices(boolean multiSelect, String... idsAndLabels) {
        StringBuilder options = new StringBuilder();
        // Arguments are id and label pairs: ("day","A day","week","A week") gives two options,
        // with ids day and week and labels "A day" and "A week". An odd count throws on the
        // missing label.
        for (int i = 0; i < idsAndLabels.length; i += 2) {
            options.append(i == 0 ? "" : ",").append("{\"id\":\"").append(idsAndLabels[i]).append("\",\"label\":\"")
                    .append(idsAndLabels[i + 1]).append("\",\"preselected\":false}");
        }
        return "{\"type\":\"choices\",\"choices\":{\"type\":\"text\",\"multi_select\":" + multiSelect
                + ",\"options\":[" + options + "]}}";
    }
}
