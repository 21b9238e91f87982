/*
 * Checks that the chat gateway, built from the module's chat service and Gson, turns the server's
 * JSON into the domain types. Each test starts a fresh local server, registers a canned JSON body
 * at a path, asks the gateway for a conversation or for suggestions, and compares the parsed
 * objects with expected values built by hand. The first test covers every message content kind and
 * a choices input. The second covers a symptom input and the suggestions request.
 */
package com.belvevia.sdk.chat.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvevia.domainmodule.chat.model.Symptom;
import com.belvevia.domainmodule.chat.model.SymptomSuggestion;
import com.belvevia.sdk.chat.entity.Action;
import com.belvevia.sdk.chat.entity.AppViewTarget;
import com.belvevia.sdk.chat.entity.Conversation;
import com.belvevia.sdk.chat.entity.DiagnosisReportVersion;
import com.belvevia.sdk.chat.entity.Input;
import com.belvevia.sdk.chat.entity.Message;
import com.belvevia.sdk.chat.entity.MessageContent;
import com.belvevia.sdk.chat.entity.Option;
import com.belvevia.sdk.chat.gateway.di.ChatGatewayModule;
import com.belvevia.stubserver.HealthFeaturesServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Retrofit;

/** The chat gateway reads the server's message kinds, inputs and suggestions through its deserializers. */
public class RetrofitChatGatewayTest {
    private HealthFeaturesServer server;
    private ChatGateway gateway;

