/*
 * Drives a conversation end to end. Each test serves a scripted flow from a local server, builds
 * the chat middleware inside a BaseFlowContainer the way conversation() wires the use cases,
 * pushes ChatActions in, and waits on the state stream for a state that meets a condition. The
 * helpers flow, step and message assemble the flow JSON, and await blocks until a matching state
 * arrives or 15 seconds pass. The tests cover starting, sending text, choices and places, undo,
 * navigation to a place finder or a visual feedback, and how failures map onto loading states and
 * the reduced error.
 */
package com.belvevia.sdk.chat.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.flow.BaseFlowContainer;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.ChatPlaceType;
import com.belvevia.sdk.chat.chatapi.pubnub.VisualFeedback;
import com.belvevia.sdk.chat.chatapi.status.GeneralError;
import com.belvevia.sdk.chat.entity.Input;
import com.belvevia.sdk.chat.entity.Message;
import com.belvevia.sdk.chat.entity.MessageContent;
import com.belvevia.sdk.chat.entity.Sender;
import com.belvevia.sdk.chat.entity.StartConversationStrategy;
import com.belvevia.sdk.chat.entity.error.ChatError;
import com.belvevia.sdk.chat.gateway.ChatGateway;
import com.belvevia.sdk.chat.gateway.InMemoryUploadedImageGateway;
import com.belvevia.sdk.chat.gateway.RetrofitChatGateway;
import com.belvevia.sdk.chat.gateway.di.ChatGatewayModule;
import com.belvevia.sdk.chat.usecase.conversation.create.CreateConversationUseCaseFactory;
import com.belvevia.sdk.chat.usecase.conversation.healthcheck.HealthCheckUseCaseFactory;
import com.belvevia.sdk.chat.usecase.conversation.messages.LoadMessagesUseCaseFactory;
import com.belvevia.sdk.chat.usecase.conversation.open.OpenConversationUseCaseFactory;
import com.belvevia.sdk.chat.usecase.conversation.start.StartConversationUseCaseFactory;
import com.belvevia.sdk.chat.usecase.send.rating.SendRatingUseCaseFactory;
import com.belvevia.sdk.chat.usecase.send.text.SendTextUseCaseFactory;
import com.belvevia.sdk.chat.usecase.send.undo.SendUndoUseCaseFactory;
import com.belvevia.stubserver.HealthFeaturesServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.inject.Provider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Retrofit;

/**
 * A conversation's state machine (ChatMiddleware in its flow container, as the chat SDK makes it)
 * over the chat gateway and the AI server's stand-in.
 */
public class ChatMiddlewareTest {
    /**
     * A free-text input: the user answers by typing.
     */
    private static final String TEXT_INPUT = "{\"type\":\"text\"}";
    /**
     * A single-select text choice with options day and week. Once one is picked, its label rather
     * than its id becomes the user's message, as the check for "A week" shows.
     */
    private static final String WHEN_CHOICES = "{\"type\":\"choices\",\"choices\":{\"type\":\"text\",\"multi_select\":false,"
            + "\"options\":[{\"id\":\"day\",\"label\":\"A day\",\"preselected\":false},{\"id\":\"week\",\"label\":\"A week\",\"preselected\":false}]}}";
    /**
     * A location choice targeting PHARMACY; picking its only option opens the place finder instead
     * of sending a message.
     */
    private static final String PHARMACY_CHOICES = "{\"type\":\"choices\",\"choices\":{\"type\":\"location\",\"target\":\"PHARMACY\","
            + "\"options\":[{\"id\":\"find\",\"label\":\"Find a pharmacy\",\"preselected\":false}]}}";

    private HealthFeaturesServer server;
    /**
     * Set by each test through conversation(), and disposed in tearDown, so a test that replaces
     * it must dispose the old one first.
     */
    private BaseFlowContainer<ChatState> chat;

    @Before
    public void setUp() throws Exception {
        server = HealthFeaturesServer.start();
    }

    @After
    public void tearDown() {
        // Null when a test fails before building a conversation; the check stops tearDown throwing
        // a NullPointerException, which would hide the real failure and skip closing the server.
        if (chat != null) {
            chat.dispose();
        }
        server.close();
    }

