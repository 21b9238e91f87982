/*
 * Turns the server models that Gson reads into the chat's entities, with one private helper for
 * each nested level: conversation, message, content, input, options and action.
 * RetrofitChatGateway calls the public functions inside its map steps. It calls toBody to build
 * the JSON of a message being sent. The object holds no state, and toBody makes a new date
 * formatter on every call.
 */
package com.belvevia.sdk.chat.gateway

import com.belvevia.domainmodule.chat.model.SymptomSuggestion
import com.belvevia.sdk.chat.entity.Action
import com.belvevia.sdk.chat.entity.Choice
import com.belvevia.sdk.chat.entity.Conversation
import com.belvevia.sdk.chat.entity.ConversationMetadata
import com.belvevia.sdk.chat.entity.ConversationUpdate
import com.belvevia.sdk.chat.entity.DiagnosisReportVersion
import com.belvevia.sdk.chat.entity.Input
import com.belvevia.sdk.chat.entity.Message
import com.belvevia.sdk.chat.entity.MessageContent
import com.belvevia.sdk.chat.entity.Option
import com.belvevia.sdk.chat.entity.OutgoingMessage
import com.belvevia.sdk.chat.entity.Paging
import com.belvevia.sdk.chat.entity.Rating
import com.belvevia.sdk.chat.entity.Sender
import com.belvevia.sdk.chat.gateway.model.ConversationModel
import com.belvevia.sdk.chat.gateway.model.MessageModel
import com.belvevia.sdk.chat.gateway.model.MessageValue
import com.belvevia.sdk.chat.gateway.model.MessagesModel
import com.belvevia.sdk.chat.gateway.model.SenderModel
import com.belvevia.sdk.chat.gateway.model.input.ChoicesModel
import com.belvevia.sdk.chat.gateway.model.input.InputModel
import com.belvevia.sdk.chat.gateway.model.input.OptionModel
import com.belvevia.sdk.chat.gateway.model.input.actions.ActionModel
import com.belvevia.sdk.chat.gateway.model.suggestion.SuggestionModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale

/** Maps the chat server's models to the chat's entities, and outgoing messages to request bodies. */
internal object ChatModelMapper {

    /**
     * Paging is always NoPaging here, and a missing progress becomes 0. A conversation sent
     * without messages gets an empty list, not null. visualFeedback is left null; the gateway
     * passes the feedbackUrl on separately.
     */
    fun toConversation(model: ConversationModel): Conversation =
        Conversation(
            conversationMetadata = ConversationMetadata(model.id, model.summary, model.createdAt),
            messages = model.messages.orEmpty().map(::toMessage),
            paging = Paging.NoPaging,
            progress = model.progress ?: 0,
            visualFeedback = null
        )

    /**
     * Unlike toConversation, messages and progress stay null when the server omits them. A before
     * cursor such as "abc" becomes Paging.Before("abc").
     */
    fun toConversationUpdate(model: MessagesModel): ConversationUpdate =
        ConversationUpdate(
            messages = model.messages?.map(::toMessage),
            paging = model.before?.let(Paging::Before) ?: Paging.NoPaging,
            progress = model.progress,
            visualFeedback = null
        )

    /**
     * The server id fills both messageId and externalId. Any sender other than USER maps to
     * Sender.BABYLON, including BOT and a null sender.
     */
    fun toMessage(model: MessageModel): Message =
        Message(
            messageId = model.id,
            externalId = model.id,
            sender = if (model.sender == SenderModel.USER) Sender.USER else Sender.BABYLON,
            content = toContent(model.value),
            undoable = model.undoable,
            rateable = model.rateable,
            reportable = model.reportable,
            rating = model.rating?.let { Rating(it.value, it.comment) },
            input = model.input?.let(::toInput)
        )

    /**
     * The when is exhaustive over MessageValue, so a new subclass there stops this from compiling
     * until it gets a branch. A leaflet's missing summary and source become empty strings. A
     * diagnosis with a url becomes DiagnosisReportVersion.Legacy(url), and one without a url
     * becomes Native.
     */
    private fun toContent(value: MessageValue): MessageContent = when (value) {
        is MessageValue.TextMessage -> MessageContent.Text(value.text, value.hintText)
        is MessageValue.ImageMessage -> MessageContent.Image(value.url)
        is MessageValue.LocationMessage -> MessageContent.Location(value.text, value.latitude, value.longitude)
        is MessageValue.LeafletMessage ->
            MessageContent.Leaflet(value.title, value.summary.orEmpty(), value.source.orEmpty(), value.url)
        is MessageValue.DiagnosisMessage -> MessageContent.Diagnosis(
            value.id,
            value.text,
            value.url?.let(DiagnosisReportVersion::Legacy) ?: DiagnosisReportVersion.Native
        )
        is MessageValue.DoctorResponseMessage -> MessageContent.DoctorResponse(value.text)
        is MessageValue.NoticeMessage -> MessageContent.Notice(value.id, value.text)
    }

