/*
 * Wraps one chat flow container. Each command becomes a ChatActions value pushed through send, and
 * each answer is read back from the container's states stream or its currentState snapshot. The
 * navigations watcher is subscribed before init sends the start action, because Kotlin runs
 * initialisers in declaration order. Status and report calls subscribe on the io scheduler, and
 * status and navigation results arrive on the main one.
 */
package com.belvevia.sdk.chat.chatapi

import com.belvevia.domainmodule.helpers.TokenType
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway
import com.belvevia.flow.BaseFlowContainer
import com.belvevia.sdk.chat.chatapi.input.InputBinder
import com.belvevia.sdk.chat.chatapi.input.askclinicianinput.AskClinicianInputCallback
import com.belvevia.sdk.chat.chatapi.input.dateinput.DateInputCallback
import com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput.MultiOptionInputCallback
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.SingleOptionInputCallback
import com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput.SymptomSuggestionInputCallback
import com.belvevia.sdk.chat.chatapi.input.textinput.TextInputCallback
import com.belvevia.sdk.chat.chatapi.status.ChatStatus
import com.belvevia.sdk.chat.entity.Rating
import com.belvevia.sdk.chat.entity.StartConversationStrategy
import com.belvevia.sdk.chat.gateway.ChatResourcesGateway
import com.belvevia.sdk.chat.system.ChatActions
import com.belvevia.sdk.chat.system.ChatState
import com.belvevia.sdk.chat.system.LoadingState
import com.belvevia.sdk.chat.system.Navigation
import com.belvevia.sdk.chat.usecase.send.report.ReportRequest
import com.belvevia.sdk.chat.usecase.send.report.ReportUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * One conversation: it starts with its strategy as soon as it is made, sends what the inputs and
 * the methods below ask for as actions of its flow, and shows each state of the flow as a
 * [ChatStatus]. Where the conversation asks the app to go somewhere, the [ActionsCallback] is told
 * once, and the flow is told that it was.
 */