    @Test
    public void aConversationStartsTakesAnswersAndUndoesThem() {
        // Three steps. The second is an object holding messages and a feedback_url instead of a
        // bare array, which makes the reply to the first answer point at the feedback served
        // below.
        server.put("api/v1/chat/flows/new", flow(
                step(message("What brings you here?", TEXT_INPUT)),
                "{\"messages\":" + step(message("Since when?", WHEN_CHOICES)) + ",\"feedback_url\":\"api/v1/chat/feedback/halfway\"}",
                step(message("Thank you.", null))));
        // A feedback with one of two sections done; the state's navigation must carry exactly
        // these fields.
        server.put("api/v1/chat/feedback/halfway", "{\"id\":\"halfway\",\"title\":\"Halfway\",\"description\":\"Two more\","
                + "\"dismissActionName\":\"Go on\",\"lottieAnimationJson\":\"{}\",\"progress\":{\"numberOfSections\":2,\"numberOfSectionsCompleted\":1}}");
        chat = conversation();

        chat.getActions().accept(new ChatActions.StartConversation(StartConversationStrategy.Create.INSTANCE));
        // One message means the first step has arrived; the first conversation on a fresh server
        // is expected to be conversation-1.
        ChatState started = await(state -> state.getMessages().size() == 1);
        assertEquals("conversation-1", started.getConversationId());
        assertTrue(started.getInputVisible());

        chat.getActions().accept(new ChatActions.Send.Text("A headache"));
        // While an answer is pending, the input is expected to be hidden.
        ChatState sending = await(state -> state.getPendingMessage() != null);
        assertFalse(sending.getInputVisible());
        // The pending message's first internal id is the id it is shown under before the server
        // replies.
        String localId = sending.getPendingMessage().getInternalIds().get(0);

        // Three messages: the question, the user's answer and the next question.
        ChatState answered = await(state -> state.getMessages().size() == 3);
        Message answer = answered.getMessages().get(1);
        assertEquals(Sender.USER, answer.getSender());
        assertEquals(new MessageContent.Text("A headache", null), answer.getContent());
        // the answer keeps the id it was shown under while it was sent; the server's id is kept beside it
        assertEquals(localId, answer.getInternalId());
        assertNotEquals(localId, answer.getExternalId());
        assertNull(answered.getPendingMessage());
        // The next input is read by option ids in order, giving day,week.
        assertEquals("day,week", ((Input.Choices) answered.getInput()).getOptions().stream()
                .map(option -> option.getId()).collect(Collectors.joining(",")));
        // Progress is 50 after the first answer, and 100 once the last step has arrived.
        assertEquals(50, answered.getProgress());
        // the reply pointed at a visual feedback: it is loaded and shown before the next question
        assertEquals(new Navigation.Feedback(new VisualFeedback("halfway", "Halfway", "Two more", "Go on", "{}",
                new VisualFeedback.Progress(2, 1))), answered.getNavigation());

        // Undo takes the answer's internal id. The state must return to the single first question,
        // with the text input shown again and no error.
        chat.getActions().accept(new ChatActions.Undo(answer.getInternalId()));
        ChatState undone = await(state -> state.getMessages().size() == 1);
        assertTrue(undone.getInput() instanceof Input.Text);
        assertTrue(undone.getInputVisible());
        assertNull(undone.getReducedError());

        // A second run through: the new answer brings three messages again before the choice is
        // sent.
        chat.getActions().accept(new ChatActions.Send.Text("A cough"));
        await(state -> state.getMessages().size() == 3);
        // The choice is sent by option id; the message stored at index 3 carries the label "A
        // week".
        chat.getActions().accept(new ChatActions.Send.Choice("week"));
        // Five messages: two questions, two answers and the closing message.
        ChatState finished = await(state -> state.getMessages().size() == 5);
        assertEquals(new MessageContent.Text("A week", null), finished.getMessages().get(3).getContent());
        // the flow's last message asks for nothing: no input is offered
        assertFalse(finished.getInputVisible());
        assertEquals(100, finished.getProgress());
    }

