/*
 * Turns the chat engine's ChatState into the ChatStatus that the UI renders, with toChatStatus as
 * the entry point. Persisted messages are first split into same-owner runs by chunkedBy and
 * resolveGrouping, so each bubble knows whether it starts or ends a group. Each message is then
 * mapped to a ChatMessage subtype according to its content. Any pending outgoing message is
 * appended after them, and a typing indicator goes last while loading. Undo is offered only on the
 * latest user message, and the auth token is handed to image, leaflet and report messages.
 */
package com.belvevia.sdk.chat.chatapi

import com.belvevia.common.util.date.DateFormatType
import com.belvevia.common.util.date.DateUtils
import com.belvevia.sdk.chat.chatapi.input.optionsinput.OptionData
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.ChatPlaceType
import com.belvevia.sdk.chat.chatapi.status.ChatStatus
import com.belvevia.sdk.chat.chatapi.status.InputWidgetType
import com.belvevia.sdk.chat.chatapi.status.chatmessage.ChatMessage
import com.belvevia.sdk.chat.chatapi.status.chatmessage.HelpMessage
import com.belvevia.sdk.chat.chatapi.status.chatmessage.ImageChatMessage
import com.belvevia.sdk.chat.chatapi.status.chatmessage.Leaflet
import com.belvevia.sdk.chat.chatapi.status.chatmessage.LeafletChatMessage
import com.belvevia.sdk.chat.chatapi.status.chatmessage.MapChatMessage
import com.belvevia.sdk.chat.chatapi.status.chatmessage.NetworkStatus
import com.belvevia.sdk.chat.chatapi.status.chatmessage.NoticeChatMessage
import com.belvevia.sdk.chat.chatapi.status.chatmessage.Owner
import com.belvevia.sdk.chat.chatapi.status.chatmessage.RateChatMessage
import com.belvevia.sdk.chat.chatapi.status.chatmessage.TextChatMessage
import com.belvevia.sdk.chat.chatapi.status.chatmessage.TriageOutcomeChatMessage
import com.belvevia.sdk.chat.chatapi.status.chatmessage.TypingChatMessage
import com.belvevia.sdk.chat.chatapi.status.chatmessage.UndoStatus
import com.belvevia.sdk.chat.entity.Action
import com.belvevia.sdk.chat.entity.Choice
import com.belvevia.sdk.chat.entity.DiagnosisReportVersion
import com.belvevia.sdk.chat.entity.Input
import com.belvevia.sdk.chat.entity.Message
import com.belvevia.sdk.chat.entity.MessageContent
import com.belvevia.sdk.chat.entity.Option
import com.belvevia.sdk.chat.entity.OutgoingMessage
import com.belvevia.sdk.chat.entity.Sender
import com.belvevia.sdk.chat.entity.Target
import com.belvevia.sdk.chat.system.ChatState
import com.belvevia.sdk.chat.system.CombinedLoadingState
import com.belvevia.sdk.chat.system.LoadingState

/**
 * Always owned by DOCTOR whatever the sender, which matches reduceOwner so grouping and rendering
 * agree. A rateable response becomes a RateChatMessage whose rating falls back to 0 when unrated;
 * isRated is what tells a real 0 apart from no rating. Neither branch sets undo fields.
 */
private fun mapDoctorResponse(
    message: PositionedMessage,
    response: MessageContent.DoctorResponse
): ChatMessage {
    val privateMessage = message.message
    return if (privateMessage.rateable) {
        RateChatMessage(
            id = privateMessage.internalId,
            owner = Owner.DOCTOR,
            networkStatus = NetworkStatus.Synced,
            isTopOfChatMessageGroup = message.isTopOfGroup,
            isEndOfChatMessageGroup = message.isBottomOfGroup,
            message = response.text,
            rating = privateMessage.rating?.value ?: 0f,
            isRated = privateMessage.rating != null
        )
    } else {
        TextChatMessage(
            id = privateMessage.internalId,
            owner = Owner.DOCTOR,
            networkStatus = NetworkStatus.Synced,
            isTopOfChatMessageGroup = message.isTopOfGroup,
            isEndOfChatMessageGroup = message.isBottomOfGroup,
            message = response.text
        )
    }
}