    /**
     * Every text input maps to Input.Text(true). A choices input has its options converted through
     * toOptions.
     */
    private fun toInput(model: InputModel): Input = when (model) {
        is InputModel.TextInput -> Input.Text(true)
        is InputModel.DateInput -> Input.Date
        is InputModel.PhoneInput -> Input.Phone
        is InputModel.SymptomInput -> Input.Symptoms(model.suggestionsAvailable)
        is InputModel.TextAndFilesInput -> Input.TextAndFiles
        is InputModel.ChoicesInput -> Input.Choices(toOptions(model.choices))
    }

    /**
     * Text options take the choices' multiSelect flag and their own action, if they have one.
     * Location options are never multi-selectable. Each gets Action.ChooseLocation for the
     * choices' target, whatever its own action field holds.
     */
    private fun toOptions(choices: ChoicesModel): List<Option> = when (choices) {
        is ChoicesModel.TextChoices -> choices.options.map { option ->
            toOption(option, choices.multiSelect, option.action?.let(::toAction))
        }
        is ChoicesModel.LocationChoices -> choices.options.map { option ->
            toOption(option, false, Action.ChooseLocation(choices.target))
        }
    }

    /**
     * Keeps the server's id, label and preselected flag as they are.
     */
    private fun toOption(option: OptionModel, multiSelectable: Boolean, action: Action?) =
        Option(option.id, option.label, multiSelectable, option.preselected, action)

    /**
     * UnknownAction becomes Action.Unknown, so an option whose action type has no match still maps
     * instead of failing.
     */
    private fun toAction(model: ActionModel): Action = when (model) {
        is ActionModel.PhoneAction -> Action.Phone(model.phoneNumber)
        is ActionModel.EmailAction -> Action.Email(model.email)
        is ActionModel.AppViewAction -> Action.AppView(model.target)
        is ActionModel.UnknownAction -> Action.Unknown
    }

    /** Text suggestions carry no symptom, so they come with an empty symptom list. */
    fun toSymptomSuggestion(model: SuggestionModel): SymptomSuggestion = when (model) {
        is SuggestionModel.TextSuggestion -> SymptomSuggestion(model.suggestion, emptyList())
        is SuggestionModel.SymptomSuggestion -> SymptomSuggestion(model.suggestion, model.symptoms)
    }

    /** The body of a sent message: {"type": ..., "value": {...}}, as the server's messages are. */
    fun toBody(message: OutgoingMessage): JsonObject {
        // Holds the type-specific fields. The when below fills it and yields the type name, and
        // both are then wrapped together at the end.
        val value = JsonObject()
        val type = when (message) {
            is OutgoingMessage.Text -> {
                value.addProperty("text", message.text)
                "text"
            }
            is OutgoingMessage.Choices -> {
                val choices = JsonArray()
                // Each choice becomes an object with id and text. A Choice.Location also adds
                // latitude and longitude, for example
                // {"id":"a","text":"Home","latitude":51.5,"longitude":-0.1}.
                message.choices.forEach { choice ->
                    choices.add(JsonObject().apply {
                        addProperty("id", choice.id)
                        addProperty("text", choice.text)
                        if (choice is Choice.Location) {
                            addProperty("latitude", choice.latitude)
                            addProperty("longitude", choice.longitude)
                        }
                    })
                }
                value.add("choices", choices)
                "choices"
            }
            is OutgoingMessage.TextAndFiles -> {
                value.addProperty("text", message.text)
                // The file URLs go as a JSON array of strings in their given order; an empty list
                // sends [].
                value.add("files", JsonArray().apply { message.fileUrls.forEach(::add) })
                "text_and_files"
            }
            is OutgoingMessage.Symptom -> {
                value.addProperty("id", message.symptomId)
                value.addProperty("text", message.text)
                "symptom"
            }
            is OutgoingMessage.Date -> {
                // The pattern gives a four-digit year, two-digit month and two-digit day joined by
                // hyphens. Locale.US keeps the digits ASCII whatever the device locale is. The
                // formatter uses the device's default time zone, so the day written is the local
                // one.
                value.addProperty("date", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(message.date))
                "date"
            }
            is OutgoingMessage.Phone -> {
                value.addProperty("phone", message.phone)
                "phone"
            }
        }
        // For a Text message "hi", this gives {"type":"text","value":{"text":"hi"}}.
        return JsonObject().apply {
            addProperty("type", type)
            add("value", value)
        }
    }
}
