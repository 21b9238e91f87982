// Part of the stand-in for the health SDK's AI server (see HealthFeaturesServer): the chat's
// conversations. It holds no medical logic. A conversation follows a flow document that was stored
// before (by a test or a run) at "api/v1/chat/flows/<flowId>" ("new" for a new conversation):
//   {"summary": "...", "steps": [[message, ...], [message, ...], ...]}
// Step 0 is what a new conversation opens with; each answer posted adds the user's message (made
// from what was posted) and the next step. A step may instead be {"messages": [...], "feedback_url":
// "<path>"}: its reply then points at a visual feedback document stored at that path. Messages
// are the server's message JSON ({"type", "value", "input", "rateable", ...}); the stand-in gives
// them ids, a time and the sender.
package com.belvevia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

final class ChatConversations {

    /** A reply: the HTTP status and its JSON body (null for none). */
    static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Conversation {
        final String id;
        final String summary;
        final String createdAt = Instant.now().toString();
        final JsonArray steps;
        final List<JsonObject> messages = new ArrayList<>();
        /** The index of the step shown last. */
        int step;
        int messageCount;
        /** The visual feedback of the step added last (null when it has none). */
        String feedbackUrl;

        Conversation(String id, String summary, JsonArray steps) {
            this.id = id;
            this.summary = summary;
            this.steps = steps;
        }
    }

    private static final String PREFIX = "api/v1/chat/conversations";

    /** Reads a stored document by its path (null when none is stored). */
    private final Function<String, String> documents;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private int nextId = 1;

    ChatConversations(Function<String, String> documents) {
        this.documents = documents;
    }

    static boolean handles(String path) {
        return path.equals(PREFIX) || path.startsWith(PREFIX + "/");
    }

    synchronized Reply handle(String method, String path, String query, String body) {
        String[] parts = path.substring(PREFIX.length()).split("/");
        // parts[0] is empty: "", then id, then the sub-resource
        if (parts.length <= 1) {
            if (method.equals("GET")) {
                return listConversations();
            }
            if (method.equals("POST")) {
                return start("new");
            }
            return new Reply(405, null);
        }
        if (parts[1].equals("healthcheck") && parts.length == 2 && method.equals("POST")) {
            JsonObject request = parse(body);
            if (!request.has("flow_id")) {
                return error(400, "flow_id is required");
            }
            return start(request.get("flow_id").getAsString());
        }
        Conversation conversation = conversations.get(parts[1]);
        if (conversation == null) {
            return error(404, "no conversation " + parts[1]);
        }
        if (parts.length == 2) {
            switch (method) {
                case "GET":
                    return new Reply(200, toJson(conversation, true).toString());
                case "DELETE":
                    conversations.remove(conversation.id);
                    return new Reply(204, null);
                default:
                    return new Reply(405, null);
            }
        }
        switch (parts[2]) {
            case "messages":
                if (parts.length == 3) {
                    return method.equals("POST") ? answer(conversation, parse(body)) : messages(conversation, conversation.messages);
                }
                return messageAction(conversation, parts[3], parts.length > 4 ? parts[4] : "", parse(body));
            case "undo":
                return undo(conversation);
            case "suggestions":
                return suggestions(query);
            default:
                return error(404, "unknown path " + path);
        }
    }

    private Reply start(String flowId) {
        String flowDocument = documents.apply("api/v1/chat/flows/" + flowId);
        if (flowDocument == null) {
            return error(404, "no flow " + flowId);
        }
        JsonObject flow = parse(flowDocument);
        JsonArray steps = flow.has("steps") ? flow.getAsJsonArray("steps") : new JsonArray();
        String summary = flow.has("summary") ? flow.get("summary").getAsString() : null;
        Conversation conversation = new Conversation("conversation-" + nextId++, summary, steps);
        conversations.put(conversation.id, conversation);
        addStep(conversation, 0);
        return new Reply(200, toJson(conversation, true).toString());
    }

    /** The conversations newest first, as a history lists them. */
    private Reply listConversations() {
        JsonArray list = new JsonArray();
        List<Conversation> newestFirst = new ArrayList<>(conversations.values());
        java.util.Collections.reverse(newestFirst);
        newestFirst.forEach(conversation -> list.add(toJson(conversation, false)));
        JsonObject reply = new JsonObject();
        reply.add("conversations", list);
        return new Reply(200, reply.toString());
    }