    @Test
    public void aChoiceThatNeedsAPlaceOpensThePlaceFinderAndThePlaceIsSent() {
        // Two steps: a pharmacy location choice, then a closing message.
        server.put("api/v1/chat/flows/new", flow(
                step(message("Where would you like to collect it?", PHARMACY_CHOICES)),
                step(message("Thank you.", null))));
        chat = conversation();
        chat.getActions().accept(new ChatActions.StartConversation(StartConversationStrategy.Create.INSTANCE));
        await(state -> state.getMessages().size() == 1);

        chat.getActions().accept(new ChatActions.Send.Choice("find"));
        // Picking find sets the navigation to the pharmacy place finder and adds neither a message
        // nor a pending one.
        ChatState finding = await(state -> state.getNavigation() != null);
        assertEquals(new Navigation.PlaceFinder(ChatPlaceType.FIND_PHARMACY), finding.getNavigation());
        assertEquals(1, finding.getMessages().size());
        assertNull(finding.getPendingMessage());

        // Navigated acknowledges the navigation. Waiting for it to clear means the location is
        // sent only after the acknowledgement has taken effect.
        chat.getActions().accept(ChatActions.Navigated.INSTANCE);
        await(state -> state.getNavigation() == null);
        // The place's name and coordinates become a Location message at index 1, between the
        // question and the closing message.
        chat.getActions().accept(new ChatActions.Send.LocationChoice("High Street Pharmacy", 51.5, -0.12));
        ChatState sent = await(state -> state.getMessages().size() == 3);
        assertEquals(new MessageContent.Location("High Street Pharmacy", 51.5, -0.12), sent.getMessages().get(1).getContent());
    }

    @Test
    public void failuresBecomeTheConversationsGeneralError() throws Exception {
        chat = conversation();
        // Opening an id the server does not hold ends in a loading error of type ServerError,
        // reduced to SYNC_ERROR.
        chat.getActions().accept(new ChatActions.StartConversation(new StartConversationStrategy.Open("no-such-conversation")));
        ChatState notFound = await(state -> state.getConversationLoadingState() instanceof LoadingState.Error);
        assertTrue(((LoadingState.Error) notFound.getConversationLoadingState()).getChatError() instanceof ChatError.ServerError);
        assertEquals(GeneralError.SYNC_ERROR, notFound.getReducedError());
        // The first container is disposed here because chat is reassigned below and tearDown
        // disposes only the last one.
        chat.dispose();

        server.put("api/v1/chat/flows/new", flow(step(message("What brings you here?", TEXT_INPUT))));
        chat = conversation();
        chat.getActions().accept(new ChatActions.StartConversation(StartConversationStrategy.Create.INSTANCE));
        ChatState started = await(state -> state.getMessages().size() == 1);
        // The conversation is deleted on the server through a plain HTTP DELETE, expected to
        // answer 204, so the next send reaches a conversation that no longer exists.
        HttpURLConnection delete = (HttpURLConnection) new URL(server.baseUrl()
                + "api/v1/chat/conversations/" + started.getConversationId()).openConnection();
        delete.setRequestMethod("DELETE");
        assertEquals(204, delete.getResponseCode());

        chat.getActions().accept(new ChatActions.Send.Text("A headache"));
        // A failed send is reduced to MESSAGE_ERROR, unlike the SYNC_ERROR of a failed open.
        ChatState failed = await(state -> state.getSendMessageLoadingState() instanceof LoadingState.Error);
        assertEquals(GeneralError.MESSAGE_ERROR, failed.getReducedError());
        // the answer stays, to be sent again on a Retry
        assertTrue(failed.getPendingMessage() != null);
        // Only the first question is in the list; the failed answer is held as pending, not
        // appended.
        assertEquals(1, failed.getMessages().size());
    }