/**
 * Same rateable split as mapDoctorResponse, but the owner comes from the sender and undo fields
 * are filled in. Hint text survives only in the non-rateable branch, where it is wrapped in a
 * HelpMessage whose second argument is an empty string.
 */
private fun mapTextMessage(
    message: PositionedMessage,
    text: MessageContent.Text,
    mostRecentUserMessage: Boolean,
    sendMessageState: CombinedLoadingState

): ChatMessage {
    val privateMessage = message.message
    return if (privateMessage.rateable) {
        RateChatMessage(
            id = privateMessage.internalId,
            owner = privateMessage.sender.toPresentationOwner(),
            networkStatus = NetworkStatus.Synced,
            isTopOfChatMessageGroup = message.isTopOfGroup,
            isEndOfChatMessageGroup = message.isBottomOfGroup,
            canUndo = privateMessage.undoable,
            undoStatus = getUndoStatus(message, mostRecentUserMessage, sendMessageState),
            message = text.text,
            rating = privateMessage.rating?.value ?: 0f,
            isRated = privateMessage.rating != null
        )
    } else {
        TextChatMessage(
            id = privateMessage.internalId,
            owner = privateMessage.sender.toPresentationOwner(),
            networkStatus = NetworkStatus.Synced,
            isTopOfChatMessageGroup = message.isTopOfGroup,
            isEndOfChatMessageGroup = message.isBottomOfGroup,
            canUndo = privateMessage.undoable,
            undoStatus = getUndoStatus(message, mostRecentUserMessage, sendMessageState),
            message = text.text,
            helpMessage = text.hintText?.let { hintText -> HelpMessage(hintText, "") }
        )
    }
}

/**
 * Three outcomes, checked in order. An undoable message that is the latest user message gets
 * ENABLED when the state is READY and DISABLED otherwise, for example while LOADING. Every other
 * message gets NOT_AVAILABLE, even if it is undoable. Callers in this file pass
 * ChatState.loadingState here.
 */
private fun getUndoStatus(
    message: PositionedMessage,
    mostRecentUserMessage: Boolean,
    sendMessageState: CombinedLoadingState
) = if (message.message.undoable && mostRecentUserMessage) {
    if (sendMessageState == CombinedLoadingState.READY) UndoStatus.ENABLED else UndoStatus.DISABLED
} else {
    UndoStatus.NOT_AVAILABLE
}

/**
 * Grouping key: a DoctorResponse groups as DOCTOR, because Sender alone maps only to USER or BOT.
 */
private fun Message.reduceOwner(): Owner =
    if (content is MessageContent.DoctorResponse) Owner.DOCTOR else sender.toPresentationOwner()

// Splits the messages into runs of the same owner and marks the first and last message of each run.
private fun resolveGrouping(messages: List<Message>): List<PositionedMessage> =
    messages.chunkedBy(
        { it.reduceOwner() },
        { list ->
            list.mapIndexed { index, message ->
                PositionedMessage(index == 0, index == list.size - 1, message)
            }
        }
    ).fold(emptyList<PositionedMessage>()) { positionedMessages, group -> positionedMessages.plus(group) }

/**
 * Returns null for Action.Unknown, so callers building a list have to drop nulls. The third
 * argument is the negation of multiSelectable, and preselected is passed through unchanged.
 */
internal fun Option.toPresentation(): OptionData? =
    if (action is Action.Unknown) {
        // Options with unknown actions are skipped.
        null
    } else {
        OptionData(
            id,
            label,
            multiSelectable.not(),
            null,
            null,
            preselected
        )
    }

/**
 * Branch order matters: a hidden input yields NO_INPUT before the input type is looked at. Text
 * and Phone share the text widget. For Choices, a single multiSelectable option switches the whole
 * widget to multi-option: options [single, multi] give MULTI_OPTION_INPUT. An unmatched subtype
 * throws NoWhenBranchMatchedException.
 */