    /** The user's answer as messages, then the flow's next step. */
    private Reply answer(Conversation conversation, JsonObject posted) {
        List<JsonObject> added = userMessages(conversation, posted);
        if (added == null) {
            return error(400, "an answer needs a type and a value");
        }
        conversation.messages.addAll(added);
        added.addAll(addStep(conversation, conversation.step + 1));
        return messages(conversation, added);
    }

    private List<JsonObject> userMessages(Conversation conversation, JsonObject posted) {
        if (!posted.has("type") || !posted.has("value") || !posted.get("value").isJsonObject()) {
            return null;
        }
        JsonObject value = posted.getAsJsonObject("value");
        List<JsonObject> messages = new ArrayList<>();
        switch (posted.get("type").getAsString()) {
            case "choices":
                List<String> texts = new ArrayList<>();
                for (JsonElement element : value.getAsJsonArray("choices")) {
                    JsonObject choice = element.getAsJsonObject();
                    if (choice.has("latitude")) {
                        JsonObject location = new JsonObject();
                        location.add("text", choice.get("text"));
                        location.add("latitude", choice.get("latitude"));
                        location.add("longitude", choice.get("longitude"));
                        messages.add(message(conversation, "user", "location", location));
                    } else {
                        texts.add(choice.get("text").getAsString());
                    }
                }
                if (!texts.isEmpty()) {
                    messages.add(0, textMessage(conversation, String.join(", ", texts)));
                }
                break;
            case "date":
                messages.add(textMessage(conversation, value.get("date").getAsString()));
                break;
            case "phone":
                messages.add(textMessage(conversation, value.get("phone").getAsString()));
                break;
            case "text_and_files":
                messages.add(textMessage(conversation, value.get("text").getAsString()));
                for (JsonElement file : value.getAsJsonArray("files")) {
                    JsonObject image = new JsonObject();
                    image.add("url", file);
                    messages.add(message(conversation, "user", "image", image));
                }
                break;
            default:
                // text and symptom answers show their text
                if (!value.has("text")) {
                    return null;
                }
                messages.add(textMessage(conversation, value.get("text").getAsString()));
        }
        for (JsonObject message : messages) {
            message.addProperty("undoable", true);
        }
        return messages;
    }

    private JsonObject textMessage(Conversation conversation, String text) {
        JsonObject value = new JsonObject();
        value.addProperty("text", text);
        return message(conversation, "user", "text", value);
    }

    private JsonObject message(Conversation conversation, String sender, String type, JsonObject value) {
        JsonObject message = new JsonObject();
        message.addProperty("id", conversation.id + "-m" + ++conversation.messageCount);
        message.addProperty("sent_at", Instant.now().toString());
        message.addProperty("sender", sender);
        message.addProperty("type", type);
        message.add("value", value);
        message.addProperty("undoable", false);
        message.addProperty("rateable", false);
        message.addProperty("reportable", true);
        return message;
    }

    /** Adds the flow's step (a copy of its messages, as the server's); none past the last step. */
    private List<JsonObject> addStep(Conversation conversation, int step) {
        List<JsonObject> added = new ArrayList<>();
        conversation.step = step;
        conversation.feedbackUrl = null;
        if (step >= conversation.steps.size()) {
            return added;
        }
        JsonElement stepMessages = conversation.steps.get(step);
        if (stepMessages.isJsonObject()) {
            JsonObject withFeedback = stepMessages.getAsJsonObject();
            conversation.feedbackUrl = withFeedback.has("feedback_url") ? withFeedback.get("feedback_url").getAsString() : null;
            stepMessages = withFeedback.get("messages");
        }
        for (JsonElement element : stepMessages.getAsJsonArray()) {
            JsonObject stored = element.getAsJsonObject();
            JsonObject message = message(conversation, "bot", stored.get("type").getAsString(), stored.getAsJsonObject("value"));
            for (Map.Entry<String, JsonElement> field : stored.entrySet()) {
                if (!field.getKey().equals("id") && !field.getKey().equals("sender")) {
                    message.add(field.getKey(), field.getValue().deepCopy());
                }
            }
            conversation.messages.add(message);
            added.add(message);
        }
        return added;
    }