    @Test
    public void aFailedUndoHoldsTheInputUntilARetryReopensTheSameConversation() {
        server.put("api/v1/chat/flows/new", flow(step(message("What brings you here?", TEXT_INPUT)), step(message("Thank you.", null))));
        chat = conversation();
        chat.getActions().accept(new ChatActions.StartConversation(StartConversationStrategy.Create.INSTANCE));
        ChatState started = await(state -> state.getMessages().size() == 1);

        // nothing is answered yet: the server has nothing to undo
        chat.getActions().accept(new ChatActions.Undo(started.getMessages().get(0).getInternalId()));
        // Undoing with nothing answered fails on the server. The undo error is reduced to
        // SYNC_ERROR, and the input stays hidden until a retry.
        ChatState failed = await(state -> state.getUndoLoadingState() instanceof LoadingState.Error);
        assertEquals(GeneralError.SYNC_ERROR, failed.getReducedError());
        assertFalse(failed.getInputVisible());

        // A Retry after a failed undo reopens the conversation. The wait needs undo and
        // conversation both Ready and the input visible, and the id and the single message must be
        // unchanged.
        chat.getActions().accept(ChatActions.Retry.INSTANCE);
        ChatState reopened = await(state -> state.getUndoLoadingState() instanceof LoadingState.Ready
                && state.getConversationLoadingState() instanceof LoadingState.Ready && state.getInputVisible());
        assertEquals(started.getConversationId(), reopened.getConversationId());
        assertEquals(1, reopened.getMessages().size());
    }

    /** The conversation's middleware as the chat SDK's component makes it, over the stand-in. */
    private BaseFlowContainer<ChatState> conversation() {
        // Built on each call, so each container gets its own Retrofit, gateway and use cases over
        // the current server.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(server.baseUrl()).build();
        ChatGateway gateway = new RetrofitChatGateway(
                ChatGatewayModule.provideChatService(retrofit, ChatGatewayModule.provideChatGson()));
        // The provider hands out the one gateway every time, so all use cases talk through the
        // same instance.
        Provider<ChatGateway> gatewayProvider = () -> gateway;
        // Log calls are dropped; the middleware takes a logger, but these tests check only states.
        BabyLog log = new QuietLog();
        // Start is composed of create, open (which loads messages) and health check. Send text,
        // rating and undo follow, then a factory that makes a new in-memory uploaded-image gateway
        // on each call, and the log; get() yields the middleware.
        ChatMiddleware middleware = ChatSystemFactory.create(
                StartConversationUseCaseFactory.create(
                        CreateConversationUseCaseFactory.create(gatewayProvider),
                        OpenConversationUseCaseFactory.create(gatewayProvider, LoadMessagesUseCaseFactory.create(gatewayProvider)),
                        HealthCheckUseCaseFactory.create(gatewayProvider)),
                SendTextUseCaseFactory.create(gatewayProvider),
                SendRatingUseCaseFactory.create(gatewayProvider),
                SendUndoUseCaseFactory.create(gatewayProvider),
                InMemoryUploadedImageGateway::new,
                () -> log).get();
        // The container runs the middleware and exposes the actions the tests push and the states
        // they wait on.
        return new BaseFlowContainer<>(middleware);
    }

    /**
     * Returns the first state that meets the condition. If none comes within 15 seconds, the
     * timeout error surfaces from blockingFirst and fails the test instead of hanging it.
     */
    private ChatState await(Predicate<ChatState> condition) {
        return chat.getStates().filter(condition::test).timeout(15, TimeUnit.SECONDS).blockingFirst();
    }

    /**
     * For example, flow(step(a)) gives {"summary":"Headache","steps":[[a]]}; each argument is one
     * step already in JSON.
     */
    private static String flow(String... steps) {
        return "{\"summary\":\"Headache\",\"steps\":[" + String.join(",", steps) + "]}";
    }

    /**
     * Joins the given message JSON with commas into an array, forming one step.
     */
    private static String step(String... messages) {
        return "[" + String.join(",", messages) + "]";
    }

    /**
     * The text is placed in the JSON as it is, with no escaping, so it must not contain quotes or
     * backslashes. A null input leaves the input key out, which the tests use for messages that
     * ask for nothing.
     */
    private static String message(String text, String input) {
        return "{\"type\":\"text\",\"value\":{\"text\":\"" + text + "\"}" + (input == null ? "" : ",\"input\":" + input) + "}";
    }

    /**
     * Every method is empty, so logging has no output and no effect on the states.
     */
    private static final class QuietLog implements BabyLog {
        @Override
        public void v(String message, Object... args) {
        }

        @Override
        public void d(String message, Object... args) {
        }

        @Override
        public void w(String message, Object... args) {
        }

        @Override
        public void w(Throwable throwable, String message, Object... args) {
        }

        @Override
        public void e(Throwable throwable, String message, Object... args) {
        }
    }
}