internal fun Input.toPresentationInput(inputVisible: Boolean): InputWidgetType =
    when {
        inputVisible.not() -> InputWidgetType.NO_INPUT
        this is Input.Text ||
            this is Input.Phone -> InputWidgetType.TEXT_INPUT
        this is Input.Date -> InputWidgetType.DATE_INPUT
        this is Input.Choices -> {
            if (options.any { it.multiSelectable })
                InputWidgetType.MULTI_OPTION_INPUT
            else InputWidgetType.SINGLE_OPTION_INPUT
        }
        this is Input.TextAndFiles -> {
            InputWidgetType.ASK_CLINICIAN_INPUT
        }
        this is Input.Symptoms -> InputWidgetType.SYMPTOM_SUGGESTION_INPUT
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * Dispatches on content type. Every branch that sets a network status uses Synced, because these
 * are stored messages; pending sends are built separately in toPresentationPendingMessage. The
 * token is forwarded to image, leaflet and legacy report messages, and reportTitle is used only
 * for diagnosis content.
 */
private fun toPresentationMessage(
    message: PositionedMessage,
    token: String,
    isMostRecentUserMessage: Boolean,
    loadingState: CombinedLoadingState,
    reportTitle: String
): ChatMessage {
    val privateMessage = message.message
    return when (val content = privateMessage.content) {
        is MessageContent.Text -> {
            mapTextMessage(message, content, isMostRecentUserMessage, loadingState)
        }
        is MessageContent.Notice -> NoticeChatMessage(
            id = privateMessage.internalId,
            owner = privateMessage.sender.toPresentationOwner(),
            networkStatus = NetworkStatus.Synced,
            isTopOfChatMessageGroup = message.isTopOfGroup,
            isEndOfChatMessageGroup = message.isBottomOfGroup,
            canUndo = privateMessage.undoable,
            undoStatus = getUndoStatus(message, isMostRecentUserMessage, loadingState),
            noticeId = content.id,
            message = content.text
        )
        is MessageContent.Image -> ImageChatMessage(
            id = privateMessage.internalId,
            owner = privateMessage.sender.toPresentationOwner(),
            networkStatus = NetworkStatus.Synced,
            isTopOfChatMessageGroup = message.isTopOfGroup,
            isEndOfChatMessageGroup = message.isBottomOfGroup,
            canUndo = privateMessage.undoable,
            undoStatus = getUndoStatus(message, isMostRecentUserMessage, loadingState),
            imageUri = content.url,
            authToken = token
        )
        is MessageContent.Location -> MapChatMessage(
            id = privateMessage.internalId,
            owner = privateMessage.sender.toPresentationOwner(),
            networkStatus = NetworkStatus.Synced,
            isTopOfChatMessageGroup = message.isTopOfGroup,
            isEndOfChatMessageGroup = message.isBottomOfGroup,
            canUndo = privateMessage.undoable,
            undoStatus = getUndoStatus(message, isMostRecentUserMessage, loadingState),
            locationName = content.text,
            latitude = content.latitude,
            longitude = content.longitude
        )
        is MessageContent.Leaflet -> LeafletChatMessage(
            id = privateMessage.internalId,
            owner = privateMessage.sender.toPresentationOwner(),
            networkStatus = NetworkStatus.Synced,
            isTopOfChatMessageGroup = message.isTopOfGroup,
            isEndOfChatMessageGroup = message.isBottomOfGroup,
            canUndo = privateMessage.undoable,
            undoStatus = getUndoStatus(message, isMostRecentUserMessage, loadingState),
            leaflet = Leaflet(
                content.title,
                content.summary,
                content.source,
                content.url,
                token,
                null
            )
        )
        is MessageContent.Diagnosis -> when (val version = content.version) {
            is DiagnosisReportVersion.Legacy -> {
                // Appends the access token as a query parameter, using & when the URL already has
                // a query and ? otherwise, with "Bearer " removed from the token. Example: "/r"
                // with "Bearer abc" gives "/r?access_token=abc", and "/r?x=1" gives
                // "/r?x=1&access_token=abc".
                val leafletUrl = version.url.let { url ->
                    if (url.contains("?")) "$url&access_token=" else "$url?access_token="
                }.plus(token.replace("Bearer ", ""))
                // The legacy report is shown as a leaflet: reportTitle is the title, the diagnosis
                // text the summary, the source is empty, and the unmodified token is still passed
                // alongside the URL.
                LeafletChatMessage(
                    id = privateMessage.internalId,
                    owner = privateMessage.sender.toPresentationOwner(),
                    networkStatus = NetworkStatus.Synced,
                    isTopOfChatMessageGroup = message.isTopOfGroup,
                    isEndOfChatMessageGroup = message.isBottomOfGroup,
                    canUndo = privateMessage.undoable,
                    undoStatus = getUndoStatus(
                        message,
                        isMostRecentUserMessage,
                        loadingState
                    ),
                    leaflet = Leaflet(
                        reportTitle,
                        content.text,
                        "",
                        leafletUrl,
                        token,
                        null
                    )
                )
            }
            // A native outcome sets neither a top-of-group flag, undo nor a network status; it
            // carries only the content id, the title and the summary, plus the end-of-group flag.
            DiagnosisReportVersion.Native -> {
                TriageOutcomeChatMessage(
                    id = privateMessage.internalId,
                    owner = privateMessage.sender.toPresentationOwner(),
                    isEndOfChatMessageGroup = message.isBottomOfGroup,
                    triageOutcomeId = content.id,
                    title = reportTitle,
                    summary = content.text
                )
            }
        }
        is MessageContent.DoctorResponse -> mapDoctorResponse(message, content)
    }
}

/**
 * Builds the list in display order: grouped persisted messages, then the pending bubbles, then a
 * typing indicator. Persisted undo state follows loadingState, while pending bubbles follow
 * sendMessageState.
 */
private fun toPresentationMessageList(
    state: ChatState,
    token: String,
    reportTitle: String
): List<ChatMessage> {
    // Scans from the end, so only the newest USER message can be matched; with no user messages
    // this is null.
    val lastUserMessageId = state.messages.lastOrNull { it.sender == Sender.USER }?.internalId
    return resolveGrouping(state.messages)
        .map { positionedMessage ->
            val messageId = positionedMessage.message.internalId
            // Matching is by internalId, so exactly one bubble in the persisted list is treated as
            // the latest user message when ids are unique.
            val isLastUserMessage = messageId == lastUserMessageId
            toPresentationMessage(positionedMessage, token, isLastUserMessage, state.loadingState, reportTitle)
        }
        .plus(
            state.pendingMessage?.let { nonNullPending ->
                toPresentationPendingMessage(nonNullPending, state.sendMessageState, token)
            } ?: emptyList()
        )
        .let { chatMessages ->
            if (state.loadingState == CombinedLoadingState.LOADING) chatMessages.plus(TypingChatMessage()) else chatMessages
        }
}

/**
 * An exhaustive when over Sender; it never yields DOCTOR, which only content can set.
 */
private fun Sender.toPresentationOwner() = when (this) {
    Sender.USER -> Owner.USER
    Sender.BABYLON -> Owner.BOT
}

/**
 * Builds bubbles for a message still being sent. They form their own group, separate from the
 * persisted runs, and all share one network status derived from loadingState.
 */
private fun toPresentationPendingMessage(
    message: OutgoingMessage,
    loadingState: LoadingState,
    token: String
): Iterable<ChatMessage> {
    // An Error state carries its chatError into SyncFailed, so the bubble can show the failure.
    val status = when (loadingState) {
        LoadingState.Ready -> NetworkStatus.Synced
        LoadingState.Loading -> NetworkStatus.Syncing
        is LoadingState.Error -> NetworkStatus.SyncFailed(loadingState.chatError)
    }
    // Text, Symptom, Phone and Date each give one bubble using internalIds[0] and both group flags
    // set. Date text comes from DateUtils in API_DATE format, and the !! throws if print returns
    // null. For TextAndFiles, the text bubble ends the group only when there are no files, and the
    // last image ends it otherwise.
    return when (message) {
        is OutgoingMessage.Text -> listOf(
            TextChatMessage(
                id = message.internalIds[0],
                owner = Owner.USER,
                networkStatus = status,
                isTopOfChatMessageGroup = true,
                isEndOfChatMessageGroup = true,
                message = message.text
            )
        )
        is OutgoingMessage.Choices -> message.choices.mapIndexed { index, choice ->
            when (choice) {
                is Choice.Picked -> {
                    // Choices give one bubble per choice, taking the id at the same index, so
                    // internalIds needs at least as many entries as choices. Example: with 3
                    // choices, index 0 is top, index 2 is end and index 1 is neither.
                    TextChatMessage(
                        id = message.internalIds[index],
                        owner = Owner.USER,
                        networkStatus = status,
                        isTopOfChatMessageGroup = index == 0,
                        isEndOfChatMessageGroup = index == message.choices.size - 1,
                        message = choice.text
                    )
                }
                is Choice.Location -> {
                    // A location choice becomes a map bubble with the same index-based grouping
                    // and id as a picked choice.
                    MapChatMessage(
                        id = message.internalIds[index],
                        owner = Owner.USER,
                        networkStatus = status,
                        isTopOfChatMessageGroup = index == 0,
                        isEndOfChatMessageGroup = index == message.choices.size - 1,
                        locationName = choice.text,
                        latitude = choice.latitude,
                        longitude = choice.longitude
                    )
                }
            }
        }
        is OutgoingMessage.TextAndFiles -> listOf(
            TextChatMessage(
                id = message.internalIds[0],
                owner = Owner.USER,
                networkStatus = status,
                isTopOfChatMessageGroup = true,
                isEndOfChatMessageGroup = message.fileUrls.isEmpty(),
                message = message.text
            )
        ) + message.fileUrls.mapIndexed { index, url ->
            ImageChatMessage(
                id = message.internalIds[1],
                owner = Owner.USER,
                networkStatus = status,
                isTopOfChatMessageGroup = false,
                isEndOfChatMessageGroup = index == message.fileUrls.size - 1,
                imageUri = url,
                authToken = token
            )
        }
        is OutgoingMessage.Symptom -> listOf(
            TextChatMessage(
                id = message.internalIds[0],
                owner = Owner.USER,
                networkStatus = status,
                isTopOfChatMessageGroup = true,
                isEndOfChatMessageGroup = true,
                message = message.text
            )
        )
        is OutgoingMessage.Date -> listOf(
            TextChatMessage(
                id = message.internalIds[0],
                owner = Owner.USER,
                networkStatus = status,
                isTopOfChatMessageGroup = true,
                isEndOfChatMessageGroup = true,
                message = DateUtils().print(message.date, DateFormatType.API_DATE)!!
            )
        )
        is OutgoingMessage.Phone -> listOf(
            TextChatMessage(
                id = message.internalIds[0],
                owner = Owner.USER,
                networkStatus = status,
                isTopOfChatMessageGroup = true,
                isEndOfChatMessageGroup = true,
                message = message.phone
            )
        )
    }
}

/**
 * A one-to-one mapping; because the when is used as an expression, a new Target value stops
 * compilation until it is mapped here.
 */
internal fun Target.toChatPlaceType(): ChatPlaceType {
    return when (this) {
        Target.HOSPITAL -> ChatPlaceType.FIND_HOSPITAL
        Target.PHARMACY -> ChatPlaceType.FIND_PHARMACY
        Target.EYE_HOSPITAL -> ChatPlaceType.FIND_EYE_HOSPITAL
        Target.STD_CLINIC -> ChatPlaceType.FIND_STD_CLINIC
    }
}

/**
 * Entry point: progress and reducedError pass through unchanged, the input is mapped only when it
 * is visible, and the message list is rebuilt in full on each call.
 */
internal fun ChatState.toChatStatus(token: String, reportTitle: String): ChatStatus =
    ChatStatus(
        chatProgressPercent = progress,
        generalError = reducedError,
        inputWidgetType = input.toPresentationInput(inputVisible),
        chatMessageList = toPresentationMessageList(this, token, reportTitle)
    )

// Groups consecutive items whose criterion values are equal and transforms each group.
private fun <T, R, S> List<T>.chunkedBy(criterion: (T) -> R, transform: (List<T>) -> S): List<S> {
    // Folds into a list of (key, run) pairs and compares each item's key only with the last run's
    // key, so equal keys that are not adjacent start separate runs. Example: owners [USER, USER,
    // BOT, USER] give runs [[USER, USER], [BOT], [USER]]. An empty list gives an empty result.
    return fold(emptyList<Pair<R, List<T>>>()) { pairs, item ->
        val first = criterion(item)
        // When the key matches, the last pair is replaced by a copy with the item appended;
        // otherwise a new single-item run is added.
        pairs.lastOrNull()
            ?.takeIf { (key) -> key == first }
            ?.let { (_, list) ->
                pairs.dropLast(1).plus(first to list.plus(item))
            } ?: pairs.plus(first to listOf(item))
    }.map { (_, list) ->
        transform(list)
    }
}