    /**
     * A new server and gateway are made for each test, so responses registered by one test never
     * answer another.
     */
    @Before
    public void setUp() throws Exception {
        server = HealthFeaturesServer.start();
        // The Retrofit builder is given only a base URL; how JSON is read comes from the service
        // factory and the module's Gson, which is what these tests exercise.
        gateway = new RetrofitChatGateway(ChatGatewayModule.provideChatService(
                new Retrofit.Builder().baseUrl(server.baseUrl()).build(), ChatGatewayModule.provideChatGson()));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void everyMessageKindAndItsInputIsRead() {
        // One step with seven messages in this order: leaflet, diagnosis with a url, diagnosis
        // without one, notice, image, rated doctor response, and a text message carrying a
        // multi-select choices input of three options. The assertions below index them 0 to 6.
        server.put("api/v1/chat/flows/new", "{\"steps\":[["
                + "{\"type\":\"leaflet\",\"value\":{\"title\":\"Migraine\",\"summary\":\"About migraine\",\"source\":\"NHS\",\"url\":\"https://leaflets.test/m\"}},"
                + "{\"type\":\"diagnosis\",\"value\":{\"id\":\"r1\",\"text\":\"Your report\",\"url\":\"https://reports.test/r1\"}},"
                + "{\"type\":\"diagnosis\",\"value\":{\"id\":\"r2\",\"text\":\"Your report\"}},"
                + "{\"type\":\"notice\",\"value\":{\"id\":\"n1\",\"text\":\"Not for emergencies\"}},"
                + "{\"type\":\"image\",\"value\":{\"url\":\"https://images.test/1.png\"}},"
                + "{\"type\":\"doctor_response\",\"value\":{\"text\":\"Rest well\"},\"rateable\":true,\"rating\":{\"value\":4,\"comment\":\"ok\"}},"
                + "{\"type\":\"text\",\"value\":{\"text\":\"What next?\",\"hint_text\":\"Pick one\"},\"input\":{\"type\":\"choices\","
                + "\"choices\":{\"type\":\"text\",\"multi_select\":true,\"options\":["
                + "{\"id\":\"call\",\"label\":\"Call us\",\"preselected\":true,\"action\":{\"type\":\"phone\",\"phone_number\":\"111\"}},"
                + "{\"id\":\"check\",\"label\":\"Health check\",\"preselected\":false,\"action\":{\"type\":\"app_view\",\"target\":\"HEALTHCHECK\"}},"
                + "{\"id\":\"odd\",\"label\":\"Something new\",\"preselected\":false,\"action\":{\"type\":\"hologram\"}}]}}}"
                + "]]}");

        Conversation conversation = gateway.createConversation().blockingGet().getConversation();
        List<Message> messages = conversation.getMessages();
        assertEquals(new MessageContent.Leaflet("Migraine", "About migraine", "NHS", "https://leaflets.test/m"), messages.get(0).getContent());
        // A diagnosis is told apart by its url: with one it becomes a Legacy version holding that
        // url, without one it becomes the single Native instance.
        assertEquals(new DiagnosisReportVersion.Legacy("https://reports.test/r1"),
                ((MessageContent.Diagnosis) messages.get(1).getContent()).getVersion());
        assertEquals(DiagnosisReportVersion.Native.INSTANCE, ((MessageContent.Diagnosis) messages.get(2).getContent()).getVersion());
        assertEquals(new MessageContent.Notice("n1", "Not for emergencies"), messages.get(3).getContent());
        assertEquals(new MessageContent.Image("https://images.test/1.png"), messages.get(4).getContent());
        Message doctor = messages.get(5);
        assertEquals(new MessageContent.DoctorResponse("Rest well"), doctor.getContent());
        assertTrue(doctor.getRateable());
        // The rating value 4 arrives as a JSON integer and is compared as a float with zero
        // tolerance.
        assertEquals(4f, doctor.getRating().getValue(), 0f);
        assertEquals(new MessageContent.Text("What next?", "Pick one"), messages.get(6).getContent());

        List<Option> options = ((Input.Choices) messages.get(6).getInput()).getOptions();
        // The whole option is compared, so its id, label, both flags and its phone action with
        // number 111 must all match.
        assertEquals(new Option("call", "Call us", true, true, new Action.Phone("111")), options.get(0));
        // The app_view target string is mapped onto the AppViewTarget constant of the same name.
        assertEquals(new Action.AppView(AppViewTarget.HEALTHCHECK), options.get(1).getAction());
        // an action type the app does not know is kept as Unknown (the presentation drops it)
        assertEquals(Action.Unknown.INSTANCE, options.get(2).getAction());
        // The preselected false of the second option must come through as false, as the first
        // option's true does.
        assertFalse(options.get(1).getPreselected());
    }

    @Test
    public void suggestionsAreTheStoredOnesThatHoldTheQuery() {
        // A single text message whose input is a symptom input with suggestions available.
        server.put("api/v1/chat/flows/new", "{\"steps\":[[{\"type\":\"text\",\"value\":{\"text\":\"What is it?\"},"
                + "\"input\":{\"type\":\"symptom\",\"suggestions_available\":true}}]]}");
        // Three suggestions are served: two of type symptom with their symptom lists, and one of
        // type text with none.
        server.put("api/v1/chat/suggestions", "["
                + "{\"type\":\"symptom\",\"suggestion\":\"Headache\",\"symptoms\":[{\"id\":\"s1\",\"name\":\"Headache\",\"description\":\"Pain in the head\"}]},"
                + "{\"type\":\"text\",\"suggestion\":\"Head injury\"},"
                + "{\"type\":\"symptom\",\"suggestion\":\"Cough\",\"symptoms\":[{\"id\":\"s2\",\"name\":\"Cough\",\"description\":null}]}]");
        Conversation conversation = gateway.createConversation().blockingGet().getConversation();
        // The suggestions_available flag is carried into Input.Symptoms as true.
        assertEquals(new Input.Symptoms(true), conversation.getMessages().get(0).getInput());

        List<SymptomSuggestion> suggestions =
                gateway.getSuggestion(conversation.getConversationMetadata().getId(), "head").blockingGet();
        // Cough is absent from the expected list, which leaves the two suggestions whose text
        // contains head in any letter case, in served order. The text-type suggestion comes back
        // with an empty symptom list.
        assertEquals(Arrays.asList(
                new SymptomSuggestion("Headache", Collections.singletonList(new Symptom("s1", "Headache", "Pain in the head"))),
                new SymptomSuggestion("Head injury", Collections.emptyList())), suggestions);
    }
}