    /** Removes the user's last answer and what followed it; the flow goes back one step. */
    private Reply undo(Conversation conversation) {
        int lastAnswer = -1;
        for (int i = 0; i < conversation.messages.size(); i++) {
            if (conversation.messages.get(i).get("sender").getAsString().equals("user")) {
                lastAnswer = i;
            }
        }
        if (lastAnswer < 0) {
            return error(409, "nothing to undo");
        }
        // an answer made of several messages (choices and a place, text and files) goes as a whole
        while (lastAnswer > 0 && conversation.messages.get(lastAnswer - 1).get("sender").getAsString().equals("user")) {
            lastAnswer--;
        }
        JsonArray deleted = new JsonArray();
        while (conversation.messages.size() > lastAnswer) {
            deleted.add(conversation.messages.remove(lastAnswer).get("id"));
        }
        conversation.step = Math.max(0, conversation.step - 1);
        JsonObject reply = new JsonObject();
        reply.add("deleted_message_ids", deleted);
        return new Reply(200, reply.toString());
    }

    private Reply messageAction(Conversation conversation, String messageId, String action, JsonObject body) {
        JsonObject message = null;
        for (JsonObject candidate : conversation.messages) {
            if (candidate.get("id").getAsString().equals(messageId)) {
                message = candidate;
            }
        }
        if (message == null) {
            return error(404, "no message " + messageId);
        }
        switch (action) {
            case "rating":
                if (!message.get("rateable").getAsBoolean()) {
                    return error(422, "message " + messageId + " can't be rated");
                }
                message.add("rating", body);
                return new Reply(204, null);
            case "report":
                if (!body.has("category")) {
                    return error(400, "a report needs a category");
                }
                message.add("report", body);
                return new Reply(204, null);
            default:
                return error(404, "unknown action " + action);
        }
    }

    /** The stored suggestions ("api/v1/chat/suggestions", a JSON array) whose text holds the query. */
    private Reply suggestions(String query) {
        String stored = documents.apply("api/v1/chat/suggestions");
        String wanted = queryValue(query).toLowerCase(Locale.ROOT);
        JsonArray matching = new JsonArray();
        if (stored != null) {
            for (JsonElement suggestion : JsonParser.parseString(stored).getAsJsonArray()) {
                String text = suggestion.getAsJsonObject().get("suggestion").getAsString();
                if (text.toLowerCase(Locale.ROOT).contains(wanted)) {
                    matching.add(suggestion);
                }
            }
        }
        return new Reply(200, matching.toString());
    }

    private static String queryValue(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("query=")) {
                    return java.net.URLDecoder.decode(pair.substring("query=".length()), java.nio.charset.StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private Reply messages(Conversation conversation, List<JsonObject> messages) {
        JsonArray list = new JsonArray();
        messages.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("messages", list);
        reply.addProperty("progress", progress(conversation));
        reply.addProperty("feedback_url", conversation.feedbackUrl);
        return new Reply(200, reply.toString());
    }

    private JsonObject toJson(Conversation conversation, boolean withMessages) {
        JsonObject json = new JsonObject();
        json.addProperty("id", conversation.id);
        json.addProperty("summary", conversation.summary);
        json.addProperty("created_at", conversation.createdAt);
        json.addProperty("progress", progress(conversation));
        if (withMessages) {
            json.addProperty("feedback_url", conversation.feedbackUrl);
            JsonArray messages = new JsonArray();
            conversation.messages.forEach(messages::add);
            json.add("messages", messages);
        }
        return json;
    }

    /** The share of the flow's steps shown, in percent. */
    private static int progress(Conversation conversation) {
        int steps = conversation.steps.size();
        return steps <= 1 ? 100 : Math.min(100, conversation.step * 100 / (steps - 1));
    }

    private static JsonObject parse(String body) {
        if (body == null || body.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(body);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static Reply error(int status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error", message);
        return new Reply(status, json.toString());
    }
}