internal class ConversationManagerImpl(
    private val startConversationStrategy: StartConversationStrategy,
    private val inputBinder: InputBinder,
    private val flowContainer: BaseFlowContainer<ChatState>,
    private val schedulers: RxJava2Schedulers,
    private val userAccountsGateway: UserAccountsGateway,
    private val chatResourcesGateway: ChatResourcesGateway,
    private val resultSchedulers: RxJava2Schedulers,
    private val reportUseCase: ReportUseCase,
    private val actionsCallback: ActionsCallback
) : ConversationManager {

    /**
     * Reacts to each new Navigation once. States are compared by the identity of their navigation,
     * so later states carrying the same instance are dropped, and null navigations are filtered
     * only after that check. For navigations A, A, null, B the callback runs for A and then B. An
     * A that comes back after a null passes again.
     */
    private val navigations: Disposable = flowContainer.states
        .distinctUntilChanged { previous, next -> previous.navigation === next.navigation }
        .filter { it.navigation != null }
        .observeOn(resultSchedulers.main())
        .subscribe { state -> navigate(state.navigation!!) }

    init {
        send(ChatActions.StartConversation(startConversationStrategy))
    }

    private fun send(action: ChatActions) = flowContainer.actions.accept(action)

    /**
     * Calls the ActionsCallback method that matches the navigation. Only after that call returns
     * is Navigated sent, which tells the flow the request was handed over.
     */
    private fun navigate(navigation: Navigation) {
        when (navigation) {
            is Navigation.Dialer -> actionsCallback.onDialNumber(navigation.phoneNumber)
            is Navigation.Email -> actionsCallback.composeEmail(navigation.email)
            is Navigation.PlaceFinder -> actionsCallback.openPlaces(navigation.placeType)
            is Navigation.Feedback -> actionsCallback.showVisualFeedback(navigation.visualFeedback)
            Navigation.Consultation -> actionsCallback.bookConsultation()
            Navigation.HealthCheck -> actionsCallback.openHealthcheck()
            Navigation.NewConversation -> actionsCallback.createNewConversation()
        }
        send(ChatActions.Navigated)
    }

    /**
     * Prefers the id in the current state and falls back to the opening strategy when that id is
     * empty. A state id of "" with an Open strategy for "c1" gives "c1". An empty state id with
     * any other strategy gives null.
     */
    override fun getConversationId(): String? =
        flowContainer.currentState.conversationId.takeIf { it.isNotEmpty() }
            ?: (startConversationStrategy as? StartConversationStrategy.Open)?.conversationId

    override fun getInputBinder(): InputBinder = inputBinder

    /**
     * Reads the logged-in user once per subscription and keeps that user's KONG token for the life
     * of the stream. The token is an empty string when the user has none or the lookup fails. The
     * report title is read again for every state.
     */
    override fun getChatStatusObservable(): Observable<ChatStatus> =
        userAccountsGateway.getLoggedInUser()
            .map { user -> user.getToken(TokenType.KONG) ?: "" }
            .onErrorReturnItem("")
            .flatMapObservable { token ->
                flowContainer.states.map { state ->
                    state.toChatStatus(token, chatResourcesGateway.getReportTitle())
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(resultSchedulers.main())

    override fun getReportChatMessageCategoryList(): List<String> = chatResourcesGateway.getReportCategories()

    /**
     * The conversation id is read when this method is called, not when the Completable is
     * subscribed, because Observable.just takes its value eagerly. Only completion or failure of
     * the report use case is passed on.
     */
    override fun reportChatMessage(chatMessageId: String, issueCategory: String, userComment: String?): Completable =
        Observable.just(
            ReportRequest(flowContainer.currentState.conversationId, chatMessageId, issueCategory, userComment)
        )
            .compose(reportUseCase)
            .ignoreElements()
            .subscribeOn(schedulers.io())

    override fun sendPlace(title: String, lat: Double, lng: Double) =
        send(ChatActions.Send.LocationChoice(title, lat, lng))

    /**
     * Completes when the conversation has taken the undo back, and fails with the conversation's
     * error when it could not.
     */
    override fun undoMessage(chatMessageId: String): Completable =
        Completable.defer {
            // This watch is rebuilt for each subscription. skipWhile ignores the current undo
            // state until a Loading appears, so an earlier undo's result is not mistaken for this
            // one. The first non-Loading state after that decides: Loading, Loading, Error(e)
            // fails with e. mergeWith subscribes to this watch before the Undo action is sent.
            flowContainer.states
                .map { it.undoLoadingState }
                .skipWhile { it !is LoadingState.Loading }
                .filter { it !is LoadingState.Loading }
                .firstOrError()
                .flatMapCompletable { state ->
                    if (state is LoadingState.Error) Completable.error(state.chatError) else Completable.complete()
                }
                .mergeWith(Completable.fromAction { send(ChatActions.Undo(chatMessageId)) })
        }

    override fun resendFailedMessages() = send(ChatActions.Retry)

    /**
     * Nothing is sent until the Completable is subscribed. The integer rating becomes a Float, so
     * 4 is sent as Rating(4.0, comment).
     */
    override fun sendConversationRating(messageId: String, rating: Int, comment: String): Completable =
        Completable.fromAction { send(ChatActions.SendRating(messageId, Rating(rating.toFloat(), comment))) }

    /**
     * Each deprecated bind delegates to the same binder that getInputBinder returns.
     */
    @Deprecated("Please use ConversationManager.getInputBinder() instead")
    override fun bindTextInput(textInputCallback: TextInputCallback) =
        inputBinder.bindTextInput(textInputCallback)

    @Deprecated("Please use ConversationManager.getInputBinder() instead")
    override fun bindSingleOptionInput(singleOptionInputCallback: SingleOptionInputCallback) =
        inputBinder.bindSingleOptionInput(singleOptionInputCallback)

    @Deprecated("Please use ConversationManager.getInputBinder() instead")
    override fun bindMultiOptionInput(multiOptionInputCallback: MultiOptionInputCallback) =
        inputBinder.bindMultiOptionInput(multiOptionInputCallback)

    @Deprecated("Please use ConversationManager.getInputBinder() instead")
    override fun bindAskClinicianInput(askClinicianInputCallback: AskClinicianInputCallback) =
        inputBinder.bindAskClinicianInput(askClinicianInputCallback)

    @Deprecated("Please use ConversationManager.getInputBinder() instead")
    override fun bindDateInput(dateInputCallback: DateInputCallback) =
        inputBinder.bindDateInput(dateInputCallback)

    @Deprecated("Please use ConversationManager.getInputBinder() instead")
    override fun bindSymptomSuggestionInput(symptomSuggestionInputCallback: SymptomSuggestionInputCallback) =
        inputBinder.bindSymptomSuggestionInput(symptomSuggestionInputCallback)
}
