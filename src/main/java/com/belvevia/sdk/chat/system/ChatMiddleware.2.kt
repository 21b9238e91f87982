package com.belvevia.sdk.chat.system

import com.belvevia.sdk.chat.entity.Action
import com.belvevia.sdk.chat.entity.Choice
import com.belvevia.sdk.chat.entity.Input
import com.belvevia.sdk.chat.entity.Message
import com.belvevia.sdk.chat.entity.OutgoingMessage
import com.belvevia.sdk.chat.usecase.send.text.SendMessageRequest
import io.reactivex.Maybe

// Replaces message ids with the pending message's local ids, matched by position
internal fun List<Message>.appendLocalIds(state: ChatState): List<Message> =
    state.pendingMessage?.let { pendingMessage ->
        mapIndexed { index, message ->
            pendingMessage.internalIds.getOrNull(index)?.let { message.copy(messageId = it) } ?: message
        }
    } ?: this

/**
 * Built lazily on subscription. A null result, as for a choice that needs data first, completes
 * the Maybe empty so nothing is sent. A failed cast or lookup arrives as an error instead.
 */
internal fun resolveSendMessageRequest(currentState: ChatState, action: ChatActions.Send): Maybe<SendMessageRequest> =
    Maybe
        .fromCallable {
            // Choice, Choices and LocationChoice assume the input is Input.Choices. Choices drops
            // ids with no matching option, so it may send an empty list. A symptom without an id
            // is sent as plain text. A location reuses the id of the first ChooseLocation option.
            when (action) {
                is ChatActions.Send.Text -> OutgoingMessage.Text(action.text)
                // An option that needs data before sending yields no message
                is ChatActions.Send.Choice -> (currentState.input as Input.Choices)
                    .options.find { it.id == action.choiceId }!!
                    .takeIf { choice -> choice.action?.needsDataBeforeSending != true }
                    ?.let { chosenChoice -> OutgoingMessage.Choices(listOf(Choice.Picked(chosenChoice.id, chosenChoice.label))) }
                is ChatActions.Send.Choices ->
                    action.choiceIds.asSequence().mapNotNull { choiceId ->
                        (currentState.input as Input.Choices)
                            .options
                            .find { choice -> choice.id == choiceId }
                    }.map { pickedChoice ->
                        Choice.Picked(pickedChoice.id, pickedChoice.label)
                    }.toList().let(OutgoingMessage::Choices)
                is ChatActions.Send.Date -> OutgoingMessage.Date(action.date)
                is ChatActions.Send.Symptom -> action.symptomId
                    ?.let { symptomId -> OutgoingMessage.Symptom(symptomId, action.text) }
                    ?:  OutgoingMessage.Text(action.text)
                is ChatActions.Send.TextAndFiles ->
                    OutgoingMessage.TextAndFiles(action.message, action.imageList)
                is ChatActions.Send.LocationChoice -> {
                    (currentState.input as Input.Choices).options
                        .first { option -> option.action is Action.ChooseLocation }
                        .let { chosenChoice ->
                            OutgoingMessage.Choices(listOf(Choice.Location(chosenChoice.id, action.name, action.latitude, action.longitude)))
                        }
                }
            }
        }.map { SendMessageRequest(currentState.conversationId, it) }
